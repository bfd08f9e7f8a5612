package com.belteto.digitalsignage.webservices.pojos;

/**
 * Respuesta del servicio de prueba; ningún dato de ella se lee.
 */
public class PruebaResponse {
}
