/*
 * Wraps a Retrofit 1 REST adapter over the ticketing web service and turns its response wrappers
 * into the values callers use. The constructor reads the static BASE_URL once, so that field must
 * be assigned before an instance is built, and later changes do not reach instances that already
 * exist. Each public method passes its argument as the path segment to the matching ApiService
 * call and unwraps the list or single object from the parsed response. Failures surface as
 * RetrofitError after passing through CustomErrorHandler.
 */
package com.belteto.digitalsignage.webservice_boleteria;

import com.belteto.digitalsignage.webservice_boleteria.pojos.ConfigTv;
import com.belteto.digitalsignage.webservice_boleteria.pojos.ConfigTvResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.Dato;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatoEmpresaResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatoFuncion;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatosEmpresaResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.Producto;
import com.belteto.digitalsignage.webservice_boleteria.pojos.Tarifa;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public class ApiClient {

    private ApiService apiService;
    /**
     * Read only when the constructor runs, which hands it to setEndpoint.
     */
    public static String BASE_URL = "";

    public ApiClient() {
        OkHttpClient okHttpClient = new OkHttpClient();

        // Calls that take longer than either limit end in a RetrofitError.
        okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);

        // FULL logging writes the headers and bodies of every request and response to the log.
        RestAdapter adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(okHttpClient))
                .setErrorHandler(new CustomErrorHandler()).build();

        apiService = adapter.create(ApiService.class);
    }

    /**
     * Returns null unless the configTv list has exactly four entries, so callers must check for
     * null; for example, a response with three entries gives null.
     */
    public ConfigTv obtenerConfigTv(String funcion) throws RetrofitError {
        ConfigTvResponse configTvResponse = apiService.obtenerConfigTv(funcion);
        // La versión viene en el primer elemento y las URLs en el cuarto
        if (configTvResponse.getConfigTv().size() == 4) {
            // Builds a new object instead of returning an entry, combining fields from two
            // different entries of the list.
            ConfigTv configTv = new ConfigTv();
            configTv.setVERSION(configTvResponse.getConfigTv().get(0).getVERSION());
            configTv.setURLCALENDARIO(configTvResponse.getConfigTv().get(3).getURLCALENDARIO());
            configTv.setURLTARIFAS(configTvResponse.getConfigTv().get(3).getURLTARIFAS());
            return configTv;
        }
        return null;
    }

    /**
     * The argument selects the endpoint path, and the parsed list is returned as it came.
     */
    public List<Tarifa> obtenerTarifas(String funcion) throws RetrofitError {
        return apiService.obtenerTarifas(funcion).getTarifas();
    }

    /**
     * Same pattern as the tariffs call, unwrapping the datos list of the calendar response.
     */
    public List<Dato> obtenerCalendarios(String funcion) throws RetrofitError {
        return apiService.obtenerCalendarios(funcion).getDatos();
    }

    /**
     * Unwraps the datos list of screenings parsed into DatoFuncion objects.
     */
    public List<DatoFuncion> obtenerFunciones(String funcion) throws RetrofitError {
        return apiService.obtenerFunciones(funcion).getDatos();
    }

    /**
     * Unwraps the list that ProductoResponse maps from the aaData key.
     */
    public List<Producto> obtenerProductos(String funcion) throws RetrofitError {
        return apiService.obtenerProductos(funcion).getProductos();
    }

    /**
     * Only the first entry of datos is used. When the list is empty, this returns a new
     * DatoEmpresaResponse whose getters all return null, rather than returning null itself.
     */
    public DatoEmpresaResponse obtenerDatosEmpresa(String funcion) throws RetrofitError {
        DatosEmpresaResponse datosEmpresaResponse = apiService.obtenerDatosEmpresa(funcion);
        if (datosEmpresaResponse.getDatos().size() > 0) {
            return datosEmpresaResponse.getDatos().get(0);
        } else {
            return new DatoEmpresaResponse();
        }
    }

}
