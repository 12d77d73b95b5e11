/*
 * Keeps an ordered list of settings rows and draws each in one setting_item layout, showing or
 * hiding its description, new mark, love mark and check box by the row's type. Rows appear in the
 * order addItem added them, and a row's position is also its id.
 */
package com.gardaro.basesoccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardaro.basesoccer.R;
import com.gardaro.basesoccer.model.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one settings section, each drawn by its SettingData type.
 */
public class SettingAdapter extends BaseAdapter {
    private final Context context;
    private final List<SettingData> items = new ArrayList<>();

    public SettingAdapter(Context context) {
        this.context = context;
    }

    public void addItem(SettingData data) {
        items.add(data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every part below gets its visibility and content
        // on each call; otherwise a row could keep a mark from the row it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.setting_item, parent, false);
        SettingData data = items.get(position);
        int type = data.getType();
        ((TextView) view.findViewById(R.id.settingTitle)).setText(data.getTitle());
        TextView description = view.findViewById(R.id.settingDescription);
        description.setText(data.getDescription());
        // Only the three VALUE types show the description; for example, KEY_VALUE_NEW_LINK (4)
        // shows the description and the new mark, while KEY_LINK and DESCRIPTION show the title
        // alone.
        description.setVisibility(visible(type == SettingData.KEY_VALUE_LINK
                || type == SettingData.KEY_VALUE_LOVE_LINK || type == SettingData.KEY_VALUE_NEW_LINK));
        view.findViewById(R.id.settingNew).setVisibility(visible(type == SettingData.KEY_NEW_LINK
                || type == SettingData.KEY_VALUE_NEW_LINK));
        view.findViewById(R.id.settingLove).setVisibility(visible(type == SettingData.KEY_VALUE_LOVE_LINK));
        CheckBox check = view.findViewById(R.id.settingCheck);
        check.setVisibility(visible(type == SettingData.KEY_CHECK));
        // The checked state is set even when the box is hidden, so a reused box never keeps
        // another row's state.
        check.setChecked(data.getIschecked());
        return view;
    }

    private static int visible(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
