package com.alravel.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would: launches its activities and fills the grid. */
final class Driver {
    /**
     * The list order matches the positions of each row's sign spinner, so indexOf of a sign token
     * is the selection to set.
     */
    static final List<String> SIGNS = Arrays.asList("=", "<=", ">=");

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * With firstLaunch false, counter 1 is stored before the activity starts, so MainActivity
     * treats this as a later launch. NavigationTest shows the drawer stays closed then.
     */
    static MainActivity launchMain(boolean firstLaunch) {
        if (!firstLaunch)
            RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.APP_PREFERENCES, 0)
                    .edit().putInt(MainActivity.APP_PREFERENCES_COUNTER, 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A stored language unlike the configuration's restarts the app: drop that Intent.
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return activity;
    }

    static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /**
     * Fills the grid of MainActivity or EditSimplex from "max c1 c2; a11 a12 <= b1; ...": the
     * objective with max or min, then one constraint a row.
     */
    static void fill(Activity activity, String problem) {
        // Spinner positions start at a count of 2. For "max 3 5; 1 0 <= 4; 0 2 <= 12; 3 2 <= 18",
        // n is 3 and variables is 2, so the spinners get positions 1 and 0. Both are set first
        // because they rebuild the grid, and the field ids must exist before they are looked up.
        String[] rows = problem.split(";");
        String[] objective = rows[0].trim().split(" +");
        int n = rows.length - 1, variables = objective.length - 1;
        select(activity, R.id.spinner, n - 2);
        select(activity, R.id.spinner11, variables - 2);
        LinearLayout grid = activity.findViewById(R.id.llMain1);
        // Field ids are row * 100 + column. With 2 variables, row 1 has 101 and 102, and its
        // right-hand side is 103. row[variables] is the sign token and row[variables + 1] is the
        // right-hand side. Each variable adds a field and a label, so the sign spinner is child 2
        // * variables.
        for (int i = 0; i < n; i++) {
            String[] row = rows[i + 1].trim().split(" +");
            for (int j = 0; j < variables; j++)
                ((EditText) activity.findViewById((i + 1) * 100 + j + 1)).setText(row[j]);
            ((EditText) activity.findViewById((i + 1) * 100 + variables + 1)).setText(row[variables + 1]);
            ((Spinner) ((LinearLayout) grid.getChildAt(i)).getChildAt(2 * variables))
                    .setSelection(SIGNS.indexOf(row[variables]));
        }
        // Objective fields use ids 1 to variables. objective[0] holds max or min, so the
        // coefficients start at objective[1].
        for (int j = 0; j < variables; j++)
            ((EditText) activity.findViewById(j + 1)).setText(objective[j + 1]);
        // The max/min spinner is the objective row's last child: position 0 is max, 1 is min.
        LinearLayout objectiveRow = activity.findViewById(R.id.llMain2);
        ((Spinner) objectiveRow.getChildAt(objectiveRow.getChildCount() - 1))
                .setSelection(objective[0].equals("max") ? 0 : 1);
        idle();
    }

    /** Taps = and returns the Intent that it started, or null. */
    static Intent solve(Activity activity) {
        activity.findViewById(R.id.btnrozv).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens Result with the Intent and lets its AsyncTask finish. */
    static Result result(Intent intent) {
        // AsyncTask work runs inline, so setup and idle return with the result already shown
        // rather than still pending on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Result result = Robolectric.buildActivity(Result.class, intent).setup().get();
        idle();
        return result;
    }

    /** The text of every TextView under the view, one a line. */
    static String text(View view) {
        // Buttons and EditTexts are TextViews too, so their text is included. A group with no
        // TextView gives "".
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    /** Draws frames for a second: Robolectric draws none itself, and the drawer slides on them. */
    static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // 60 frames of 16 ms make about a second of animation.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }
}
