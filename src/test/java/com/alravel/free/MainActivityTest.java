/*
 * Exercises MainActivity's input screen under Robolectric. Each test starts from a non-first
 * launch, so the drawer stays shut. It then drives the screen through Driver's spinner, fill and
 * solve helpers or through the on-screen keyboard. It checks the grid's views, the toasts and the
 * extras of the Intent that = starts. Constraint field ids are row times 100 plus column, and
 * objective ids are the bare column, so 203 is row 2, column 3.
 */
package com.alravel.free;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.alravel.free.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = launchMain(false);
    }

    /** The spinners rebuild the grid, its labels and the bracket image. */
    @Test
    public void spinnersRebuildTheGrid() {
        LinearLayout rows = activity.findViewById(R.id.llMain1);
        LinearLayout objective = activity.findViewById(R.id.llMain2);
        LinearLayout bracket = activity.findViewById(R.id.llMainskop);
        // The default grid is two constraints of two variables. Spinner positions count from 2, so
        // position 1 below means 3 rows and position 2 means 4 variables.
        assertEquals(2, rows.getChildCount());
        // Per row: 3 fields, 2 labels and the sign spinner.
        assertEquals(6, ((LinearLayout) rows.getChildAt(0)).getChildCount());

        select(activity, R.id.spinner, 1);
        select(activity, R.id.spinner11, 2);
        assertEquals(3, rows.getChildCount());
        LinearLayout row = (LinearLayout) rows.getChildAt(2);
        // Four variables give four field and label pairs, the sign spinner and the right-hand
        // field. Child 7 is therefore the last label and child 8 the spinner.
        assertEquals(10, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof EditText);
        assertEquals("x4 ", ((TextView) row.getChildAt(7)).getText().toString());
        assertTrue(row.getChildAt(8) instanceof Spinner);
        // "F(x) =", 4 fields with their labels, then the max/min spinner.
        assertEquals(10, objective.getChildCount());
        assertEquals("x4 \u2192 ", ((TextView) objective.getChildAt(8)).getText().toString());
        // Three rows draw the bracket from fs1; the ten rows set next switch it to fs2.
        assertEquals(R.drawable.fs1, shadowOf(((ImageView) bracket.getChildAt(0)).getDrawable()).getCreatedFromResId());

        select(activity, R.id.spinner, 8);
        assertEquals(10, rows.getChildCount());
        assertEquals(R.drawable.fs2, shadowOf(((ImageView) bracket.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    /** Presses the hexkbd.xml key with this label through the keyboard's own listener. */
    void press(String label) throws Exception {
        KeyboardView view = activity.findViewById(R.id.keyboardview);
        // The listener getter is not public, so reflection fetches the listener the view
        // installed. The test can then send keys without simulating touches.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                ((KeyboardView.OnKeyboardActionListener) listener.invoke(view)).onKey(key.codes[0], key.codes);
                idle();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** The custom keyboard types, deletes, moves, clears and cancels. */
    @Test
    public void customKeyboardEditsTheGrid() throws Exception {
        EditText first = activity.findViewById(101);
        Button solve = activity.findViewById(R.id.btnrozv);
        first.requestFocus();
        // Focusing a grid field shows the custom keyboard and hides the llHidden block in its
        // place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboardview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llHidden).getVisibility());
        // The last key deletes one character, so -1.57 becomes -1.5.
        for (String key : new String[]{"-", "1", ".", "5", "7", "\u232b"}) press(key);
        assertEquals("-1.5", first.getText().toString());

        press("\u25b6");
        assertTrue(activity.findViewById(102).hasFocus());
        // While a field has focus, the = button names the focused cell instead: constraint 1,
        // variable 2 for field 102.
        assertEquals("System of constraints\nConstraint 1\nVariable 2", solve.getText().toString());
        press("\u25bc");
        assertTrue(activity.findViewById(202).hasFocus());
        assertEquals("System of constraints\nConstraint 2\nVariable 2", solve.getText().toString());
        press("\u25bc"); // the last row stops the move
        assertTrue(activity.findViewById(202).hasFocus());
        press("\u25c0");
        assertTrue(activity.findViewById(201).hasFocus());
        press("\u25b2");
        assertTrue(activity.findViewById(101).hasFocus());
        assertEquals("System of constraints\nConstraint 1\nVariable 1", solve.getText().toString());

        press("C");
        assertEquals("", first.getText().toString());
        press("\u2715");
        // The cancel key restores the = label and swaps the keyboard back for the hidden block.
        assertEquals("=", solve.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboardview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHidden).getVisibility());
    }

    /** = checks every field, then opens Result with the problem in its extras. */
    @Test
    public void solveChecksTheFieldsAndOpensResult() {
        Button solve = activity.findViewById(R.id.btnrozv);
        solve.performClick();
        // With every field empty, = only shows a toast and starts nothing.
        assertEquals(activity.getString(R.string.OneOrMore), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        fill(activity, "min 1 -2 3; 1 2 3 <= 4; 5 6 -7.5 >= 8");
        ((EditText) activity.findViewById(203)).setText("1..2");
        solve.performClick();
        // A malformed number such as 1..2 blocks solving with a different toast.
        assertEquals(activity.getString(R.string.IncorrectDataEntry), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(203)).setText("-7.5");
        Intent intent = solve(activity);
        assertEquals(Result.class.getName(), intent.getComponent().getClassName());
        // n is the constraint count, and m is the variables plus the right-hand column. maxmin is
        // 2 for min. dor holds the sign spinner position plus one, so <= is 2 and >= is 3.
        assertEquals(2, intent.getIntExtra("n", 0));
        assertEquals(4, intent.getIntExtra("m", 0));
        assertEquals(2, intent.getIntExtra("maxmin", 0));
        // Cell keys read as num1, then the zero-based row, an underscore and the zero-based
        // column. So num10_3 is row 1's right-hand 4 and num11_2 is row 2's -7.5. function1 is the
        // second objective coefficient.
        assertEquals(4, intent.getDoubleExtra("num10_3", 0), 0);
        assertEquals(-7.5, intent.getDoubleExtra("num11_2", 0), 0);
        assertEquals(-2, intent.getDoubleExtra("function1", 0), 0);
        assertEquals(2, intent.getIntExtra("dor0", 0));
        assertEquals(3, intent.getIntExtra("dor1", 0));
    }

    /** Row 1 column 11 and row 11 column 1 reach Result as two values. */
    @Test
    public void bigGridKeepsEveryCell() {
        // Position 10 on both spinners gives 12 rows of 12 variables. Column 13 holds each
        // right-hand side, and the loop also fills objective ids 1 to 12.
        select(activity, R.id.spinner, 10);
        select(activity, R.id.spinner11, 10);
        for (int i = 1; i <= 12; i++) {
            for (int j = 1; j <= 13; j++) ((EditText) activity.findViewById(i * 100 + j)).setText("1");
            ((EditText) activity.findViewById(i)).setText("1");
        }
        ((EditText) activity.findViewById(212)).setText("5");
        ((EditText) activity.findViewById(1202)).setText("7");
        Intent intent = solve(activity);
        // Field 212 (row 2, column 12) arrives as num11_11 and field 1202 as num111_1; without the
        // underscore both keys would read num1111.
        assertEquals(5, intent.getDoubleExtra("num11_11", 0), 0);
        assertEquals(7, intent.getDoubleExtra("num111_1", 0), 0);
    }
}
