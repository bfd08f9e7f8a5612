/*
 * Declares the Retrofit 1 endpoints of the ticketing service. Every method issues a blocking GET
 * to the path given by its argument, relative to the endpoint set in ApiClient, and the methods
 * differ only in the type that Gson parses the body into.
 */
package com.belteto.digitalsignage.webservice_boleteria;

import com.belteto.digitalsignage.webservice_boleteria.pojos.CalendarioResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.ConfigTvResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatosEmpresaResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.FuncionesResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.ProductoResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.TarifaResponse;

import retrofit.http.GET;
import retrofit.http.Path;

public interface ApiService {

    /**
     * For example, the argument "configTv" requests the endpoint plus "/configTv". The value fills
     * the path placeholder, so the caller decides which resource each typed method reads.
     */
    @GET("/{funcion}")
    ConfigTvResponse obtenerConfigTv(@Path("funcion") String funcion);

    @GET("/{funcion}")
    TarifaResponse obtenerTarifas(@Path("funcion") String funcion);

    @GET("/{funcion}")
    CalendarioResponse obtenerCalendarios(@Path("funcion") String funcion);

    @GET("/{funcion}")
    FuncionesResponse obtenerFunciones(@Path("funcion") String funcion);

    @GET("/{funcion}")
    ProductoResponse obtenerProductos(@Path("funcion") String funcion);

    @GET("/{funcion}")
    DatosEmpresaResponse obtenerDatosEmpresa(@Path("funcion") String funcion);
}
