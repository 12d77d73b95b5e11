/*
 * Sets up analytics, the Kakao SDK and the GA helper when the app starts, then lazily creates and
 * shares one API client and one analytics tracker.
 */
package com.gardaro.EuroSoccer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.kakao.sdk.common.KakaoSdk;
import com.gardaro.EuroSoccer.network.EuroSoccerApi;
import com.gardaro.basesoccer.SoccerApplication;
import com.gardaro.basesoccer.util.GAUtil;

public class EuroSoccerApplication extends SoccerApplication<EuroSoccerApi> {

    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    private EuroSoccerApi network;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any getTracker call, which builds the tracker from this instance.
        analytics = GoogleAnalytics.getInstance(this);

        KakaoSdk.init(this, getString(R.string.kakao_app_key));

        GAUtil.init(this);
    }

    @Override
    public synchronized EuroSoccerApi getNetwork() {
        if (network == null) {
            network = new EuroSoccerApi(this);
        }
        return network;
    }

    @Override
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = analytics.newTracker(R.string.ga_trackingId);
        }
        return tracker;
    }
}
