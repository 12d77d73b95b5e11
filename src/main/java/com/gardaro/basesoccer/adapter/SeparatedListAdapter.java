package com.gardaro.basesoccer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections one after another, each under a header made from headerLayout (a TextView). Headers
 * are not enabled, so a tap on one reaches no item click.
 */
public class SeparatedListAdapter extends BaseAdapter {
    private final Context context;
    private final int headerLayout;
    private final List<String> titles = new ArrayList<>();
    private final List<Adapter> sections = new ArrayList<>();

    public SeparatedListAdapter(Context context, int headerLayout) {
        this.context = context;
        this.headerLayout = headerLayout;
    }

    /**
     * The two texts between title and adapter are extra header texts that no screen shows here.
     */
    public void addSection(String title, String subTitle, String more, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
    }

    /** The section of a position and the row within it, -1 for the section's header. */
    private int[] locate(int position) {
        for (int section = 0; ; section++) {
            int size = sections.get(section).getCount() + 1;
            if (position < size) {
                return new int[] { section, position - 1 };
            }
            position -= size;
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            count += section.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? titles.get(at[0]) : sections.get(at[0]).getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isEnabled(position) ? 1 : 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] >= 0) {
            return sections.get(at[0]).getView(at[1], convertView, parent);
        }
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(headerLayout, parent, false));
        header.setText(titles.get(at[0]));
        return header;
    }
}
