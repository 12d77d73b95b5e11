package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.basesoccer.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The teams, each with a love mark that a tap turns on or off. The chosen teams are kept as
 * "cheerTeams" in the "global" preferences and their count as "cheerCount_v2".
 */
public class SettingMyTeamActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences global = getSharedPreferences("global", MODE_PRIVATE);
        final Set<String> chosen = new HashSet<>(global.getStringSet("cheerTeams", Collections.emptySet()));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.teams)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, chosen.contains(getItem(position))
                        ? R.drawable.btn_love_on_normal : R.drawable.btn_love_off_normal, 0);
                return view;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String team = adapter.getItem(position);
            if (!chosen.remove(team)) {
                chosen.add(team);
            }
            // A copy is stored: the preferences must not hold the set that later taps change.
            global.edit().putStringSet("cheerTeams", new HashSet<>(chosen))
                    .putInt("cheerCount_v2", chosen.size()).apply();
            adapter.notifyDataSetChanged();
        });
        setContentView(list);
    }
}
