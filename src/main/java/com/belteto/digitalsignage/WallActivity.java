/*
 * Plays one trailer video full screen on a SurfaceView for the stored playlist, while a dim wake
 * lock keeps the screen on. onCreate reads the playlist id from ApplicationData, looks up that
 * ListaReproduccion in Realm and takes a URL from its first Contenido only when that item is a
 * TRAILER. Only with a URL does it attach the surface callbacks; surfaceCreated then makes a
 * MediaPlayer, play prepares and starts it, and surfaceDestroyed releases it.
 */
package com.belteto.digitalsignage;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.util.ApplicationData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;

public class WallActivity extends AppCompatActivity implements SurfaceHolder.Callback {
	Realm realm;
	protected PowerManager.WakeLock mWakeLock;
	private ListaReproduccion listaReproduccion;
	private String urlVideo = "";

	private SurfaceView videoView;
	private SurfaceHolder holder;
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_wall);
		videoView = findViewById(R.id.video);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is acquired with no timeout; onDestroy releases it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();
		Realm.init(getApplicationContext());
		realm = Realm.getDefaultInstance();
		int idLista = ApplicationData.getIdListaReproduccion(getApplicationContext());
		// Takes the first playlist matching the id; no match, an empty playlist or a first item of
		// another type all leave urlVideo empty and the screen without video.
		RealmResults<ListaReproduccion> resultList = realm.where(ListaReproduccion.class).equalTo("id",idLista).findAll();
		Contenido contenido;
		if(resultList.size()>0) {
			listaReproduccion = resultList.get(0);
			if (listaReproduccion.getContenidos().size()>0){
				contenido = listaReproduccion.getContenidos().get(0);
				if(contenido.getTipo().equalsIgnoreCase("TRAILER")) {
					// Dato holds parts separated by "_:_"; the URL is the second one. A trailer
					// whose video did not download has none, and keeps urlVideo empty.
					String[] dato = contenido.getDato().split("_:_");
					if (dato.length > 1) {
						urlVideo = dato[1];
					}
				}
			}
		}
		if (!urlVideo.isEmpty()){
			initWall();
		}
	}

	/**
	 * Registering the callback is what leads to playback, since surfaceCreated fires once the
	 * surface exists; setType is ignored from Android 3.0 on, where the type is chosen
	 * automatically.
	 */
	private void initWall() {
		holder = videoView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mp = new MediaPlayer();
		mp.setDisplay(this.holder);
		play();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player goes with its surface; surfaceCreated makes a new one when it comes back.
		mp.release();
	}

	/**
	 * Errors while setting the source are only logged, which leaves the player unprepared and
	 * nothing on screen.
	 */
	void play(){
		try {
			mp.setDataSource(urlVideo);
			// Prepared off the main thread; it starts only once prepared.
			mp.setOnPreparedListener(player -> player.start());
			mp.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the wake lock acquired in onCreate and closes the Realm that backs
	 * listaReproduccion.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWakeLock.release();
		realm.close();
	}
}
