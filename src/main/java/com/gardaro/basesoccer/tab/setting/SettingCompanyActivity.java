/*
 * Shows the company string resource as the screen's only view, a TextView made in code with no
 * layout file.
 */
package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gardaro.basesoccer.R;

public class SettingCompanyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView company = new TextView(this);
        company.setText(R.string.company);
        setContentView(company);
    }
}
