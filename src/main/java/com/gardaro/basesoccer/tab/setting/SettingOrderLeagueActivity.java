package com.gardaro.basesoccer.tab.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.gardaro.basesoccer.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The leagues in the order kept as "leagueOrder" in the "setting" preferences. A subclass sets the
 * layout, assigns listview and gives it onDrop in its onCreate; the leagues reach the list after.
 */
public class SettingOrderLeagueActivity extends Activity {
    protected DragSortListView listview;

    private SharedPreferences setting;
    private List<String> leagues;
    private ArrayAdapter<String> adapter;

    /**
     * Moves the dropped league from its old place to the new one and keeps the new order.
     */
    protected DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from == to) {
                return;
            }
            String league = adapter.getItem(from);
            adapter.remove(league);
            adapter.insert(league, to);
            setting.edit().putString("leagueOrder", new Gson().toJson(leagues)).apply();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = getSharedPreferences("setting", MODE_PRIVATE);
        String order = setting.getString("leagueOrder", null);
        leagues = new ArrayList<>(Arrays.asList(order == null
                ? getResources().getStringArray(R.array.leagues) : new Gson().fromJson(order, String[].class)));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, leagues);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        listview.setAdapter(adapter);
    }
}
