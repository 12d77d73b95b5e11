package com.gardaro.basesoccer.model;

/**
 * The server's alert switches, read by Gson from the getPushSetting reply.
 */
public class SettingPushData {
    private boolean gameAlarm;
    private boolean teamAlarm;

    public boolean isGameAlarm() {
        return gameAlarm;
    }

    public boolean isTeamAlarm() {
        return teamAlarm;
    }
}
