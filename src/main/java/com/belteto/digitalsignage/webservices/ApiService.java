/*
 * Declares the signage server's Retrofit 1 endpoints, all of them form-encoded POSTs under the
 * api/api prefix. Each method blocks until the body is parsed into its response type. Most
 * requests identify the device through the id_dispositivo field, and the event and movie calls
 * also send empresa_id.
 */
package com.belteto.digitalsignage.webservices;

import com.belteto.digitalsignage.webservices.pojos.GenericResponse;
import com.belteto.digitalsignage.webservices.pojos.ListaReproduccionResponse;
import com.belteto.digitalsignage.webservices.pojos.ListasReproduccionResponse;
import com.belteto.digitalsignage.webservices.pojos.MoviesResponse;
import com.belteto.digitalsignage.webservices.pojos.ProgramacionesResponse;
import com.belteto.digitalsignage.webservices.pojos.PruebaResponse;
import com.belteto.digitalsignage.webservices.pojos.VideosWallResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ApiService {

    /**
     * Shared path prefix, so changing it moves every endpoint; for example, enviarCodigo posts to
     * /api/api/enviarCodigo.
     */
    String nombreWebService = "api/api";

    @FormUrlEncoded
    @POST("/" + nombreWebService + "/enviarCodigo")
    GenericResponse enviarCodigo(@Field("gcm_token") String token, @Field("codigo") String codigo);

    @FormUrlEncoded
    @POST("/" + nombreWebService + "/obtenerListaReproduccion")
    ListaReproduccionResponse obtenerListaReproduccion(@Field("id_dispositivo") long id_dispositivo);

    @FormUrlEncoded
    @POST("/" + nombreWebService + "/obtenerListasReproduccion")
    ListasReproduccionResponse obtenerListasReproduccion(@Field("id_dispositivo") long id_dispositivo);

    @FormUrlEncoded
    @POST("/" + nombreWebService + "/obtenerVideoWall")
    VideosWallResponse obtenerVideoWalls(@Field("id_dispositivo") long id_dispositivo);

    @FormUrlEncoded
    @POST("/" + nombreWebService + "/obtenerProgramacion")
    ProgramacionesResponse obtenerProgramaciones(@Field("id_dispositivo") long id_dispositivo);

    /**
     * Nineteen fields in a fixed order, which ApiClient.enviarEvento fills by position. The server
     * sees the Field names, such as conection and ip_lan. Renaming a Java parameter changes
     * nothing in the request, but changing a Field value does. The boolean and int values are sent
     * as text.
     */
    @FormUrlEncoded
    @POST("/" + nombreWebService + "/enviarEvento")
    GenericResponse enviarEvento(@Field("id_dispositivo") long idDispositivo, @Field("empresa_id") long idEmpresa, @Field("reproductor_activo") boolean reproductorActivo, @Field("tipo") String tipo, @Field("descripcion") String descripcion, @Field("conection") String conection, @Field("ip_lan") String lanIp, @Field("wifi_signal") int wifiSignal, @Field("dhcp_info") String dhcpInfo, @Field("wifi_security") String wifiSecurity, @Field("android_info") String androidInfo, @Field("date") String date, @Field("storage_info") String storageInfo, @Field("ram_info") String ramInfo, @Field("cpu_info") String cpuInfo, @Field("download_speed") String downloadSpeed, @Field("battery_level") int batteryLevel, @Field("files_in_download") String filesInDownload, @Field("bluetooth_devices") String bluetoothDevices);

    /**
     * The path is enviarFoto, even though the method is named differently. The image travels as
     * one form string, so the body grows with the image.
     */
    @FormUrlEncoded
    @POST("/" + nombreWebService + "/enviarFoto")
    GenericResponse sendScreenshot(@Field("id_dispositivo") long id_dispositivo, @Field("imagen") String imagen);

    /**
     * ApiClient.prueba always passes 0 as the device id here.
     */
    @FormUrlEncoded
    @POST("/" + nombreWebService + "/prueba")
    PruebaResponse prueba(@Field("id_dispositivo") long id_dispositivo);

    /**
     * Sends both the device id and the company id; the path is obtenerCartelera and the result is
     * parsed into MoviesResponse.
     */
    @FormUrlEncoded
    @POST("/" + nombreWebService + "/obtenerCartelera")
    MoviesResponse getMovies(@Field("id_dispositivo") long id_dispositivo, @Field("empresa_id") long empresaId);

}
