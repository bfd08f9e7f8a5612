/*
 * Pulls a device's setup from the signage web service into the local Realm database and into
 * downloaded media files, then sends queued events back to the server. downloadData runs the steps
 * in a fixed order: a start event, pending events, movies, playlists with their contents, video
 * walls, schedules, an end event, and a last event send. The mRealm field is shared state: the
 * constructor, downloadData and syncEventos each assign it, and the playlist, wall and schedule
 * steps use whatever instance it holds, each inside a transaction of its own. The video wall and
 * schedule steps also set alarms that start ServiceWall and ServiceProgramacion.
 */
package com.belteto.digitalsignage.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Movie;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.webservice_boleteria.pojos.ConfigTv;
import com.belteto.digitalsignage.webservice_boleteria.pojos.Dato;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatoEmpresaResponse;
import com.belteto.digitalsignage.webservice_boleteria.pojos.DatoFuncion;
import com.belteto.digitalsignage.webservice_boleteria.pojos.Tarifa;
import com.belteto.digitalsignage.webservices.ApiClient;
import com.belteto.digitalsignage.webservices.pojos.ListaReproduccion;
import com.belteto.digitalsignage.webservices.pojos.Programacion;
import com.belteto.digitalsignage.webservices.pojos.VideoWall;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;

public class SyncUtil {

    private Context mContext;
    /**
     * Realm instance shared by every sync step. syncEventos replaces it with a fresh instance and
     * closes that one, and downloadData reassigns it when it starts.
     */
    private Realm mRealm;

    /**
     * Client for the device's own web service. The per-company webservice_boleteria ApiClient is a
     * separate class, built inline wherever it is needed.
     */
    private ApiClient api = new ApiClient();

    /**
     * Initializes Realm and opens a default instance, so a playlist, wall or schedule step can use
     * mRealm right after construction.
     */
    public SyncUtil(Context context) {
        this.mContext = context;

        Realm.init(mContext);
        mRealm = Realm.getDefaultInstance();

    }

    /**
     * Each step runs only if the one before it returned normally. Events are sent once near the
     * start and again after FIN_SYNC is stored, so the end event leaves in the same run.
     */
    public void downloadData() throws RetrofitError {

        try {

            // Reopens the shared instance, because each earlier run of this method ends by closing
            // it.
            Realm.init(mContext);
            mRealm = Realm.getDefaultInstance();

            // The start event is stored before the first syncEventos call, so it goes out in that
            // first batch.
            mRealm.executeTransaction(realm -> {
                Evento evento = getEvent(ApplicationData.isReproductorActivo(mContext), "INICIO_SYNC", "Descargando datos");
                mRealm.copyToRealm(evento);
            });

            syncEventos();

            syncMovies();

            syncListaReproduccion();

            syncVideoWall();

            syncProgramaciones();

            mRealm.executeTransaction(realm -> {
                Evento evento = getEvent(ApplicationData.isReproductorActivo(mContext), "FIN_SYNC", "Fin al descargar datos");
                mRealm.copyToRealm(evento);
            });

            // This second send carries FIN_SYNC, which was stored only after every data step had
            // finished.
            syncEventos();

            mRealm.close();
        }
        catch (RetrofitError e){
            e.printStackTrace();

            // On failure no FIN_SYNC event is recorded. The failed step's writes are cancelled,
            // then only the events already queued are sent before closing.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            syncEventos();

            mRealm.close();
        }
        catch (Exception e) {
            // Any other exception gets the same handling as a network error. One example is a
            // NumberFormatException from parsing a server id.
            e.printStackTrace();

            // A step that throws part way through leaves its transaction open. Cancelling it rolls
            // back that step's deletes and inserts, while steps already committed stay. It also
            // lets syncEventos begin a transaction of its own, which Realm would refuse while one
            // is still open.
            if (mRealm.isInTransaction()) {
                mRealm.cancelTransaction();
            }
            syncEventos();

            mRealm.close();
        }
    }

    /**
     * Builds an unmanaged event from CreateEvent and sets its active flag, type and description.
     * Callers copy it into Realm inside a transaction.
     */
    private Evento getEvent(boolean isReproductorActivo, String tipoEvento, String descripcionEvento){
        Evento evento = CreateEvent.getEvent(mContext, true);
        evento.setReproductorActivo(isReproductorActivo);
        evento.setTipo(tipoEvento);
        evento.setDescripcion(descripcionEvento);
        return evento;
    }

    /**
     * Returns the name unchanged unless some segment, after splitting on forward and back slashes,
     * is exactly "..". In that case it throws an IOException, and the caller's catch skips that
     * download. Example: "a/../b.mp4" is rejected, while "a..b.mp4" and null pass through.
     */
    private static String nombreArchivoLocal(String nombre) throws IOException {
        if (nombre != null) {
            for (String segmento : nombre.split("[/\\\\]")) {
                if (segmento.equals("..")) {
                    throw new IOException("Nombre de archivo no valido: " + nombre);
                }
            }
        }
        return nombre;
    }

