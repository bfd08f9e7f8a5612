/*
 * Common contract for the content fragments: each reports its content type as a string through
 * getTipo.
 */
package com.belteto.digitalsignage.contenidos_fragments;

public interface IContenido {
    String getTipo();
}
