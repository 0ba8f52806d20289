package com.garrenor.men.sunglasses.photo.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Font list rows: each shows its model's name in the font at that position,
 * fonts/font_(position + 1).ttf, the same order as Thiird's Fonts.
 */
public class MyAdapter extends ArrayAdapter<Model> {

    private final Context context;

    /**
     * The activity goes to ArrayAdapter for the row layout; context is used only for the font
     * assets.
     */
    public MyAdapter(Activity activity, ArrayList<Model> models, Context context) {
        super(activity, android.R.layout.simple_list_item_1, models);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        // Position 0 loads fonts/font_1.ttf and row 3 loads font_4.ttf, so the list needs one font
        // file per row.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font_" + (position + 1) + ".ttf"));
        return row;
    }
}
