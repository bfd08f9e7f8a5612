/*
 * Holds string constants naming event types, such as the start, end and error of a sync and what
 * kind of content is playing.
 */
package com.belteto.digitalsignage.modelo;

public class TipoEvento {
    public static final String INICIO_SYNC = "INICIO_SYNC";
    public static final String FIN_SYNC = "FIN_SYNC";
    public static final String ERROR_SYNC = "ERROR_SYNC";
    /**
     * The value differs from the constant's name: it is "REPRODUCTOR_CERRADO", so any code
     * comparing text must use the value.
     */
    public static final String CIERRE_REPRODUCTOR = "REPRODUCTOR_CERRADO";
    public static final String REPRODUCIENDO_VIDEO = "REPRODUCIENDO_VIDEO";
    public static final String REPRODUCIENDO_IMAGEN = "REPRODUCIENDO_IMAGEN";
    public static final String REPRODUCIENDO_TWEETS = "REPRODUCIENDO_TWEETS";
    public static final String REPRODUCIENDO_INSTAGRAM = "REPRODUCIENDO_INSTAGRAM";
    public static final String REPRODUCIENDO_PRODUCTOS = "REPRODUCIENDO_PRODUCTOS";
    public static final String REPRODUCIENDO_PROGRAMACION = "REPRODUCIENDO_PROGRAMACION";
    public static final String REPRODUCIENDO_CLIMA = "REPRODUCIENDO_CLIMA";
    /**
     * Matching on these values is exact, so this one's spelling must be copied as it stands.
     */
    public static final String PLAYING_MOVIES = "PLAYING_MOVIES";
    public static final String REPRODUCIENDO_TRAILER = "REPRODUCIENDO_TRAILER";
}
