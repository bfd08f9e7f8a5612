/*
 * Carries out device commands broadcast by DigitalSignageMessageService: saving device settings,
 * wiping downloads and stored data, scheduling a video-wall start, or re-broadcasting screenshot
 * and schedule requests. onReceive stores the context and the NotificationData from the
 * "NOTIFICATION" extra in fields, then dispatches on the action. Each handler either does its work
 * directly or sets activityIntent, and a set activityIntent then launches SincronizacionActivity
 * in a new task.
 */
package com.belteto.digitalsignage.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.belteto.digitalsignage.SincronizacionActivity;
import com.belteto.digitalsignage.modelo.NotificationData;
import com.belteto.digitalsignage.modelo.UpdateFunction;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.ServiceWall;

import java.io.File;

public class MyBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "MyBroadcastReceiver";

    /**
     * Activity to launch once the handler has run; set by the device-data and reset handlers,
     * untouched by the others.
     */
    private Intent activityIntent;
    private NotificationData notificationData = null;
    private UpdateFunction updateFunction = null;
    /**
     * Context of the current onReceive, kept so the handlers need no parameter.
     */
    private Context context;

    /**
     * Action strings set by DigitalSignageMessageService; SCREENSHOT and UPDATE_SCHEDULE are also
     * the actions of the re-broadcasts sent below.
     */
    public static final String SET_DEVICE_DATA = "SET_DEVICE_DATA";
    public static final String SYNC_DEVICE_DATA = "SYNC_DEVICE_DATA";
    public static final String RESET_DEVICE_DATA = "RESET_DEVICE_DATA";
    public static final String RESET_ALL_DATA = "RESET_ALL_DATA";
    public static final String SET_VIDEO = "SET_VIDEO";
    public static final String SCREENSHOT = "SCREENSHOT";
    public static final String UPDATE_SCHEDULE = "UPDATE_SCHEDULE";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String toLog = "Action: " + action + "\n" +
                "URI: " + intent.toUri(Intent.URI_INTENT_SCHEME) + "\n";
        Log.d(TAG, toLog);

        this.context = context;

        // Read before the switch because every handler works from these fields.
        notificationData = (NotificationData) intent.getSerializableExtra("NOTIFICATION");
        updateFunction = notificationData.getUpdateFunction();

        // The null check guards the switch, which throws on a null string; an action with no case
        // runs no handler.
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case SET_DEVICE_DATA:
                    setDeviceData();
                    break;
                case SYNC_DEVICE_DATA:
                    syncDeviceData();
                    break;
                case RESET_DEVICE_DATA:
                    resetDeviceData();
                    break;
                case RESET_ALL_DATA:
                    resetAllData();
                    break;
                case SET_VIDEO:
                    setVideo();
                    break;
                case SCREENSHOT:
                    takeScreenshot();
                    break;
                case UPDATE_SCHEDULE:
                    updateSchedule();
                    break;
            }
        }

        if (activityIntent != null) {
            // A receiver's context is not an activity, so the activity has to start in a new task.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }

    private void setDeviceData() {
        // Ids are narrowed to int for storage; a value above Integer.MAX_VALUE wraps, so
        // 2147483648 becomes -2147483648.
        ApplicationData.setId(context, (int) notificationData.getId());
        ApplicationData.setFechaActualizacion(this.context, notificationData.getFecha_actualizacion());
        ApplicationData.setIdEmpresa(this.context, (int) notificationData.getEmpresa_id());
        ApplicationData.setNombre(this.context, notificationData.getNombre());
        ApplicationData.setTipoPantalla(this.context, notificationData.getTipo_pantalla());
        ApplicationData.setEsHorizontal(this.context, notificationData.isEs_horizontal());

        activityIntent = new Intent(this.context, SincronizacionActivity.class);
    }

    private void syncDeviceData() {
        activityIntent = new Intent(this.context, SincronizacionActivity.class);
        // Writes the stored orientation back as read; SincronizacionActivity is then launched by
        // onReceive.
        ApplicationData.setEsHorizontal(this.context, ApplicationData.esHorizontal(this.context));
    }

    private void resetDeviceData() {

        // Files in the shared public Downloads folder are removed through AppUtils.delFiles before
        // the activity is asked to reset through the reset_data extra.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        AppUtils.delFiles(dir.getAbsolutePath());

        activityIntent = new Intent(context, SincronizacionActivity.class);
        activityIntent.putExtra("reset_data", true);
    }

    private void resetAllData() {
        try {
            // If clearAll throws, the file deletion is skipped and the trace printed, but the
            // activity is still launched with reset_all_data.
            ApplicationData.clearAll(context);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            AppUtils.delFiles(dir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG", "**** Se entro al intent sincronizacion, reset all. ****");
        activityIntent = new Intent(context, SincronizacionActivity.class);
        activityIntent.putExtra("reset_all_data", true);
    }

    private void setVideo() {

        try {

            String minuto = notificationData.getMinuto();
            long delay = ApplicationData.getDelay(context);
            // The alarm time is what AppUtils.getTimeWall2 returns for the pushed minute plus the
            // stored delay, read as RTC_WAKEUP wall-clock milliseconds; a result of 1,000,000 with
            // a delay of 500 fires at 1,000,500.
            long startInMillis = AppUtils.getTimeWall2(minuto) + delay;

            // ALARM MANAGER: the alarm starts ServiceWall with the wall's id. Request code 9769 is
            // the push's own (SyncUtil adds the wall id to it), so a later push updates the extras
            // of a pending one.
            Intent wallIntent = new Intent(context, ServiceWall.class);
            wallIntent.putExtra("ID", notificationData.getId_videowall());
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at that time; on Android 4.4 and later set() lets the
            // system deliver the alarm a little late.
            mgr.set(AlarmManager.RTC_WAKEUP, startInMillis, PendingIntent.getService(context, 9769, wallIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        } catch (Exception e) {
            Log.d("ERROR", e.getMessage());
        }

    }

    private void takeScreenshot() {
        // Re-broadcasts the bare SCREENSHOT action with no extras, for whichever receiver is
        // registered for it.
        Intent intent = new Intent(SCREENSHOT);
        context.sendBroadcast(intent);
    }

    private void updateSchedule() {
        // Forwards only the UpdateFunction parsed from the push, under the FUNCTION key.
        Intent intent = new Intent(UPDATE_SCHEDULE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FUNCTION", updateFunction);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

}
