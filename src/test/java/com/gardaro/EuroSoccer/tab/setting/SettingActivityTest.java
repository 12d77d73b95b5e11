package com.gardaro.EuroSoccer.tab.setting;

import static com.gardaro.EuroSoccer.AppDriver.await;
import static com.gardaro.EuroSoccer.AppDriver.row;
import static com.gardaro.EuroSoccer.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardaro.EuroSoccer.AppDriver;
import com.gardaro.basesoccer.MainActivity;
import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.model.SettingData;
import com.gardaro.basesoccer.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<MainActivity> main;
    private SettingActivity settings;
    private SharedPreferences setting;

    @Before
    public void openSettings() throws Exception {
        AppDriver.startServer();
        main = AppDriver.startMain();
        settings = AppDriver.openSettings(main.get());
        setting = settings.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sectionsHaveDisabledHeadersAndEnabledRows() {
        ListAdapter adapter = ((ListView) settings.findViewById(R.id.settingList)).getAdapter();
        String[] headers = { "일반", "알림", "채널 구독", "서비스 정보", "" };
        int header = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isEnabled(i)) {
                assertTrue(adapter.getItem(i) instanceof SettingData);
            } else {
                assertEquals(headers[header++], adapter.getItem(i));
            }
        }
        assertEquals(headers.length, header);
        assertEquals(25, adapter.getCount());
    }

    @Test
    public void refreshIntervalIsStoredToastedAndShown() {
        tap(settings, "자동 새로고침 주기");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, setting.getInt("refreshInterval", 2));
        assertEquals("새로고침 주기를 1분(으)로 설정했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("1분", row(settings, "자동 새로고침 주기").getDescription());
    }

    @Test
    public void notificationTypeRemakesTheChannel() {
        NotificationManager manager = settings.getSystemService(NotificationManager.class);
        tap(settings, "알림 방법");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, setting.getInt("notificationType", 2));
        assertEquals("기본", row(settings, "알림 방법").getDescription());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("SOCCER").getImportance());
    }

    /** Taps a row and waits for the reply that redraws the list. */
    private void tapAndAwaitReply(String title) throws Exception {
        int[] changes = { 0 };
        ((ListView) settings.findViewById(R.id.settingList)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        tap(settings, title);
        await(() -> changes[0] > 0);
    }

    @Test
    public void alertSwitchesFollowAndKeepServerValues() throws Exception {
        SettingData game = row(settings, "관심경기 알림");
        SettingData team = row(settings, "내 응원팀 경기 알림");
        await(() -> game.getIschecked() && team.getIschecked());
        tapAndAwaitReply("관심경기 알림");
        assertFalse(game.getIschecked());
        game.setIschecked(true);
        main.pause().resume();
        await(() -> !game.getIschecked());

        // A reply without SUCCESS undoes only the tapped row.
        StringUtils.setDeviceId(settings, "");
        tapAndAwaitReply("내 응원팀 경기 알림");
        assertTrue(team.getIschecked());
        assertFalse(game.getIschecked());
    }

    @Test
    public void failedAlertRequestUndoesTheRowAndToasts() throws Exception {
        SettingData game = row(settings, "관심경기 알림");
        await(game::getIschecked);
        try (ServerSocket closed = new ServerSocket(0)) {
            AppDriver.proxyTo(closed.getLocalPort());
        }
        tap(settings, "관심경기 알림");
        await(game::getIschecked);
        assertEquals(settings.getString(R.string.error_push_setting), ShadowToast.getTextOfLatestToast());
    }
}
