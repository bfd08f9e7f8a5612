/*
 * Wraps a Retrofit 1 adapter over the signage server's form-POST endpoints and reuses the
 * ticketing package's CustomErrorHandler. Every method makes a blocking call, so callers should
 * run it off the Android main thread. Most methods unwrap the response into a list or object and
 * return null when the server reports failure. The playlist methods also write settings from
 * datosExtras into ApplicationData before checking success, so those settings are saved even when
 * the method returns null. For events, the device identity comes from ApplicationData rather than
 * from the arguments.
 */
package com.belteto.digitalsignage.webservices;

import android.content.Context;

import com.belteto.digitalsignage.modelo.Dispositivo;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Movie;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.webservice_boleteria.CustomErrorHandler;
import com.belteto.digitalsignage.webservices.pojos.DatosExtras;
import com.belteto.digitalsignage.webservices.pojos.GenericResponse;
import com.belteto.digitalsignage.webservices.pojos.ListaReproduccion;
import com.belteto.digitalsignage.webservices.pojos.ListaReproduccionResponse;
import com.belteto.digitalsignage.webservices.pojos.ListasReproduccionResponse;
import com.belteto.digitalsignage.webservices.pojos.MoviesResponse;
import com.belteto.digitalsignage.webservices.pojos.Programacion;
import com.belteto.digitalsignage.webservices.pojos.ProgramacionesResponse;
import com.belteto.digitalsignage.webservices.pojos.PruebaResponse;
import com.belteto.digitalsignage.webservices.pojos.VideoWall;
import com.belteto.digitalsignage.webservices.pojos.VideosWallResponse;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public class ApiClient {

    /**
     * Fixed endpoint; every ApiService path, with its api/api prefix, is resolved against it.
     */
    public final static String BASE_URL = "http://signage-server.example/";

    private ApiService apiService;

    public ApiClient() {
        OkHttpClient okHttpClient = new OkHttpClient();

        // Both limits are thirty seconds, and a call that exceeds either ends in a RetrofitError.
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);

        RestAdapter adapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(BASE_URL)
                .setClient(new OkClient(okHttpClient))
                .setErrorHandler(new CustomErrorHandler()).build();

        apiService = adapter.create(ApiService.class);
    }

    /**
     * Envia el código junto con el token de GCM al servidor.
     *
     * @param gcmToken El token de GCM.
     * @return Retorna si fue enviado o no.
     * @throws RetrofitError
     */
    public boolean enviarCodigo(Context context, String gcmToken, String codigo) throws RetrofitError {
        // Returns only the success flag of the generic response; the token and code are sent as
        // the gcm_token and codigo form fields.
        return apiService.enviarCodigo(gcmToken, codigo).isSuccess();
    }

    public ListaReproduccion obtenerListaReproduccion(Context context, long idDispositivo) throws RetrofitError {
        ListaReproduccionResponse respuesta = apiService.obtenerListaReproduccion(idDispositivo);

        // Orientation, screen type and delay are stored before the success check, so they update
        // even when the method then returns null.
        DatosExtras datosExtras = respuesta.getDatosExtras();
        if (datosExtras != null) {
            ApplicationData.setEsHorizontal(context, datosExtras.esHorizontal());
            ApplicationData.setTipoPantalla(context, datosExtras.getTipoPantalla());
            ApplicationData.setDelay(context, datosExtras.getDelay());
        }

        // A false success flag turns into null, so callers must check for null.
        if (respuesta.getSuccess()) {
            return respuesta.getListaReproduccion();
        } else {
            return null;
        }
    }

    /**
     * Obtiene todas las listas de reproduccion del dispositivo
     *
     * @param context
     * @param idDispositivo
     * @return Array de listas de reproduccion
     * @throws RetrofitError
     */
    public ArrayList<ListaReproduccion> obtenerListasReproduccion(Context context, long idDispositivo) throws RetrofitError {
        ListasReproduccionResponse respuesta = apiService.obtenerListasReproduccion(idDispositivo);

        // Unlike the single-playlist call, this stores the active playlist id and leaves
        // orientation untouched. It also runs before the success check.
        DatosExtras datosExtras = respuesta.getDatosExtras();
        if (datosExtras != null) {
            ApplicationData.setTipoPantalla(context, datosExtras.getTipoPantalla());
            ApplicationData.setDelay(context, datosExtras.getDelay());
            ApplicationData.setIdListaReproduccion(context, datosExtras.getListaReproduccionId());
        }

        // As above, a false success flag gives null.
        if (respuesta.getSuccess()) {
            return respuesta.getListasReproduccion();
        } else {
            return null;
        }
    }

    /**
     * Returns the device's video walls, or null when the server reports failure. No settings are
     * stored.
     */
    public ArrayList<VideoWall> obtenerVideoWalls(Context context, long idDispositivo) throws RetrofitError {
        VideosWallResponse respuesta = apiService.obtenerVideoWalls(idDispositivo);

        if (respuesta.getSuccess()) {
            return respuesta.getVideoWalls();
        } else {
            return null;
        }
    }

    /**
     * Same shape as the video-wall call: the schedules on success, otherwise null.
     */
    public ArrayList<Programacion> obtenerProgramaciones(Context context, long idDispositivo) throws RetrofitError {
        ProgramacionesResponse respuesta = apiService.obtenerProgramaciones(idDispositivo);

        if (respuesta.getSuccess()) {
            return respuesta.getProgramaciones();
        } else {
            return null;
        }
    }

    /**
     * Sends one status event. The device and company ids come from the stored Dispositivo, so a
     * device must have been saved in ApplicationData first. RetrofitError is unchecked, so it can
     * still propagate even though this method does not declare it.
     */
    public GenericResponse enviarEvento(Context context, Evento evento) {
        Dispositivo dispositivo = ApplicationData.getDispositivo(context);
        // The arguments are positional and must match ApiService.enviarEvento's @Field parameters
        // one for one. Swapping two String getters would still compile but would send values under
        // the wrong keys.
        return apiService.enviarEvento(dispositivo.getId(), dispositivo.getIdEmpresa(), evento.isReproductorActivo(), evento.getTipo()
                , evento.getDescripcion(), evento.getConection(), evento.getLanIp(), evento.getWifiSignal(), evento.getDhcpInfo(), evento.getWifiSecurity()
                , evento.getAndroidInfo(), evento.getDate(), evento.getStorageInfo(), evento.getRamInfo(), evento.getCpuInfo(), evento.getDownloadSpeed()
                , evento.getBatteryLevel(), evento.getFilesInDownload(), evento.getBluetoothDevices());
    }

    public PruebaResponse prueba() {
        // Always sends device id 0 to the prueba endpoint and returns the parsed response
        // unchanged.
        return apiService.prueba(0);
    }

    public boolean sendScreenshot(Context context, long idDispositivo, String imagen) throws RetrofitError {
        // Posts the image string as the imagen form field and returns only the success flag.
        return apiService.sendScreenshot(idDispositivo, imagen).isSuccess();
    }

    public ArrayList<Movie> getMovies(Context context, long idDispositivo, long empresaId) throws RetrofitError {
        MoviesResponse moviesResponse = apiService.getMovies(idDispositivo, empresaId);
        // Only this method checks for a null response body, and it returns null for that case just
        // as it does for a false success flag.
        if (moviesResponse != null && moviesResponse.getSuccess()) {
            return moviesResponse.getMovies();
        }
        return null;
    }

}