    /**
     * Sends each stored event not yet marked inServer, one call per event, then deletes every
     * event the server accepted, all in one transaction. An event whose call fails or comes back
     * unsuccessful stays unmarked, so the next call retries it.
     */
    public void syncEventos() {
        try {
            // Replaces the shared mRealm with a fresh instance, which the close below releases.
            Realm.init(mContext);
            mRealm = Realm.getDefaultInstance();


            mRealm.beginTransaction();

            // Only events still waiting to be sent are loaded. Events that were accepted earlier
            // are already gone, because this method deletes them.
            RealmResults<Evento> eventos = mRealm.where(Evento.class).equalTo("inServer", false).findAll();
            for (int i = 0; i < eventos.size(); i++) {
                Evento e = eventos.get(i);
                if (e != null) {
                    try {
                        // isSuccess decides whether the event is marked. An exception from the
                        // call is logged and the loop goes on to the next event.
                        if (api.enviarEvento(mContext, e).isSuccess()) {
                            e.setInServer(true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            mRealm.copyToRealmOrUpdate(eventos);
            // The delete is done by query, so it removes every event marked inServer, whichever
            // call marked it.
            mRealm.where(Evento.class).equalTo("inServer", true).findAll().deleteAllFromRealm();
            mRealm.commitTransaction();

            mRealm.close();

        } catch (Exception e) {

            // Errors are logged and not rethrown, so a failed send does not stop downloadData.
            Log.e("Sync event error ==> ",e.getMessage());
        }
    }

    /**
     * Replaces the stored playlists with the device's lists from the server. It converts each
     * content and, depending on its type, downloads files and stores calendars, companies,
     * products and rates. Everything runs in one transaction on the shared mRealm, which must
     * already be open, and the network calls happen inside that transaction.
     */
    public void syncListaReproduccion() {

        int idDispositivo = ApplicationData.getId(mContext);
        // The lists are fetched before the transaction begins, so a network failure at this point
        // changes nothing locally.
        ArrayList<ListaReproduccion> mListaReproduccionList = api.obtenerListasReproduccion(mContext, idDispositivo);

        Realm.init(mContext);

        mRealm.beginTransaction();

        // Old playlists, contents, products, calendars and companies are cleared before any new
        // row is written. Tarifa rows are not cleared here; they are written with
        // copyToRealmOrUpdate further down.
        mRealm.where(com.belteto.digitalsignage.modelo.ListaReproduccion.class).findAll().deleteAllFromRealm();
        mRealm.where(Contenido.class).findAll().deleteAllFromRealm();
        mRealm.where(Producto.class).findAll().deleteAllFromRealm();
        mRealm.where(com.belteto.digitalsignage.modelo.Calendario.class).findAll().deleteAllFromRealm();
        mRealm.where(com.belteto.digitalsignage.modelo.ListaReproduccion.class).findAll().deleteAllFromRealm();
        mRealm.where(com.belteto.digitalsignage.modelo.Empresa.class).findAll().deleteAllFromRealm();

        // A null entry is skipped. Lists that come before a null-id list are still committed by
        // the early return.
        for (ListaReproduccion aux : mListaReproduccionList) {

            if (aux != null) {
                // A list with a null id is taken to mean "no playlist". The method stores -1 as
                // the playlist id, commits the deletes above and returns at once.
                if (aux.getId() == null) {
                    ApplicationData.setIdListaReproduccion(mContext,-1);
                    mRealm.commitTransaction();
                    return;
                }

                com.belteto.digitalsignage.modelo.ListaReproduccion lista = new com.belteto.digitalsignage.modelo.ListaReproduccion();
                // Integer.parseInt throws NumberFormatException on an id that is not a number,
                // which leaves the transaction open. downloadData's catch then cancels it, undoing
                // the deletes above.
                lista.setId(Integer.parseInt(aux.getId()));
                lista.setNombre(aux.getNombre());
                lista.setDescripcion(aux.getDescripcion());
                lista.setEmpresaId(Integer.parseInt(aux.getEmpresaId()));
                lista.setFechaActualizacion(aux.getFechaActualizacion());
                lista.setFechaCreacion(aux.getFechaCreacion());


                // Each server content becomes a model Contenido, is stored, and is then processed
                // by its tipo, matched ignoring case. A type not listed below is kept as received.
                Iterator<com.belteto.digitalsignage.webservices.pojos.Contenido> iterator = aux.getContenido().iterator();
                RealmList<com.belteto.digitalsignage.modelo.Contenido> contenidoRealmList = new RealmList<>();


                while (iterator.hasNext()) {
                    com.belteto.digitalsignage.webservices.pojos.Contenido contenido = iterator.next();

                    com.belteto.digitalsignage.modelo.Contenido nuevoContenido = new com.belteto.digitalsignage.modelo.Contenido();

                    nuevoContenido.setId(Integer.parseInt(contenido.getId()));
                    nuevoContenido.setTipo(contenido.getTipo());
                    nuevoContenido.setEmpresaId(Integer.parseInt(contenido.getEmpresaId()));
                    nuevoContenido.setDato(contenido.getDato());
                    nuevoContenido.setFechaCreacion(contenido.getFechaCreacion());
                    nuevoContenido.setFechaActualizacion(contenido.getFechaActualizacion());
                    nuevoContenido.setDuracion(Double.parseDouble(contenido.getDuracion()));

                    // The content is stored now with the server's dato. The local file names set
                    // below on this same unmanaged object reach the database when the list that
                    // holds it is copied with copyToRealmOrUpdate at the end.
                    mRealm.copyToRealmOrUpdate(nuevoContenido);
                    contenidoRealmList.add(nuevoContenido);

                    if (nuevoContenido.getTipo().equalsIgnoreCase("VIDEO")) {
                        String urlVideo = AppUtils.urlVideoDigitalSignage(nuevoContenido.getDato(), mContext);

                        String fileNameVideo;
                        try {
                            // The raw dato serves both to build the URL and as the local file
                            // name. dato is replaced by the returned file name only on success, so
                            // on an IOException, including a rejected name, it keeps the server
                            // value.
                            fileNameVideo = AppUtils.downloadFile(urlVideo, nombreArchivoLocal(nuevoContenido.getDato()), mContext);
                            nuevoContenido.setDato(fileNameVideo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (nuevoContenido.getTipo().equalsIgnoreCase("TRAILER")) {

                        /**
                         * {codPelicula}-{nombrePelicula}_:_{urlVideo}_:_{idEmpresa}
                         */
                        String dato = nuevoContenido.getDato();
                        String codigoPelicula = "";
                        String urlVideo = "";
                        String nombreArchivoVideo = "";
                        String idEmpresa = "";
                        // Parts by index: 0 is the movie code and name, 1 the video URL, 2 the
                        // host of the company's webservice_boleteria server. Example:
                        // "12-Film_:_<url>?v=abc_:_host" gives video id "abc", a file saved as
                        // "12-Film.mp4", and dato "12-Film_:_" followed by the saved name.
                        String[] datoSplit = dato.split("_:_");
                        codigoPelicula = datoSplit[0];

                        try {
                            urlVideo = datoSplit[1];
                            // The video id is the text after the first "v=" in the URL, and it is
                            // passed to a fixed download endpoint. Any failure here, including a
                            // URL with no "v=", is logged, and dato keeps its server value.
                            String[] splitUrlYTtube = urlVideo.split("v=");
                            String videoId = splitUrlYTtube[1];
                            urlVideo = "https://www.signage-media.example/download/getvideo.php?videoid=" + videoId + "&format=best";
                            nombreArchivoVideo = AppUtils.downloadFile(urlVideo, nombreArchivoLocal(codigoPelicula + ".mp4"), mContext);
                            nuevoContenido.setDato(codigoPelicula + "_:_"+nombreArchivoVideo);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // The host is read outside the try, so a dato with fewer than three parts
                        // throws out of the whole method.
                        idEmpresa = datoSplit[2];

                        // BASE_URL is a static field shared by every webservice_boleteria client.
                        // Each block sets it immediately before creating the client and making the
                        // call it is meant for.
                        com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + idEmpresa + "/mobile/consultas/funciones/";

                        List<DatoFuncion> mFuncionesList = null;

                        //descarga el listado de peliculas programadas

                        com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWsFunciones = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();

                        // Downloads every showing listed by the company's server. The code below
                        // keeps only the showings of this content's movie.
                        mFuncionesList = apiWsFunciones.obtenerFunciones("Funciones.php");

                        //guarda las peliculas en realm

                        String []codigoPeli = codigoPelicula.split("-");

                        // The text before the first "-" is matched, ignoring case, against each
                        // showing's movie code, and the text after it becomes the title. Example:
                        // "12-Film" matches code "12" and stores the title "Film".
                        Iterator<DatoFuncion> iteratorFun = mFuncionesList.iterator();
                        DatoFuncion datoFuncion;
                        while (iteratorFun.hasNext()) {
                            datoFuncion = iteratorFun.next();
                            if (datoFuncion.getFunciones_codigo_pelicula().equalsIgnoreCase(codigoPeli[0])) {
                                com.belteto.digitalsignage.modelo.Calendario calendario = new com.belteto.digitalsignage.modelo.Calendario();
                                calendario.setComienzo(datoFuncion.getFunciones_start());
                                calendario.setFecha(datoFuncion.getFunciones_fecha());
                                calendario.setHora(datoFuncion.getFunciones_hora());
                                // Each matching showing becomes a Calendario linked to this
                                // content by id, and copyToRealm inserts it as a new row.
                                calendario.setIdContenido((int) nuevoContenido.getId());
                                calendario.setNombreSala(datoFuncion.getFunciones_codigo_sala());
                                calendario.setNumeroFuncion(Integer.parseInt(datoFuncion.getFunciones_numero_funcion()));
                                calendario.setPelicula(codigoPeli[1]);
                                calendario.setStart(datoFuncion.getFunciones_real_start());
                                calendario.setSubtitulada(datoFuncion.getSubtitulada());
                                calendario.setSala(datoFuncion.getFunciones_codigo_sala());
                                calendario.setTipoPelicula("");
                                calendario.setTitle((codigoPeli[1]));

                                mRealm.copyToRealm(calendario);
                            }
                        }

                    } else if (nuevoContenido.getTipo().equalsIgnoreCase("TRAILER_VERTICAL")) {

                        /**
                         * {codPelicula}-{nombrePelicula}_:_{duracion}_:_{youtube}_:_{imagen}_:_{codigoEmpresaCliente}
                         */
                        String dato = nuevoContenido.getDato();
                        String codigoPelicula = "";
                        String videoDuracion = "";
                        String urlVideo = "";
                        String urlImagen = "";
                        String idEmpresa = "";
                        String nombreArchivoVideo = "";
                        String nombreImagen = "";
                        // Parts by index: 0 is the code and name, 1 the duration, 2 the video URL,
                        // 3 the image URL, 4 the company host. When both downloads succeed, dato
                        // ends as code_:_duration_:_video file_:_image file_:_host.
                        String[] datoSplit = dato.split("_:_");
                        codigoPelicula = datoSplit[0];
                        try {
                            videoDuracion= datoSplit[1];
                            urlVideo = datoSplit[2];
                            String[] splitUrlYTtube = urlVideo.split("v=");
                            String videoId = splitUrlYTtube[1];
                            urlVideo = "https://www.signage-media.example/download/getvideo.php?videoid=" + videoId + "&format=best";
                            nombreArchivoVideo = AppUtils.downloadFile(urlVideo, nombreArchivoLocal(codigoPelicula + ".mp4"), mContext);
                            // If this step fails, dato keeps its server value, and the image part
                            // below is still appended to it.
                            nuevoContenido.setDato(codigoPelicula + "_:_"+videoDuracion+"_:_"+nombreArchivoVideo);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // The host and image URL are read outside the try, so a dato with fewer
                        // than five parts throws out of the method.
                        idEmpresa = datoSplit[4];

                        urlImagen = datoSplit[3];

                        System.out.println("---> Imagen a descargar " + urlImagen);

                        // The image is saved under the movie code and name followed by whatever
                        // AppUtils.getExtentionFile returns for the image URL.
                        String extensionImagen = AppUtils.getExtentionFile(urlImagen);

                        String fileNameImagen;
                        try {

                            nombreImagen = codigoPelicula + extensionImagen;

                            fileNameImagen = AppUtils.downloadFileImagen(urlImagen, nombreArchivoLocal(nombreImagen), mContext);
                            nuevoContenido.setDato(nuevoContenido.getDato().concat("_:_" + fileNameImagen+"_:_"+idEmpresa));

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Company data is fetched from the host's empresa path and stored as a new
                        // Empresa row. Each vertical trailer content adds one such row.
                        com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + idEmpresa + "/mobile/consultas/empresa/";

                        DatoEmpresaResponse mDatoEmpresa = null;

                        //descarga los datos de la empresa

                        com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWsEmpresa = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();

                        mDatoEmpresa = apiWsEmpresa.obtenerDatosEmpresa("ObtenerDatos.php");



                        //guarda la informacion de la empresa
                        com.belteto.digitalsignage.modelo.Empresa empresa = new com.belteto.digitalsignage.modelo.Empresa();
                        empresa.setCuit(mDatoEmpresa.getCuit());
                        empresa.setDireccion(mDatoEmpresa.getDireccion());
                        empresa.setEmail_contacto(mDatoEmpresa.getEmail_contacto());
                        empresa.setLatitud(mDatoEmpresa.getLatitud());
                        empresa.setLongitud(mDatoEmpresa.getLongitud());
                        empresa.setEmail_ventas(mDatoEmpresa.getEmail_ventas());
                        empresa.setLocalidad(mDatoEmpresa.getLocalidad());
                        empresa.setRazonSocial(mDatoEmpresa.getRazonSocial());
                        empresa.setNombre(mDatoEmpresa.getNombre());
                        empresa.setTelefono(mDatoEmpresa.getTelefono());
                        empresa.setUrl_android(mDatoEmpresa.getUrl_android());
                        empresa.setUrl_facebook(mDatoEmpresa.getUrl_facebook());
                        empresa.setUrl_gplus(mDatoEmpresa.getUrl_gplus());
                        empresa.setUrl_twitter(mDatoEmpresa.getUrl_twitter());
                        empresa.setUrlDominio(mDatoEmpresa.getUrlDominio());

                        mRealm.copyToRealm(empresa);

                        //usa la app boleteria para obtener los datos de las funciones



                        com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + idEmpresa + "/mobile/consultas/funciones/";

                        // Showings are then fetched and stored for this movie, following the same
                        // steps as in the TRAILER case.
                        List<DatoFuncion> mFuncionesList = null;

                        //descarga el listado de peliculas programadas

                        com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWsFunciones = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();

                        mFuncionesList = apiWsFunciones.obtenerFunciones("Funciones.php");

                        //guarda las peliculas en realm

                        String []codigoPeli = codigoPelicula.split("-");

                        Iterator<DatoFuncion> iteratorFun = mFuncionesList.iterator();
                        DatoFuncion datoFuncion;
                        while (iteratorFun.hasNext()) {
                            datoFuncion = iteratorFun.next();
                            if (datoFuncion.getFunciones_codigo_pelicula().equalsIgnoreCase(codigoPeli[0])) {
                                com.belteto.digitalsignage.modelo.Calendario calendario = new com.belteto.digitalsignage.modelo.Calendario();
                                calendario.setComienzo(datoFuncion.getFunciones_start());
                                calendario.setFecha(datoFuncion.getFunciones_fecha());
                                calendario.setHora(datoFuncion.getFunciones_hora());
                                calendario.setIdContenido((int) nuevoContenido.getId());
                                calendario.setNombreSala(datoFuncion.getFunciones_codigo_sala());
                                calendario.setNumeroFuncion(Integer.parseInt(datoFuncion.getFunciones_numero_funcion()));
                                calendario.setPelicula(codigoPeli[1]);
                                calendario.setStart(datoFuncion.getFunciones_real_start());
                                calendario.setSubtitulada(datoFuncion.getSubtitulada());
                                calendario.setSala(datoFuncion.getFunciones_codigo_sala());
                                calendario.setTipoPelicula("");
                                calendario.setTitle((codigoPeli[1]));

                                mRealm.copyToRealm(calendario);
                            }
                        }

                    } else if (nuevoContenido.getTipo().equalsIgnoreCase("IMAGEN")) {
                        // Follows the VIDEO pattern, but uses the image URL helper: the file is
                        // saved under the raw dato name, and dato is replaced by the returned file
                        // name only on success.
                        String urlImagen = AppUtils.urlImagenDigitalSignage(nuevoContenido.getDato(),mContext);

                        String fileNameImagen;
                        try {
                            fileNameImagen = AppUtils.downloadFile(urlImagen, nombreArchivoLocal(nuevoContenido.getDato()), mContext);
                            nuevoContenido.setDato(fileNameImagen);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (nuevoContenido.getTipo().equalsIgnoreCase("PRODUCTOS")) {
                        String dato = nuevoContenido.getDato();
                        String urlImagenTapa = "";
                        String nombreArchivoImagenTapa = "";
                        String combosIds = "";
                        String urlImagenProducto = "";
                        String nombreArchivoImagenProducto = "";
                        String idEmpresaCombo = "";
                        // Parts by index: 0 is the cover image, 1 the combo list, 2 the host of
                        // the combos server, 3 the product image. Parts 0 and 3 are replaced in
                        // place by the downloaded file names, so the dato rebuilt below carries
                        // the local names.
                        String[] datoSplit = dato.split("_:_");
                        urlImagenTapa = datoSplit[0];
                        combosIds = datoSplit[1];
                        urlImagenProducto = datoSplit[3];
                        idEmpresaCombo = datoSplit[2];

                        urlImagenTapa = AppUtils.urlImagenDigitalSignage(urlImagenTapa, mContext);
                        try {
                            nombreArchivoImagenTapa = AppUtils.downloadFile(urlImagenTapa, nombreArchivoLocal(datoSplit[0]), mContext);
                            datoSplit[0] = nombreArchivoImagenTapa;
                        }catch (IOException ex){
                            ex.printStackTrace();
                        }

                        urlImagenProducto = AppUtils.urlImagenDigitalSignage(urlImagenProducto, mContext);
                        try {
                            nombreArchivoImagenProducto = AppUtils.downloadFile(urlImagenProducto, nombreArchivoLocal(datoSplit[3]), mContext);
                            datoSplit[3] = nombreArchivoImagenProducto;
                        }catch (IOException ex){
                            ex.printStackTrace();
                        }

                        // Combos are separated by "_,_" and a combo's fields by "_;_". Only the
                        // first field, the id, is used. Example: "7_;_a_,_9_;_b" gives ids 7 and
                        // 9.
                        String[] combosSplit = combosIds.split("_,_");

                        //Obtenemos los productos


                        com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + idEmpresaCombo + "/mobile/consultasRemotas/combos/";

                        List<com.belteto.digitalsignage.webservice_boleteria.pojos.Producto> mDatoProductos = null;

                        //descarga los productos

                        com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWs = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();

                        mDatoProductos = apiWs.obtenerProductos("obtenerParaTV.php");

                        ArrayList<String> mIdCombosList = new ArrayList<>();

                        for (String aCombosSplit : combosSplit) {
                            String[] split = aCombosSplit.split("_;_");
                            mIdCombosList.add(split[0]);
                        }
                        // The server returns all its TV products. Only those whose id is in the
                        // combo list are stored, each one linked to this content.
                        for (com.belteto.digitalsignage.webservice_boleteria.pojos.Producto aux2 : mDatoProductos) {
                            if (mIdCombosList.contains(aux2.getId())) {

                                String base64Image = "";

                                // The product image URL is the combos host followed by the trimmed
                                // relative path, and the last "/" segment names the local file.
                                String urlProduct = "http://" + idEmpresaCombo + aux2.getUrlImagen().trim();

                                String[] partes = urlProduct.split("/");
                                String nombreImagen = partes[partes.length-1];

                                try {
                                    String pathImage = AppUtils.downloadFile(urlProduct, nombreArchivoLocal(nombreImagen) , mContext);
                                    File file = new File(pathImage);

                                    // The bitmap is read only when the downloaded file exists.
                                    // Otherwise base64Image stays empty.
                                    if (file.exists()) {
                                        Bitmap b = null;
                                        FileInputStream fi = null;
                                        try {
                                            fi = new FileInputStream(file);

                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        b = BitmapFactory.decodeStream(fi);
                                        b.getByteCount();

                                        //max width 400 keep aspect ratio
                                        int maxWidth = 400;

                                        // Images wider than 400 pixels are scaled to a width of
                                        // 400, with the height kept in proportion. Example:
                                        // 1000x500 gives a ratio of 2.0, so the height becomes
                                        // round(400 / 2.0) = 200. Narrower images are kept as they
                                        // are.
                                        if (b.getWidth() > maxWidth) {
                                            float ratio = (float) b.getWidth() / b.getHeight();
                                            int maxHeight = Math.round(maxWidth / ratio);
                                            b = Bitmap.createScaledBitmap(b, maxWidth, maxHeight, false);
                                        }

                                        // The bitmap is stored as base64 text in the urlImagen
                                        // field, so the product picture lives inside the database
                                        // rather than as a file path.
                                        base64Image = AppUtils.bitmapToBase64(b);
                                    }
                                }
                                catch (Exception ex){
                                    // On any failure in the download or decoding, the product is
                                    // still saved, with an empty image string.
                                    ex.printStackTrace();
                                }

                                //Guarda los productos
                                Producto mProducto = new Producto();
                                mProducto.setUrlProductImage(urlProduct);
                                mProducto.setId(aux2.getId());
                                mProducto.setNombre(aux2.getNombre());
                                mProducto.setDescripcion(aux2.getDescripcion());
                                mProducto.setUrlImagen(base64Image);
                                mProducto.setPrecio(aux2.getPrecio());
                                mProducto.setIdContenido((int) nuevoContenido.getId());

                                mRealm.copyToRealmOrUpdate(mProducto);
                            }
                        }

                        // Built from the first four parts only. Parts 0 and 3 hold local file
                        // names wherever their downloads worked.
                        String datoCombo = datoSplit[0]+"_:_"+datoSplit[1]+"_:_"+datoSplit[2]+"_:_"+datoSplit[3];
                        nuevoContenido.setDato(datoCombo);

                    } else if (nuevoContenido.getTipo().equalsIgnoreCase("PROGRAMACION")) {
                        String dato = nuevoContenido.getDato();
                        String urlImagenTapa = "";
                        String nombreArchivoImagenTapa = "";
                        String codigoBoleteria = "";

                        // dato holds the cover image, optionally followed after "_:_" by the host
                        // of a webservice_boleteria server. The length checks let a dato with no
                        // host part through.
                        String[] datoProgramacionSplit = dato.split("_:_");
                        if (datoProgramacionSplit.length > 0)
                            urlImagenTapa = datoProgramacionSplit[0];
                        if (datoProgramacionSplit.length > 1)
                            codigoBoleteria = datoProgramacionSplit[1];

                        urlImagenTapa = AppUtils.urlImagenDigitalSignage(urlImagenTapa, mContext);
                        try {
                            nombreArchivoImagenTapa = AppUtils.downloadFile(urlImagenTapa, nombreArchivoLocal(datoProgramacionSplit[0]), mContext);
                            // dato becomes just the cover's file name, so the host is no longer
                            // kept in it.
                            nuevoContenido.setDato(nombreArchivoImagenTapa);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // With no host, the content keeps only its cover. With a host,
                        // configTv.php is read from it, and its settings drive the calendar and
                        // rate downloads.
                        if (!codigoBoleteria.isEmpty()) {
                            com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + codigoBoleteria;
                            ConfigTv mConfiguracionTv = null;
                            List<Dato> mCalendariosList = null;

                            //descarga el archivo de configuracion de la boleteria
                            com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWs = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();
                            mConfiguracionTv = apiWs.obtenerConfigTv("configTv.php");

                            //descarga el listado de la programacion
                            if (mConfiguracionTv != null) {
                                // The full path is VERSION followed by URLCALENDARIO.
                                // AppUtils.getUrlWs returns the part appended to the host as
                                // BASE_URL, and getFunctionWs returns the endpoint passed to the
                                // call.
                                String urlCompleta = mConfiguracionTv.getVERSION() + mConfiguracionTv.getURLCALENDARIO();
                                com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + codigoBoleteria + AppUtils.getUrlWs(urlCompleta);
                                com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWsCalendario = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();
                                // Calendar entries are stored as sent, linked to this content by
                                // id, and their function numbers are parsed from strings.
                                mCalendariosList = apiWsCalendario.obtenerCalendarios(AppUtils.getFunctionWs(urlCompleta));

                                //guarda el calendario
                                Iterator<Dato> iteratorCal = mCalendariosList.iterator();
                                Dato datoCalendario;

                                while (iteratorCal.hasNext()) {
                                    datoCalendario = iteratorCal.next();
                                    com.belteto.digitalsignage.modelo.Calendario calendario = new com.belteto.digitalsignage.modelo.Calendario();
                                    calendario.setComienzo(datoCalendario.getComienzo());
                                    calendario.setFecha(datoCalendario.getFecha());
                                    calendario.setHora(datoCalendario.getHora());
                                    calendario.setIdContenido((int) nuevoContenido.getId());
                                    calendario.setNombreSala(datoCalendario.getNombreSala());
                                    calendario.setNumeroFuncion(Integer.parseInt(datoCalendario.getNumeroFuncion()));
                                    calendario.setPelicula(datoCalendario.getPelicula());
                                    calendario.setStart(datoCalendario.getStart());
                                    calendario.setSubtitulada(datoCalendario.getSubtitulada());
                                    calendario.setSala(datoCalendario.getSala());
                                    calendario.setTipoPelicula(datoCalendario.getTipoPelicula());
                                    calendario.setTitle(datoCalendario.getTitle());

                                    mRealm.copyToRealm(calendario);
                                }

                                //descarga el listado de tarifas
                                urlCompleta = mConfiguracionTv.getVERSION() + mConfiguracionTv.getURLTARIFAS();
                                com.belteto.digitalsignage.webservice_boleteria.ApiClient.BASE_URL = "http://" + codigoBoleteria + AppUtils.getUrlWs(urlCompleta);
                                com.belteto.digitalsignage.webservice_boleteria.ApiClient apiWsTarifa = new com.belteto.digitalsignage.webservice_boleteria.ApiClient();
                                // The rates use the same path split, built this time from VERSION
                                // and URLTARIFAS.
                                List<Tarifa> mListaTarifas = apiWsTarifa.obtenerTarifas(AppUtils.getFunctionWs(urlCompleta));

                                //guarda tarifas
                                Iterator<Tarifa> iteratorTarifa = mListaTarifas.iterator();
                                Tarifa datoTarifa;

                                while (iteratorTarifa.hasNext()) {
                                    datoTarifa = iteratorTarifa.next();
                                    com.belteto.digitalsignage.modelo.Tarifa tarifa = new com.belteto.digitalsignage.modelo.Tarifa();
                                    // The server sends numbers as strings, and each one is parsed
                                    // here. A value that is not a number throws out of the method
                                    // while the transaction is still open.
                                    tarifa.set_2d(Integer.parseInt(datoTarifa.get2d()));
                                    tarifa.set_3d(Integer.parseInt(datoTarifa.get3d()));
                                    tarifa.setDefecto(Integer.parseInt(datoTarifa.getDefecto()));
                                    tarifa.setDescripcion(datoTarifa.getDescripcion());
                                    tarifa.setId(datoTarifa.getId());
                                    tarifa.setPrecio(Double.parseDouble(datoTarifa.getPrecio()));
                                    tarifa.setIdContenido((int) nuevoContenido.getId());
                                    tarifa.setSerie(datoTarifa.getSerie());

                                    mRealm.copyToRealmOrUpdate(tarifa);
                                }

                            }
                        }
                    }

                }
                // The list receives every converted content, including those whose downloads
                // failed.
                lista.setContenido(contenidoRealmList);

                mRealm.copyToRealmOrUpdate(lista);
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * Replaces the stored video walls with the device's walls from the server. It downloads each
     * wall's video and, for each wall with an hour, sets a one-shot alarm that starts ServiceWall.
     * Uses the shared mRealm inside one transaction.
     */
    private void syncVideoWall(){

        int idDispositivo = ApplicationData.getId(mContext);

        ArrayList<VideoWall> mVideoWallsList = api.obtenerVideoWalls(mContext, idDispositivo);

        Realm.init(mContext);

        // The walls are fetched before this transaction begins, so a network failure leaves the
        // stored walls untouched.
        mRealm.beginTransaction();
        mRealm.where(com.belteto.digitalsignage.modelo.VideoWall.class).findAll().deleteAllFromRealm();

        for (VideoWall aux :mVideoWallsList){

            com.belteto.digitalsignage.modelo.VideoWall videoWall = new com.belteto.digitalsignage.modelo.VideoWall();
            videoWall.setId(aux.getId());
            videoWall.setIdTipoVideowall(aux.getIdTipoVideowall());
            videoWall.setDescTipoVideoWall(aux.getDescTipoVideoWall());
            videoWall.setHora(aux.getHora());
            videoWall.setOrden(aux.getOrden());

            String fileNameVideoWall = null;
            String urlVideoWall = AppUtils.urlVideoDigitalSignage(aux.getUrlVideo(), mContext);

            try {
                // The server's video value serves both to build the URL and as the local file
                // name. If the download fails, urlVideo is never set on the model.
                fileNameVideoWall = AppUtils.downloadFile(urlVideoWall, nombreArchivoLocal(aux.getUrlVideo()), mContext);
                videoWall.setUrlVideo(fileNameVideoWall);
            } catch (IOException e) {
                e.printStackTrace();
            }

            mRealm.copyToRealm(videoWall);

            // The intent carries the wall's hour and id as the extras HORA and ID.
            Intent mIntent = new Intent(mContext, ServiceWall.class);
            mIntent.putExtra("HORA", videoWall.getHora());
            mIntent.putExtra("ID", videoWall.getId());

            // An empty hour means no alarm is set. AppUtils.getTimeWall turns the hour into a
            // wall-clock time, and RTC_WAKEUP wakes the device at that moment.
            if (!videoWall.getHora().equalsIgnoreCase("")){

                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                long startInMillis = AppUtils.getTimeWall(videoWall.getHora());

                // The request code is 9769 plus the wall id, so each wall keeps its own alarm, and
                // a later sync updates the extras of a wall's pending one.
                PendingIntent pendingIntent = PendingIntent.getService(mContext, 9769 + videoWall.getId(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.set(AlarmManager.RTC_WAKEUP, startInMillis, pendingIntent);
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * Replaces the stored schedules with the device's schedules from the server. For each schedule
     * it sets at most one alarm, which starts ServiceProgramacion for the schedule's playlist.
     * Uses the shared mRealm inside one transaction.
     */
    private void syncProgramaciones(){

        int idDispositivo = ApplicationData.getId(mContext);

        ArrayList<Programacion> mProgramacionesList = api.obtenerProgramaciones(mContext, idDispositivo);

        Realm.init(mContext);

        mRealm.beginTransaction();

        // Every old schedule is deleted before the new ones are inserted.
        mRealm.where(com.belteto.digitalsignage.modelo.Programacion.class).findAll().deleteAllFromRealm();

        for (Programacion aux :mProgramacionesList){

            com.belteto.digitalsignage.modelo.Programacion programacion = new com.belteto.digitalsignage.modelo.Programacion();
            programacion.setId(aux.getId());
            programacion.setDescripcion(aux.getDescripcion());
            programacion.setHora(aux.getHora());
            programacion.setRepetir(aux.isRepetir());
            programacion.setListaReproduccionId(aux.getListaReproduccionId());

            mRealm.copyToRealm(programacion);

            if (!programacion.getHora().equalsIgnoreCase("")){

                // hora may list several times separated by commas. The first time for which
                // AppUtils.getTimeProgramacion returns a non-zero value gets the alarm, and the
                // loop then stops. Example: "a,b" where "a" yields 0 gets an alarm at "b". If
                // every time yields 0, no alarm is set.
                String horas[] = programacion.getHora().split(",");

                for (int i = 0; i < horas.length; i++) {

                    long startInMillis = AppUtils.getTimeProgramacion(horas[i]);

                    if (startInMillis != 0) {

                        Intent mIntent = new Intent(mContext, ServiceProgramacion.class);
                        // HORA carries the whole comma-separated list, not just the time that was
                        // chosen.
                        mIntent.putExtra("HORA", programacion.getHora());
                        mIntent.putExtra("ID_PROGRAMACION",programacion.getId());
                        mIntent.putExtra("ID_LISTA",programacion.getListaReproduccionId());

                        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

                        // The request code is 9787 plus the schedule id, so each schedule keeps
                        // its own alarm, and a later sync updates the extras of its pending one.
                        int idAlarm = 9787 + programacion.getId();

                        PendingIntent pendingIntent = PendingIntent.getService(mContext, idAlarm, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        am.set(AlarmManager.RTC_WAKEUP, startInMillis, pendingIntent);

                        break;

                    }
                }
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * Fetches the movies for this device and its company id and keeps them in AppPreferences, not
     * in Realm.
     */
    private void syncMovies(){

        int idDispositivo = ApplicationData.getId(mContext);
        int idCadena = ApplicationData.getIdEmpresa(mContext);

        ArrayList<Movie> movies = api.getMovies(mContext,idDispositivo, idCadena);

        // A null or empty result is stored as null rather than as an empty list.
        if (movies != null && !movies.isEmpty()){

            AppPreferences.getInstance().setMovies(movies);
        }
        else{
            AppPreferences.getInstance().setMovies(null);
        }
    }
}
