/*
 * Receives Firebase Cloud Messaging pushes, copies the data payload into a NotificationData
 * object, and forwards it to MyBroadcastReceiver as a broadcast whose action names the push type.
 * onMessageReceived parses only the keys each push type needs. setIntent then builds one base
 * Intent carrying the object under the "NOTIFICATION" extra, and a per-type helper sends a copy of
 * it with the matching action. The fields notification, data, notificationData and intent are set
 * by onMessageReceived and read by the later methods, so those methods depend on it having run
 * first. Refreshed tokens are handed to ApplicationData.
 */
package com.belteto.digitalsignage.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.NotificationData;
import com.belteto.digitalsignage.modelo.UpdateFunction;
import com.belteto.digitalsignage.util.ApplicationData;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class DigitalSignageMessageService extends FirebaseMessagingService {

    private static String LOG_TAG = DigitalSignageMessageService.class.getSimpleName();

    /**
     * Base intent aimed at MyBroadcastReceiver, rebuilt by setIntent for each parsed push; the
     * senders copy it before setting an action, so the base itself never gets one.
     */
    private Intent intent;
    /**
     * Parsed form of the latest message that had a data payload; a message without data leaves the
     * previous value in place.
     */
    private NotificationData notificationData = null;
    private Map<String, String> data;
    private RemoteMessage.Notification notification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(LOG_TAG, "From: " + remoteMessage.getFrom());
        // Kept alongside the data map because only sendNotification reads the title and body from
        // it.
        notification = remoteMessage.getNotification();
        data = remoteMessage.getData();

        // Check if message contains a data payload.
        if (data.size() > 0) {
            Log.d(LOG_TAG, "Message data payload: " + data);
            // Any parse failure, such as a missing key handing null to parseLong or non-numeric
            // text, jumps to the catch, so a malformed push is logged and no broadcast is sent.
            try {
                notificationData = new NotificationData();
                notificationData.setTipo(data.get(NotificationData.TIPO));
                // Which further keys are read depends on getPushType: a list update reads none, a
                // schedule update reads only the three function keys, and every other type needs
                // ID, HORIZONTAL and EMPRESA.
                if (notificationData.getPushType() == NotificationData.PushType.UPDATE_LIST ||
                        notificationData.getPushType() == NotificationData.PushType.UPDATE_SCHEDULE) {
                    if (notificationData.getPushType() == NotificationData.PushType.UPDATE_SCHEDULE) {
                        UpdateFunction updateFunction = new UpdateFunction();
                        // Example: MOVIE_ID "12", FUNCTION_ID "40" and SOLD_OUT "true" give ids 12
                        // and 40 with soldOut true; Boolean.parseBoolean never throws and yields
                        // false for anything except "true" in any case, including a missing key.
                        updateFunction.setMovieId(Long.parseLong(data.get(NotificationData.MOVIE_ID)));
                        updateFunction.setFunctionId(Long.parseLong(data.get(NotificationData.FUNCTION_ID)));
                        updateFunction.setSoldOut(Boolean.parseBoolean(data.get(NotificationData.SOLD_OUT)));
                        notificationData.setUpdateFunction(updateFunction);
                    }
                } else {
                    notificationData.setId(Long.parseLong(data.get(NotificationData.ID)));
                    // HORIZONTAL is an integer flag: "1" makes the device horizontal, any other
                    // integer such as "0" or "2" does not, and a non-integer aborts the whole
                    // message.
                    int esHorizontal = Integer.parseInt(data.get(NotificationData.HORIZONTAL));
                    notificationData.setEs_horizontal(esHorizontal == 1);
                    notificationData.setEmpresa_id(Long.parseLong(data.get(NotificationData.EMPRESA)));
                    // SET_VIDEO also carries the wall and the minute it starts at.
                    if (notificationData.getPushType() == NotificationData.PushType.SET_VIDEO) {
                        notificationData.setMinuto(data.get(NotificationData.MINUTO));
                        notificationData.setId_videowall(Integer.parseInt(data.get(NotificationData.VIDEO)));
                    }
                }
                Log.d(LOG_TAG, "Notification: " + notificationData.toString());

                // Reached only after every required key has parsed, so a half-filled object is
                // never broadcast.
                setIntent();

            } catch (Exception e) {
                // Only the exception message is logged; the push is not retried.
                Log.d(LOG_TAG, "FAIL: " + e.getMessage());
            }
        }

    }

    /**
     * Sends the parsed push to MyBroadcastReceiver with the action matching its type. UPDATE_LIST
     * is sent as RESET_DEVICE_DATA, so the receiver clears downloads and restarts synchronization
     * as it does for a device reset. A type with no case sends nothing.
     */
    private void setIntent() {

        intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);

        Bundle bundle = new Bundle();
        // Stored under the key MyBroadcastReceiver.onReceive reads back; it also pulls the
        // UpdateFunction out of this object, so both types must stay Serializable.
        bundle.putSerializable("NOTIFICATION", notificationData);
        intent.putExtras(bundle);

        switch (notificationData.getPushType()) {
            case SET_DEVICE_DATA:
                setDeviceData();
                break;
            case SYN_DEVICE_DATA:
                synDeviceData();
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
            case UPDATE_LIST:
                resetDeviceData();
                break;
        }

    }

    /**
     * Each sender copies the base intent, so every broadcast carries the same extras while the
     * action is set on the copy only.
     */
    private void setDeviceData() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.SET_DEVICE_DATA));
    }

    private void synDeviceData() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.SYNC_DEVICE_DATA));
    }

    private void resetDeviceData() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.RESET_DEVICE_DATA));
    }

    private void resetAllData() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.RESET_ALL_DATA));
    }

    private void setVideo() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.SET_VIDEO));
    }

    private void takeScreenshot() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.SCREENSHOT));
    }

    private void updateSchedule() {
        sendBroadcast(new Intent(intent).setAction(MyBroadcastReceiver.UPDATE_SCHEDULE));
    }

    @Override
    public void onNewToken(String s) {
        Log.d(LOG_TAG, "Refreshed token: " + s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        ApplicationData.setFCMToken(getApplicationContext(), token);
    }

    /**
     * Builds and shows a system notification from the stored title and body that opens the stored
     * intent on tap. It relies on the fields onMessageReceived and setIntent fill in.
     */
    private void sendNotification() {

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setContentInfo(notification.getTitle())
                .setLargeIcon(icon)
                .setColor(Color.RED)
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        try {
            // An optional picture_url data key adds a big-picture style. An absent or empty value
            // keeps the plain layout, and a download failure is printed while the notification
            // still shows without the picture.
            String picture_url = data.get("picture_url");
            if ( picture_url != null && !"".equals( picture_url ) ) {
                URL url = new URL(picture_url);
                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(notification.getBody()));
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (API 26); older versions use the
        // builder's own sound, light and vibration settings.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    getString(R.string.default_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setDescription(getString(R.string.default_notification_channel_description));
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
