/*
 * Checks that CustomSpinnerAdapter shows the first item in the closed spinner with a right-hand
 * drawable and none on the left, while drop-down rows carry none on the right.
 */
package com.cydabex.customkeyboard.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomSpinnerAdapterTest {
    @Test
    public void spinnerShowsListWithArrowOnClosedViewOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new CustomSpinnerAdapter(context, new ArrayList<>(List.of("English", "French"))));
        // The spinner creates its selected view only on layout, so it is measured at 600 pixels
        // wide and laid out first.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        spinner.layout(0, 0, 600, spinner.getMeasuredHeight());

        TextView closed = (TextView) spinner.getSelectedView();
        assertEquals("English", closed.getText().toString());
        // Compound drawables come as left, top, right and bottom, so index 0 is the left one and
        // index 2 the right.
        assertNull(closed.getCompoundDrawables()[0]);
        assertNotNull(closed.getCompoundDrawables()[2]);
        TextView row = (TextView) spinner.getAdapter().getDropDownView(1, null, spinner);
        assertEquals("French", row.getText().toString());
        assertNull(row.getCompoundDrawables()[2]);
    }
}
