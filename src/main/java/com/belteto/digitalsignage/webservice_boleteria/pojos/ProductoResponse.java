/*
 * Maps the aaData key to the product list. With no initializer, a missing key leaves it null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductoResponse {

    @SerializedName("aaData")
    protected List<Producto> productos;

    public List<Producto> getProductos() {
        return productos;
    }
}
