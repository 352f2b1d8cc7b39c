/*
 * A SimpleAdapter for the record list. After the normal binding it can give the two text views of
 * each row one shared size.
 */
package me.MelteNex.XingZuo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Record-list adapter over ItemTitle, ItemText and image; g_iTextSize 0 keeps the layout's sizes.
 */
public class MyListItemAdapter extends SimpleAdapter {

    //g_iTextSize为0则不变，设置则必须大于0。
    public int g_iTextSize = 0;

    public MyListItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Once a size is set, both ItemTitle and ItemText must exist in the row layout. The size
        // is in sp and is applied on every call, so recycled rows get it too.
        if (g_iTextSize > 0) {
            ((TextView) view.findViewById(R.id.ItemTitle)).setTextSize(g_iTextSize);
            ((TextView) view.findViewById(R.id.ItemText)).setTextSize(g_iTextSize);
        }
        return view;
    }
}
