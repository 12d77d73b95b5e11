package com.gardaro.basesoccer.api;

import org.json.JSONObject;

public interface Api {
    /** This device's two alert switches: {"gameAlarm": ..., "teamAlarm": ...}. */
    void getPushSetting(SoccerCallback<JSONObject> callback);

    /** Stores both switches; the reply's "status" is "SUCCESS" when they were kept. */
    void setPushSetting(boolean gameAlarm, boolean teamAlarm, SoccerCallback<JSONObject> callback);

    /** The current notice key and the latest version: {"notice": ..., "version": ...}. */
    void getAppInfo(SoccerCallback<JSONObject> callback);
}
