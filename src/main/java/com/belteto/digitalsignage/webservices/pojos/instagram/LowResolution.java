package com.belteto.digitalsignage.webservices.pojos.instagram;

/**
 * La resolución baja trae los mismos campos que la estándar: {width, height, url}.
 */
public class LowResolution extends StandarResolution {
}
