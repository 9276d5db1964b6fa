/*
 * Backs a Spinner with a list of strings, building a new TextView for every closed-spinner view
 * and drop-down row rather than reusing the passed-in view. The closed view is centered, uses text
 * size 24 and shows a dropdown icon at its right. Drop-down rows use size 18 and are vertically
 * centered, and item ids are simply positions.
 */
package com.cydabex.customkeyboard.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cydabex.customkeyboard.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    /**
     * The list is stored by reference, so the count and rows reflect later changes to it, though
     * the adapter does not notify observers itself.
     */
    private ArrayList<String> items;

    public CustomSpinnerAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(context);
        // Padding is in raw pixels while setTextSize(18) is in scaled pixels, so the spacing does
        // not scale with density the way the text does.
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(18);
        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setText(items.get(position));
        txt.setTextColor(Color.BLACK);
        return txt;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(24);
        // The icon goes only in the right slot; zeros mean no drawable on the left, top and
        // bottom.
        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_dropdown, 0);
        txt.setText(items.get(i));
        txt.setTextColor(Color.BLACK);
        return txt;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
