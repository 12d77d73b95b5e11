/*
 * Reuses the base league-order screen with this app's layout, enables multiple choice on the
 * inherited listview and attaches the inherited onDrop handler for drag reordering.
 */
package com.gardaro.EuroSoccer.tab.setting;

import android.os.Bundle;
import android.widget.AbsListView;

import com.gardaro.EuroSoccer.R;

public class SettingOrderLeagueActivity extends com.gardaro.basesoccer.tab.setting.SettingOrderLeagueActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_order_league);

		listview = findViewById(R.id.settingOrderLeagueList);
		listview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

		listview.setDropListener(onDrop);
	}
}
