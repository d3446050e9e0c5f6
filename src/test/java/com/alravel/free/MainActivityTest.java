package com.alravel.free;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    /** Job 1: the spinners rebuild the grid, its labels and the bracket image. */
    @Test
    public void spinnersRebuildTheGrid() {
        LinearLayout rows = activity.findViewById(R.id.llMain1);
        LinearLayout objective = activity.findViewById(R.id.llMain2);
        LinearLayout bracket = activity.findViewById(R.id.llMainskop);
        assertEquals(2, rows.getChildCount());
        // Per row: 3 fields, 2 labels and the sign spinner.
        assertEquals(6, ((LinearLayout) rows.getChildAt(0)).getChildCount());

        select(R.id.spinner, 1);
        select(R.id.spinner11, 2);
        assertEquals(3, rows.getChildCount());
        LinearLayout row = (LinearLayout) rows.getChildAt(2);
        assertEquals(10, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof EditText);
        assertEquals("x4 ", ((android.widget.TextView) row.getChildAt(7)).getText().toString());
        assertTrue(row.getChildAt(8) instanceof Spinner);
        // "F(x) =", 4 fields with their labels, then the max/min spinner.
        assertEquals(10, objective.getChildCount());
        assertEquals("x4 \u2192 ", ((android.widget.TextView) objective.getChildAt(8)).getText().toString());
        assertEquals(R.drawable.fs1, shadowOf(((ImageView) bracket.getChildAt(0)).getDrawable()).getCreatedFromResId());

        select(R.id.spinner, 8);
        assertEquals(10, rows.getChildCount());
        assertEquals(R.drawable.fs2, shadowOf(((ImageView) bracket.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
