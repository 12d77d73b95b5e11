/*
 * Robolectric tests of the app's start-up: the application object, the splash screen, the main tab
 * host and the push message service. Each test checks the state these leave behind in shared
 * preferences, in the notification manager or in the queue of started activities. One server is
 * started before any test in the class runs, and background replies are waited for with
 * AppDriver.await.
 */
package com.gardaro.EuroSoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.gardaro.basesoccer.MainActivity;
import com.gardaro.basesoccer.fcm.BaseFirebaseMessagingService;
import com.gardaro.basesoccer.util.StringUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Runs once before every test in the class, so all tests share the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void appStartKeepsDeviceIdAndSetsUpServices() {
        EuroSoccerApplication app = (EuroSoccerApplication) RuntimeEnvironment.getApplication();
        String deviceId = StringUtils.getDeviceId(app);
        // The device id is 32 lowercase hex characters before onCreate runs, and calling onCreate
        // must leave it unchanged.
        assertTrue(deviceId.matches("[0-9a-f]{32}"));
        app.onCreate();
        assertEquals(deviceId, StringUtils.getDeviceId(app));
        // After start-up the global preferences hold a non-empty push token; the empty default
        // makes a missing key fail the length check.
        assertTrue(app.getSharedPreferences("global", Context.MODE_PRIVATE).getString("pushToken", "").length() > 0);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The SOCCER channel must exist with high importance; if it is missing,
        // getNotificationChannel returns null and the test fails on that call.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("SOCCER").getImportance());
        assertTrue(ImageLoader.getInstance().isInited());
        // Repeat calls to getNetwork and getTracker must return one shared instance, not a new
        // object each time.
        assertSame(app.getNetwork(), app.getNetwork());
        assertNotNull(app.getTracker());
        assertSame(app.getTracker(), app.getTracker());
    }

    @Test
    public void splashCropsItsImageAndOpensMainAfterTheDelay() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ImageView.ScaleType.MATRIX, ((ImageView) splash.findViewById(R.id.imageView1)).getScaleType());
        // Nothing has started right after setup, so the move to main happens only after the delay
        // has passed.
        assertNull(shadowOf(splash).peekNextStartedActivityForResult());
        AppDriver.await(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainHostsTabsAndShowsNewMarkWhileNoticeUnread() throws Exception {
        MainActivity main = AppDriver.startMain().get();
        // The theme tab and the settings screen both run embedded inside main, so each reports
        // main as its parent.
        assertSame(main, main.getLocalActivityManager().getActivity(".tab.theme.ThemeActivity").getParent());
        assertSame(main, AppDriver.openSettings(main).getParent());
        View mark = main.findViewById(com.gardaro.basesoccer.R.id.tabSettingNew);
        // Waits until a reply has stored the notice key "1" in the global preferences; before that
        // the mark can't be judged.
        AppDriver.await(() -> "1".equals(main.getSharedPreferences("global", Context.MODE_PRIVATE).getString("notice", "")));
        assertEquals(View.VISIBLE, mark.getVisibility());
        // Recording notice "1" as read in the setting preferences and then recomputing with
        // setNewVisible hides the mark, because the read notice now equals the global one.
        main.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("lastUpdateNotice", "1").commit();
        main.setNewVisible();
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void pushMessageShowsOnSoccerChannel() {
        BaseFirebaseMessagingService service = Robolectric.setupService(BaseFirebaseMessagingService.class);
        // A data-only message with a title and a body is handed straight to the service, as a push
        // delivery would hand it.
        service.onMessageReceived(new RemoteMessage(Map.of("title", "킥오프", "body", "30분 전")));
        // Taking the first posted notification works because the service was set up fresh and this
        // message made the only one.
        Notification notification = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("SOCCER", notification.getChannelId());
        assertEquals("킥오프", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
