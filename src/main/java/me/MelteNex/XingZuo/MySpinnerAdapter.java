/*
 * Supplies spinner rows that show each string of the given array centered, both in the closed
 * spinner and in its drop-down list, optionally at a fixed text size. Both view methods take the
 * same steps. They inflate the platform's simple spinner item layout only when no recycled view is
 * passed, fill its text1 TextView from items, center it, and apply g_iTextSize when it is
 * positive.
 */
package me.MelteNex.XingZuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MySpinnerAdapter extends ArrayAdapter<String> {

    public String items[] = new String[0];
    public Context context; 
    
    //g_iTextSize为0则不变，设置则必须大于0。
    public int g_iTextSize = 0; 

    public MySpinnerAdapter(Context context, int txtViewResourceId, String[] objects) {
        super(context, txtViewResourceId, objects);
        // items holds a reference to the same array given to the superclass, so adapter positions
        // index straight into it.
        items = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView main_text = (TextView) convertView.findViewById(android.R.id.text1);
        main_text.setText(items[position]);
        main_text.setGravity(android.view.Gravity.CENTER); // For text align
        // When the size is zero, a recycled view keeps whatever size it already had. A plain
        // number passed to setTextSize is taken as scaled pixels.
        if(g_iTextSize > 0)
            main_text.setTextSize(g_iTextSize);
        return convertView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView main_text = (TextView) convertView.findViewById(android.R.id.text1);
        main_text.setText(items[pos]);
        main_text.setGravity(android.view.Gravity.CENTER); // For text align
        if(g_iTextSize > 0)
            main_text.setTextSize(g_iTextSize);
        return convertView;
    }

}
