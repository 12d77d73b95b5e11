/*
 * Binds the shared base theme screen to this app's package.
 */
package com.gardaro.EuroSoccer.tab.theme;

public class ThemeActivity extends com.gardaro.basesoccer.tab.theme.ThemeActivity {
}
