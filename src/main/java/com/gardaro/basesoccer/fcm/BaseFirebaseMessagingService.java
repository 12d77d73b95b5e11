package com.gardaro.basesoccer.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The app's push service: each message it is handed shows as a notification on the channel that
 * SoccerApplication.setupPushSetting last made.
 */
public class BaseFirebaseMessagingService extends FirebaseMessagingService {
    public static final String CHANNEL_NAME = "경기 알림";

    /**
     * Labels of the stored "notificationType": index 0 is default importance with vibration, 1 high
     * importance without vibration, 2 (the default) high importance with vibration.
     */
    public static final String[] NOTIFICATION_TYPE_LIST = { "기본", "팝업", "팝업 + 진동" };

    /** The channel id of a notification type: "SOCCER" for the default type 2 (or none yet). */
    public static String channelId(int type) {
        return type == 0 || type == 1 ? "SOCCER" + type : "SOCCER";
    }

    /**
     * Keeps this device's push token in the "global" preferences as "pushToken", where the API
     * requests read it. It answers null: the IBinder return type only lets it hide the hidden
     * static Context.getToken(Context) that the full framework classes declare.
     */
    public static IBinder getToken(Context context) {
        final Context app = context.getApplicationContext();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> app
                .getSharedPreferences("global", MODE_PRIVATE).edit().putString("pushToken", token).apply());
        return null;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        int type = getSharedPreferences("setting", MODE_PRIVATE).getInt("PREV_notificationType", 2);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, channelId(type)) : new Notification.Builder(this);
        Notification notification = builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                .notify((int) System.currentTimeMillis(), notification);
    }
}
