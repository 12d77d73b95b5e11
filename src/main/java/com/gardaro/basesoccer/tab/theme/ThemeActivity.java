/*
 * Shows the theme layout, the first tab that MainActivity opens, and answers null for both its ad
 * client id and its ad type.
 */
package com.gardaro.basesoccer.tab.theme;

import android.os.Bundle;

import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.adv.AdvManager;
import com.gardaro.basesoccer.tab.TabAbstractActivity;

public class ThemeActivity extends TabAbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme);
    }

    @Override
    protected String getAdamClientId() {
        return null;
    }

    @Override
    protected AdvManager.AdType getAdType() {
        return null;
    }
}
