package com.gardaro.basesoccer.tab;

import android.app.Activity;

import com.gardaro.basesoccer.adv.AdvManager;

/**
 * Base of the screens that MainActivity hosts as its tabs; each names its ad client and ad type.
 */
public abstract class TabAbstractActivity extends Activity {
    protected abstract String getAdamClientId();

    protected abstract AdvManager.AdType getAdType();
}
