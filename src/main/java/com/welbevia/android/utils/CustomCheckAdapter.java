/*
 * Array adapter for a checked list of strings that restyles each row the platform layout produces,
 * giving black serif text with fixed padding.
 */
package com.welbevia.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomCheckAdapter extends ArrayAdapter<String>
{
    public CustomCheckAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_checked, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the simple_list_item_checked row being a TextView; recycled rows are
        // restyled on every call, so settings never carry over from an earlier position.
        TextView t = (TextView) super.getView(position, convertView, parent);
        t.setTextColor(Color.BLACK);
        t.setTextSize(20);
        // setTextSize(float) takes scaled pixels, but setMaxHeight takes plain pixels.
        t.setMaxHeight(20);
        t.setTypeface(Typeface.SERIF);
        t.setHighlightColor(Color.TRANSPARENT);
        t.setPadding(10, 10, 0, 20);

        return t;
    }
}
