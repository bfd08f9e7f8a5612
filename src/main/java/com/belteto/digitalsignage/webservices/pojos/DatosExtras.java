/*
 * Device display settings from the server. The fields are primitives, so a key missing from the
 * JSON leaves 0. The values line up with the ApplicationData setters for screen type, delay and
 * playlist id.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class DatosExtras {

    /**
     * El servidor lo envía como número: 1 es horizontal.
     */
    @SerializedName("es_horizontal")
    private int esHorizontal;
    @SerializedName("tipo_pantalla")
    private int tipoPantalla;
    @SerializedName("delay")
    private long delay;
    @SerializedName("lista_reproduccion_id")
    private int listaReproduccionId;

    public boolean esHorizontal() {
        // Any value other than 1, including 0 from a missing key, reads as not horizontal.
        return esHorizontal == 1;
    }

    public int getTipoPantalla() {
        return tipoPantalla;
    }

    public long getDelay() {
        return delay;
    }

    public int getListaReproduccionId() {
        return listaReproduccionId;
    }
}
