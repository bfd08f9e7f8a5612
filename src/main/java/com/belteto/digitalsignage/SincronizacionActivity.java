/*
 * Shows an animated splash screen while it gathers device and network details into one Evento,
 * then hands off to the next screen. onCreate checks for a network and a ping reply. With both,
 * getInfo fills the Evento and the flow waits for an INTERNET_SPEED message on the EventBus, whose
 * handler adds speed and battery level and calls setIntent; without either, setIntent runs at
 * once. setIntent sends a device with no stored id to LoginActivity; otherwise it may wipe local
 * Realm data and starts SyncDataTask, which downloads in the background and then opens
 * ReproductorActivity.
 */
package com.belteto.digitalsignage;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.InfoUtils;
import com.belteto.digitalsignage.util.MessageEvent;
import com.belteto.digitalsignage.util.SyncUtil;
import com.belteto.digitalsignage.views.ProgressWheel;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SincronizacionActivity extends Activity {
	
	/**
	 * Keeps setIntent from starting a second SyncDataTask; it is set inside doInBackground and
	 * cleared in onPostExecute.
	 */
	private boolean isSync = false;
	int currentapiVersion = Build.VERSION.SDK_INT;
	/**
	 * Both storage permissions are requested together under INITIAL_REQUEST, and canAccessStorage
	 * needs both granted.
	 */
	private static final String[] STORAGE_PERMS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int INITIAL_REQUEST=1337;

    private ProgressWheel mWheel;
	/**
	 * Raw EXTRA_LEVEL from the last battery broadcast, not divided by EXTRA_SCALE; it stays -1
	 * until the receiver first fires.
	 */
	private int batteryLevel = -1;
	/**
	 * Single device report shared by getInfo, onMessageEvent and SyncDataTask, which stores it in
	 * AppPreferences before downloading.
	 */
	private Evento event = new Evento();
	private TextView tvInfoVersion;

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("SincroActivity ===>", "Here");
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Lollipop and newer lock to landscape, older releases to portrait.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_sincronizacion);

		// Battery changes arrive as a sticky broadcast, so the receiver gets the current level
		// soon after registering; onDestroy unregisters it.
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBroadcastReceiver, batteryFilter);

		RelativeLayout rlParent = findViewById(R.id.rlParent);
		// The cast needs rlParent's background in the layout to be an AnimationDrawable; the fade
		// durations blend each frame into the next.
		AnimationDrawable bgAnimacion = (AnimationDrawable) rlParent.getBackground();
		bgAnimacion.setEnterFadeDuration(2000);
		bgAnimacion.setExitFadeDuration(4000);
		bgAnimacion.start();

		ApplicationData.setWallActivo(getApplicationContext(), false);



		tvInfoVersion = findViewById(R.id.tvAppVersion);
		String infoVersion = "2019 - Todos los derechos reservados - Versión "+ AppUtils.getAppVersion(getApplicationContext());
		tvInfoVersion.setText(infoVersion);

        mWheel = findViewById(R.id.progress_wheel);
		// The request is asynchronous and onCreate goes on without waiting, so getInfo below may
		// run before the user answers and then skip the download-folder listing.
		if(!canAccessStorage()){
		    if(currentapiVersion >= Build.VERSION_CODES.M) {
		        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(STORAGE_PERMS, INITIAL_REQUEST);
                }
            }
        }
		// A connected network and a successful ping are both needed to collect device info;
		// otherwise it goes straight to setIntent with the Evento left as constructed.
		if (isNetworkAvailable()) {
			if (isOnline()){
		        mWheel.setVisibility(View.VISIBLE);
                getInfo();
			}else{
				setIntent();
			}
		}else {
			setIntent();
		}
		ApplicationData.setReproductorActivo(getApplicationContext(), false);
	}

	/**
	 * Reports only that some network is connected or connecting, not that the internet answers;
	 * isOnline checks that.
	 */
	private  boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Runs the system ping for one packet and blocks the calling thread until it exits; exit code
	 * 0 means a reply came back, and any failure to start or wait yields false.
	 */
	public boolean isOnline() {
		Runtime runtime = Runtime.getRuntime();
		try {

			Process  ipProcess = runtime.exec("ping -c 1 www.google.com");
			int exitValue = ipProcess.waitFor();
			return (exitValue==0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Chooses the next step from the stored id: 0 means the device has no id yet, so it goes to
	 * login with reset_all_data set.
	 */
	private void setIntent(){
		if (ApplicationData.getId(getApplicationContext())==0){
			Intent i = new Intent(getApplicationContext(), LoginActivity.class);
			i.putExtra("reset_all_data",true);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}else{
			// With reset_data in the launching intent, clears the cached movies and the
			// Calendario, ListaReproduccion, Tarifa and Contenido tables in one Realm transaction
			// before downloading again.
			if (this.getIntent().getBooleanExtra("reset_data",false)) {
				AppPreferences.getInstance().setMovies(null);
				Realm.init(getApplicationContext());
				Realm realm = Realm.getDefaultInstance();
				realm.beginTransaction();
				realm.where(Calendario.class).findAll().deleteAllFromRealm();
				realm.where(ListaReproduccion.class).findAll().deleteAllFromRealm();
				realm.where(Tarifa.class).findAll().deleteAllFromRealm();
				realm.where(Contenido.class).findAll().deleteAllFromRealm();
				realm.commitTransaction();
				realm.close();
			}

            // Skipped while a download is already marked as running.
            if(!isSync) {
				Log.e("Before Download ===>", "Here");
                new SyncDataTask(this, event).execute();
            }
		}
	}

	/**
	 * Holds the activity weakly so a pending download does not keep a destroyed activity in
	 * memory; onPostExecute checks for null or finishing before touching the UI.
	 */
	private static class SyncDataTask extends AsyncTask<Void ,Void ,String>{
		private WeakReference<SincronizacionActivity> activityReference;
		private Evento event;

		SyncDataTask(SincronizacionActivity context, Evento event){
			activityReference = new WeakReference<>(context);
			this.event = event;
		}

		/**
		 * Runs off the main thread: it publishes the event through AppPreferences, then
		 * SyncUtil.downloadData does the transfer; any exception becomes an "Error :" string
		 * instead of propagating, and an empty string means success.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			SincronizacionActivity activity = activityReference.get();
			try{
			    activity.isSync = true;
				Log.e("Download ===>", "Here");
				SyncUtil syncUtil = new SyncUtil(activity);
				AppPreferences.getInstance().setEvent(event);
				syncUtil.downloadData();
			}
			catch (Exception e){
				result ="Error :"+e.getMessage();
			}
			Log.v("SyncDataTask ===>","Do in background");
			return result;
		}

		/**
		 * Runs on the main thread and opens ReproductorActivity whether or not the download
		 * returned an error string; NEW_TASK with CLEAR_TASK leaves the player as the only
		 * activity in its task.
		 */
		@Override
		protected void onPostExecute(String result) {


			SincronizacionActivity activity = activityReference.get();
			if (activity == null || activity.isFinishing()) { return; }

			Log.v("SyncDataTask ===>","Post execute");
            activity.mWheel.setVisibility(View.GONE);
			Intent i = new Intent(activity, ReproductorActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(i);
			activity.finish();
			activity.isSync = false;
		}
	}

	/**
	 * Copies device, storage, memory, CPU and paired Bluetooth details into event; the
	 * download-folder listing needs storage access, and the network fields and the getNetworkSpeed
	 * call happen only while InfoUtils sees a network.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void getInfo() {

		event.setAndroidInfo(InfoUtils.getAndroidInfo());

        event.setDate(InfoUtils.getDate());

        event.setStorageInfo(InfoUtils.getStorageInfo());

        event.setRamInfo(InfoUtils.getMemoryInfo(this));

        event.setCpuInfo(InfoUtils.getCpuInfo());

        event.setBluetoothDevices(InfoUtils.getPairedDevices());

        if(canAccessStorage()){
            Log.d("Files in download ==> ", InfoUtils.getFilesInDownloadDirectory());
            event.setFilesInDownload(InfoUtils.getFilesInDownloadDirectory());
        }

		if (InfoUtils.isNetworkAvailable(this)) {

            event.setConection(InfoUtils.getConnectivityStatusString(this));
			event.setLanIp(InfoUtils.getLanIpAddress());

			event.setWifiSignal(InfoUtils.getWifiSignal(this));

			event.setDhcpInfo(InfoUtils.getDhcpInfo(this));

			event.setWifiSecurity(InfoUtils.getWpaSecurity(this));

			// Its return value is discarded; the speed stored in event comes from the
			// INTERNET_SPEED message handled in onMessageEvent.
			InfoUtils.getNetworkSpeed();

		}
	}

	/**
	 * Undoes the registerReceiver from onCreate, then asks the VM to finalize and collect.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        freeMemory();
	}

    /**
     * Registered only between onStart and onStop, so an INTERNET_SPEED message posted while the
     * activity is stopped is not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
		super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; for INTERNET_SPEED it stores the reported speed and the latest
     * battery level in event, logs the whole event as JSON and continues the flow into setIntent,
     * while other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {

	    if (message.getMessageEvent().equals("INTERNET_SPEED")){
            Log.d("Download speed ====> ", message.getValueEvent());
            Log.d("Battery Level ==> ", String.valueOf(batteryLevel));

            event.setDownloadSpeed(message.getValueEvent());
            event.setBatteryLevel(batteryLevel);
            Log.d("Info json ==> ", new Gson().toJson(event, Evento.class));
            setIntent();
        }
    }

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * True below Android M, where storage permissions are granted at install; from M both read and
	 * write must be granted.
	 */
	public boolean canAccessStorage() {
		return (currentapiVersion < android.os.Build.VERSION_CODES.M || (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)));
	}

	private boolean hasPermission(String perm) {
		return(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
	}

    /**
     * Only logs the download folder when both permissions came back granted; it does not rerun
     * getInfo, so event keeps whatever getInfo stored earlier.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case INITIAL_REQUEST:
                if (canAccessStorage()) {
                    Log.d("Files in download ==> ", InfoUtils.getFilesInDownloadDirectory());
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
    };

    /**
     * Only requests finalization and collection; the VM may do neither at once.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
