/*
 * Robolectric tests of the settings screen embedded in the main activity. Each test taps a row by
 * its title, then checks what the tap produced: values written to the setting or global
 * preferences, the row's description or type, a dialog, toast or notification channel, or a
 * started screen. Rows whose value comes from the server are checked only after awaiting the
 * reply. When a test needs the list rebuilt from stored values, it pauses and resumes main.
 * Started screens are taken from the application's started-activity queue and built with that same
 * intent.
 */
package com.gardaro.EuroSoccer.tab.setting;

import static com.gardaro.EuroSoccer.AppDriver.await;
import static com.gardaro.EuroSoccer.AppDriver.row;
import static com.gardaro.EuroSoccer.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.EuroSoccer.AppDriver;
import com.gardaro.basesoccer.MainActivity;
import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.model.SettingData;
import com.gardaro.basesoccer.tab.setting.SettingCompanyActivity;
import com.gardaro.basesoccer.tab.setting.SettingInitializedActivity;
import com.gardaro.basesoccer.tab.setting.SettingMyTeamActivity;
import com.gardaro.basesoccer.tab.setting.SettingNoticeActivity;
import com.gardaro.basesoccer.tab.setting.SettingVersionActivity;
import com.gardaro.basesoccer.util.StringUtils;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The controller is kept so that tests can pause and resume main whenever the settings rows
     * must be refreshed.
     */
    private ActivityController<MainActivity> main;
    private SettingActivity settings;
    /**
     * setting holds the user's choices; global holds values that arrive in replies, such as notice
     * and version, and app-wide counters such as cheerCount_v2.
     */
    private SharedPreferences setting;
    private SharedPreferences global;

    @Before
    public void openSettings() throws Exception {
        // Runs before each test, and Robolectric gives each test a new application, so preferences
        // start empty every time.
        AppDriver.startServer();
        main = AppDriver.startMain();
        settings = AppDriver.openSettings(main.get());
        setting = settings.getSharedPreferences("setting", Context.MODE_PRIVATE);
        global = settings.getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call sees a later start,
     * and it returns null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen that the last tap started. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen with the started intent passes its extras along, as a real start
        // would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View content(Activity screen) {
        // The first child of the content frame is the root view the screen set, such as the team
        // ListView or the notice WebView.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void sectionsHaveDisabledHeadersAndEnabledRows() {
        ListAdapter adapter = ((ListView) settings.findViewById(R.id.settingList)).getAdapter();
        // Five disabled header items, the last one an empty string, split the list; every enabled
        // position must hold a SettingData row.
        String[] headers = { "일반", "알림", "채널 구독", "서비스 정보", "" };
        int header = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isEnabled(i)) {
                assertTrue(adapter.getItem(i) instanceof SettingData);
            } else {
                // Headers must appear in this order; a sixth disabled item would run past the
                // array and throw.
                assertEquals(headers[header++], adapter.getItem(i));
            }
        }
        assertEquals(headers.length, header);
        // The list has 25 items in all, so there are 20 rows besides the five headers.
        assertEquals(25, adapter.getCount());
    }

    @Test
    public void refreshIntervalIsStoredToastedAndShown() {
        tap(settings, "자동 새로고침 주기");
        // Item 3 in the choice dialog is stored as 3 under refreshInterval (whose default is 2),
        // and 1분 is shown in both the toast and the row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, setting.getInt("refreshInterval", 2));
        assertEquals("새로고침 주기를 1분(으)로 설정했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("1분", row(settings, "자동 새로고침 주기").getDescription());
    }

    @Test
    public void notificationTypeRemakesTheChannel() {
        NotificationManager manager = settings.getSystemService(NotificationManager.class);
        tap(settings, "알림 방법");
        // Choosing item 0 stores type 0 and creates channel SOCCER0 at default importance;
        // choosing item 2 afterwards brings back channel SOCCER at high importance, so the channel
        // id follows the type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, setting.getInt("notificationType", 2));
        assertEquals("기본", row(settings, "알림 방법").getDescription());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("SOCCER0").getImportance());
        tap(settings, "알림 방법");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("SOCCER").getImportance());
    }

    /** Taps a row and waits for the reply that redraws the list. */
    private void tapAndAwaitReply(String title) throws Exception {
        // The one-element array lets the anonymous observer count changes, since it can only
        // capture effectively final locals.
        int[] changes = { 0 };
        ((ListView) settings.findViewById(R.id.settingList)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The observer is registered before the tap so that the redraw after the reply is not
        // missed.
        tap(settings, title);
        await(() -> changes[0] > 0);
    }

    @Test
    public void alertSwitchesFollowAndKeepServerValues() throws Exception {
        SettingData game = row(settings, "관심경기 알림");
        SettingData team = row(settings, "내 응원팀 경기 알림");
        // Both switches start on, from the server's first reply.
        await(() -> game.getIschecked() && team.getIschecked());
        tapAndAwaitReply("관심경기 알림");
        assertFalse(game.getIschecked());
        // The local row is forced back on; pausing and resuming must refetch it and turn it off
        // again, which shows the server kept the tapped value.
        game.setIschecked(true);
        main.pause().resume();
        await(() -> !game.getIschecked());

        // A reply without SUCCESS undoes only the tapped row.
        StringUtils.setDeviceId(settings, "");
        // With the device id emptied, tapping the team row still leaves it checked after the
        // reply, while the game row keeps its earlier off state.
        tapAndAwaitReply("내 응원팀 경기 알림");
        assertTrue(team.getIschecked());
        assertFalse(game.getIschecked());
    }

    @Test
    public void failedAlertRequestUndoesTheRowAndToasts() throws Exception {
        SettingData game = row(settings, "관심경기 알림");
        await(game::getIschecked);
        // Binding port 0 picks a free port, and the try block closes it before the tap, so the
        // proxy points at a port where nothing listens and the request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppDriver.proxyTo(closed.getLocalPort());
        }
        tap(settings, "관심경기 알림");
        // Awaiting the row checked again covers the failure path, which also shows the
        // error_push_setting toast.
        await(game::getIschecked);
        assertEquals(settings.getString(R.string.error_push_setting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelLinkOpensItsAppElseTheWebPage() {
        tap(settings, "유튜브");
        // Activity checks are off at this point, so the first tap's intent, aimed at the YouTube
        // app package, is recorded even though no such app is installed.
        Intent app = nextStarted();
        assertEquals("com.google.android.youtube", app.getPackage());

        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With a browser that handles https VIEW intents and activity checks turned on, the
        // app-targeted intent no longer resolves; the link falls back to an intent with no package
        // and the same URI, and the browser filter lets that one start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(settings, "유튜브");
        Intent web = nextStarted();
        assertNull(web.getPackage());
        assertEquals(app.getData(), web.getData());
    }

    @Test
    public void myTeamsCountShowsOnTheRow() {
        tap(settings, "내 응원팀");
        ListView teams = (ListView) content(open(SettingMyTeamActivity.class));
        // Clicking positions 0, 1 and 0 picks team 0, picks team 1, then drops team 0 again, which
        // leaves one team.
        teams.performItemClick(null, 0, 0);
        teams.performItemClick(null, 1, 1);
        teams.performItemClick(null, 0, 0);
        // Pausing and resuming main rebuilds the row from the stored teams, giving count 1 and the
        // value-link type.
        main.pause().resume();
        assertEquals("1", row(settings, "내 응원팀").getDescription());
        assertEquals(SettingData.KEY_VALUE_LOVE_LINK, row(settings, "내 응원팀").getType());
    }

    @Test
    public void leagueDropIsKeptForTheNextOpening() {
        tap(settings, "리그 우선순위");
        DragSortListView list = open(SettingOrderLeagueActivity.class).findViewById(R.id.settingOrderLeagueList);
        // The drop listener is read from DragSortListView's private field so a drop can be fired
        // without a drag gesture.
        DragSortListView.DropListener drop = ReflectionHelpers.getField(list, "mDropListener");
        // Dropping an item onto its own position stores no order.
        drop.drop(1, 1);
        assertNull(setting.getString("leagueOrder", null));
        // Moving position 0 to position 2 stores the order; reopening builds the list from it, and
        // the checks expect the former second league first and the former first league third.
        drop.drop(0, 2);
        tap(settings, "리그 우선순위");
        list = open(SettingOrderLeagueActivity.class).findViewById(R.id.settingOrderLeagueList);
        assertEquals("라리가", list.getAdapter().getItem(0));
        assertEquals("프리미어리그", list.getAdapter().getItem(2));
    }

    @Test
    public void resetClearsSettingsAfterConfirming() {
        // Values are seeded in both preference files to show that reset clears each of them.
        setting.edit().putInt("refreshInterval", 3).commit();
        global.edit().putInt("cheerCount_v2", 2).commit();
        tap(settings, "설정 초기화");
        Activity reset = open(SettingInitializedActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm button posted, before the preferences
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(setting.contains("refreshInterval"));
        assertFalse(global.contains("cheerCount_v2"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void noticeRowMarksTheNoticeReadAndShowsIt() throws Exception {
        // Waits for the notice key from the server before resuming main, so the row is rebuilt as
        // unread with the new-link type.
        await(() -> global.contains("notice"));
        main.pause().resume();
        assertEquals(SettingData.KEY_NEW_LINK, row(settings, "공지사항").getType());
        tap(settings, "공지사항");
        // Tapping stores notice 1 as read at once, before the notice screen is built.
        assertEquals("1", setting.getString("lastUpdateNotice", ""));
        Activity notice = open(SettingNoticeActivity.class);
        assertEquals(notice.getString(R.string.NOTICE_URL), shadowOf((WebView) content(notice)).getLastLoadedUrl());
        main.pause().resume();
        assertEquals(SettingData.KEY_LINK, row(settings, "공지사항").getType());
        // After another resume the row is a plain link, and main's settings-tab mark is hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.tabSettingNew).getVisibility());
    }

    @Test
    public void versionRowOpensInstalledAndLatestVersion() throws Exception {
        // The row shows the installed version with a v prefix before any reply arrives.
        assertEquals("v2.9.8", row(settings, "버전").getDescription());
        await(() -> global.contains("version"));
        // The version from the reply is replaced with 3.0.0 so that the screen's latest version
        // differs from the installed 2.9.8.
        global.edit().putString("version", "3.0.0").commit();
        tap(settings, "버전");
        Activity version = open(SettingVersionActivity.class);
        assertEquals("현재 버전: 2.9.8", ((TextView) version.findViewById(R.id.versionCurrent)).getText().toString());
        assertEquals("최신 버전: 3.0.0", ((TextView) version.findViewById(R.id.versionLatest)).getText().toString());
        version.findViewById(R.id.versionUpdate).performClick();
        // The update button starts a view of UPDATE_URL.
        assertEquals(version.getString(R.string.UPDATE_URL), nextStarted().getDataString());
    }

    @Test
    public void copyrightRowOpensTheCompany() {
        tap(settings, "© EXAMPLE CO");
        assertEquals("© EXAMPLE CO", ((TextView) content(open(SettingCompanyActivity.class))).getText().toString());
    }
}
