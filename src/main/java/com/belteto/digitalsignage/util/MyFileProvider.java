package com.belteto.digitalsignage.util;

import androidx.core.content.FileProvider;

/**
 * Clase usada para proporcionar permisos de acceso a una URI externa por medio de la app.
 */
public class MyFileProvider extends FileProvider {
}
