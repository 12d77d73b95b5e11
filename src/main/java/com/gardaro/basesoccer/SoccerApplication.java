/*
 * Sets up process-wide state when the app starts and offers a few package queries. onCreate stores
 * this object in a static field, gives the device a lasting random id, asks
 * BaseFirebaseMessagingService for a token and starts the Facebook SDK. It then configures the
 * global ImageLoader and builds the notification channel. setupPushSetting reads the chosen
 * notification type from the private "setting" preferences. It rebuilds the channel only when that
 * type differs from the one saved after the last build. Subclasses fix the Api type T by supplying
 * getNetwork and getTracker.
 */
package com.gardaro.basesoccer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.gardaro.basesoccer.api.Api;
import com.gardaro.basesoccer.fcm.BaseFirebaseMessagingService;
import com.gardaro.basesoccer.util.StringUtils;

import java.util.UUID;

public abstract class SoccerApplication<T extends Api> extends Application {
    /**
     * Set in onCreate; until then it is null and getContext throws a NullPointerException.
     */
    private static SoccerApplication instance;

    public static SoccerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }


    @Override
    public void onCreate() {
        // Assigned before any other startup step so that code run during start-up can already
        // reach getInstance and getContext.
        instance = this;
        super.onCreate();

        // The id is generated once and reused on later launches; a UUID's 36 characters minus its
        // 4 hyphens leave a 32-character hex id.
        if(StringUtils.getDeviceId(this)==null){
            StringUtils.setDeviceId(this,UUID.randomUUID().toString().replaceAll("-",""));
        }
        BaseFirebaseMessagingService.getToken(getApplicationContext());

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Images are cached in memory and on disk by default and fade in over 200 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().displayer(new FadeInBitmapDisplayer(200)).build();
        // The memory cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes, and only one decoded
        // size per image is kept in it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .memoryCacheSize(10 * 1024 * 1024)
                .build();

        // Must run before any ImageLoader display call, since the loader has no configuration
        // until init.
        ImageLoader.getInstance().init(config);
        setupPushSetting();
    }

    public void setupPushSetting(){
        // notification
        SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
        // With nothing saved the type is 2, which falls to the final branch: high importance with
        // vibration.
        int notiType = setting.getInt("notificationType", 2);
        // Integer.MIN_VALUE never matches a stored type, so on first launch the channel is always
        // built.
        int prevType = setting.getInt("PREV_notificationType", Integer.MIN_VALUE);
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if(prevType != notiType) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // A channel's importance and vibration cannot change after creation, and a deleted
                // channel made again under its id gets its old settings back, so each type has its
                // own id.
                mNotificationManager.deleteNotificationChannel(BaseFirebaseMessagingService.channelId(prevType));
                String id = BaseFirebaseMessagingService.channelId(notiType);
                NotificationChannel mChannel;
                // Type 0 is default importance with vibration, type 1 is high importance with no
                // vibration, and any other value is high importance with vibration.
                if (notiType == 0) {
                    mChannel = new NotificationChannel(id, BaseFirebaseMessagingService.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.setDescription("경기 시작 30분 전 알려드립니다.");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[] { 100, 200, 100, 200 });
                } else if (notiType == 1) {
                    mChannel = new NotificationChannel(id, BaseFirebaseMessagingService.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription("경기 시작 30분 전 알려드립니다.");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                } else {
                    mChannel = new NotificationChannel(id, BaseFirebaseMessagingService.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription("경기 시작 30분 전 알려드립니다.");
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[] { 100, 200, 100, 200 });
                }
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                mNotificationManager.createNotificationChannel(mChannel);
                // Saving the built type makes later calls skip the rebuild until the chosen type
                // changes.
                setting.edit().putInt("PREV_notificationType", notiType).apply();
            }
        }
    }
    public boolean isDebug(){
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit of the installed app's flags; a failed package lookup
            // yields false.
            return (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The installed versionName, or "" when the package lookup fails. */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each subclass supplies its own Api implementation, typed as T.
     */
    public abstract T getNetwork();
    public abstract Tracker getTracker();
}
