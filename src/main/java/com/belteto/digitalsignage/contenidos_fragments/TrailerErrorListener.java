/*
 * Handles playback errors for a TrailerFragment's video by turning the MediaPlayer codes into a
 * readable message, storing it as an Evento in the default Realm and starting
 * TareaAsyncEnviarEvento to send it. It then shows a toast, deletes the local copy of the video
 * from the public Downloads folder, and returns to LoginActivity. The fragment's urlVideo and
 * pelicula fields are read directly, and the fragment must still be attached to its activity when
 * the error arrives.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.Toast;

import com.belteto.digitalsignage.LoginActivity;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;

class TrailerErrorListener implements MediaPlayer.OnErrorListener {

    /**
     * Supplies the film name, the video path and the host activity used throughout onError.
     */
    final TrailerFragment fragment;

    TrailerErrorListener (TrailerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String mensaje="";

        // Anything other than MEDIA_ERROR_SERVER_DIED and MEDIA_ERROR_UNKNOWN falls into the generic
        // message.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                mensaje = "Server connection died. Nro: "+what;
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                mensaje = "Unknown media playback error. Nro: "+what;
                break;
            default:
                mensaje = "Generic audio playback error. Nro: "+what;
        }

        // The extra code is appended to the message built from what. For example,
        // MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO yields "Unknown media playback error. Nro: 1.IO
        // media error".
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                mensaje = mensaje + ".Media error, malformed";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                mensaje = mensaje + ".IO media error";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                mensaje = mensaje + ".Media timeout error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                mensaje = mensaje + ".Unsupported media content";
                break;
            default:
                mensaje = mensaje + ".Unknown playback error";
        }
        // GUARDO EN LA BDD EL EVENTO QUE INDICA EL MOTIVO POR EL CUAL SE CERRÓ EL REPRODUCTOR
        Realm realmError = Realm.getDefaultInstance();
        // Realm only accepts copyToRealm inside an open write transaction, so begin and commit
        // must bracket it.
        realmError.beginTransaction();
        //guardo en la base de datos este nuevo evento
        realmError.copyToRealm(new Evento(true,"REPRODUCIENDO_TRAILER","Error en reproductor. Pelicula "+fragment.pelicula+". "+mensaje,fragment.getActivity()));
        realmError.commitTransaction();
        //realizo de manera asincrona el envío al servidor
        new TareaAsyncEnviarEvento(fragment.getActivity().getApplicationContext()).execute();


        Toast.makeText(fragment.getActivity().getApplicationContext(), "Error al reproducir video." + mensaje, Toast.LENGTH_LONG).show();
        // The file name is the last path segment, so "/sdcard/Download/t.mp4" deletes "t.mp4". A
        // path without slashes is used whole.
        String[] partes = fragment.urlVideo.split("/");
        AppUtils.delFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), partes[partes.length - 1]);

        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
        // return true ==> no se invoca el onCompletionListener
        return false;
    }
}
