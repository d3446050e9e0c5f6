/*
 * Covers the life of a saved problem. save names a solved problem from Result's menu and writes a
 * row to the saved table, and list opens RecyclerViewActivity from MainActivity's menu. edit saves
 * a problem and then opens the newest row in EditSimplex. The tests read the table straight
 * through DBHelper, so each assertion checks what was stored, not only what the screens show.
 */
package com.alravel.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.alravel.free.Driver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedProblemsTest {
    static final String FIRST = "max 3 5; 1 0 <= 4; 0 2 <= 12; 3 2 <= 18";
    static final String SECOND = "min 2 3 1; 1 1 0 >= 4; 1 3 1 >= 6";

    static AlertDialog dialog() {
        // Robolectric keeps the last shown dialog, and every press acts on that one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Saves the problem that Result shows under the name, and returns the hint (the date). */
    static String save(String problem, String name) {
        Result result = ResultTest.open(problem);
        shadowOf(result).clickMenuItem(R.id.save);
        EditText input = dialog().findViewById(R.id.input_text);
        input.setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
        // The hint holds the date, which becomes the name when the field is left empty.
        return input.getHint().toString();
    }

    static Cursor saved() {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Ordered by _id, so the last row is the newest insert.
        return db.query("saved", null, null, null, null, null, "_id");
    }

    static RecyclerViewActivity list() {
        MainActivity main = launchMain(false);
        // The upload menu item starts the list, which is built from the recorded Intent like any
        // other started activity.
        shadowOf(main).clickMenuItem(R.id.upload);
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecyclerViewActivity list = Robolectric.buildActivity(RecyclerViewActivity.class, intent).setup().get();
        idle();
        return list;
    }

    /** Save under a name, under the date, and over an existing name. */
    @Test
    public void savesTheProblemAsEntered() {
        save(FIRST, "first");
        Cursor cursor = saved();
        assertTrue(cursor.moveToFirst());
        assertEquals("first", cursor.getString(cursor.getColumnIndex("name")));
        // n counts the 3 constraints and m the 2 variables plus the right-hand column; maxmin 1
        // means max.
        assertEquals(3, cursor.getInt(cursor.getColumnIndex("n")));
        assertEquals(3, cursor.getInt(cursor.getColumnIndex("m")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("maxmin")));
        // Cells are stored as JSON. Reading FIRST row by row with right-hand sides included, 12 is
        // the sixth value, hence num16.
        assertTrue(cursor.getString(cursor.getColumnIndex("num")).contains("\"num16\":12"));
        int id = cursor.getInt(cursor.getColumnIndex("_id"));

        String date = save(SECOND, "");
        cursor = saved();
        assertTrue(cursor.moveToLast());
        assertEquals(date, cursor.getString(cursor.getColumnIndex("name")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndex("maxmin")));

        // A taken name asks first. Confirming removes the old row and inserts a new one, so the
        // count stays 2, the last row holds the new 4-column problem and its _id differs.
        save(SECOND, "first");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("already saved"));
        press(DialogInterface.BUTTON_POSITIVE);
        cursor = saved();
        assertEquals(2, cursor.getCount());
        assertTrue(cursor.moveToLast());
        assertEquals("first", cursor.getString(cursor.getColumnIndex("name")));
        assertEquals(4, cursor.getInt(cursor.getColumnIndex("m")));
        assertNotEquals(id, cursor.getInt(cursor.getColumnIndex("_id")));
    }

    /**
     * Returns the holder at an adapter position, or null if that row is not laid out.
     */
    static ViewHolderFactory.SimplexViewHolder row(RecyclerViewActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv);
        return (ViewHolderFactory.SimplexViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    static void swipe(RecyclerViewActivity list, int position, int direction) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rv);
        // The ItemTouchHelper is the list's first item decoration and keeps its callback in a
        // private field. Calling onSwiped directly skips the drag gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(0))).onSwiped(row(list, position), direction);
        idle();
    }

    /** The list of saved problems, newest first; swipe deletes, tap opens, edit edits. */
    @Test
    public void listsOpensAndDeletesSavedProblems() throws Exception {
        // Leaving the empty list and coming back keeps the placeholder.
        ActivityController<RecyclerViewActivity> empty = Robolectric.buildActivity(RecyclerViewActivity.class).setup();
        empty.pause().stop().restart().start().resume();
        assertTrue(text(empty.get().findViewById(R.id.llMain)).contains("There is nothing here yet"));

        save(FIRST, "first");
        String date = save(SECOND, "second");
        RecyclerViewActivity list = list();
        // Position 0 is the newest save. The row and columns fields show n and m (2 and 4 for
        // SECOND), and the date field shows the date of the save.
        ViewHolderFactory.SimplexViewHolder newest = row(list, 0);
        assertEquals("second", newest.name.getText().toString());
        assertEquals("2", newest.row.getText().toString());
        assertEquals("4", newest.columns.getText().toString());
        assertEquals(date, newest.date.getText().toString());
        assertEquals("first", row(list, 1).name.getText().toString());

        // Tapping a card opens Result with the stored problem expanded back into extras. num12_2
        // is the third row's right-hand 18, and dor2 is its ≤ sign.
        row(list, 1).cv.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Result.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("n", 0));
        assertEquals(18, open.getDoubleExtra("num12_2", 0), 0);
        assertEquals(5, open.getDoubleExtra("function1", 0), 0);
        assertEquals(2, open.getIntExtra("dor2", 0));
        assertTrue(text(result(open).findViewById(R.id.llMain)).contains("F* = 36\n"));

        // The edit button opens EditSimplex titled with the name and carrying the same extras.
        newest.edit.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditSimplex.class.getName(), edit.getComponent().getClassName());
        assertEquals("second", edit.getStringExtra("title"));
        assertEquals(2, edit.getIntExtra("maxmin", 0));
        assertEquals(3, edit.getIntExtra("dor1", 0));

        // Both swipe directions delete, removing the row from the table and from the list. The
        // second delete empties the list and brings the placeholder back.
        swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals("first", row(list, 0).name.getText().toString());
        assertEquals(1, saved().getCount());
        swipe(list, 0, ItemTouchHelper.RIGHT);
        assertEquals(0, saved().getCount());
        assertTrue(text(list.findViewById(R.id.llMain)).contains("There is nothing here yet"));
    }

    static EditSimplex edit(String problem, String name) {
        save(problem, name);
        RecyclerViewActivity list = list();
        row(list, 0).edit.performClick();
        // Row 0 is the problem just saved, because the list is newest first.
        EditSimplex edit = Robolectric.buildActivity(EditSimplex.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        return edit;
    }

    /** EditSimplex shows the saved problem; a change asks before replacing the saved row. */
    @Test
    public void editsASavedProblem() {
        EditSimplex edit = edit(SECOND, "second");
        assertEquals("second", edit.getTitle().toString());
        // The spinners are restored as count minus two: 2 rows give position 0 and 3 variables
        // give position 1.
        assertEquals(0, ((Spinner) edit.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) edit.findViewById(R.id.spinner11)).getSelectedItemPosition());
        assertEquals("3", ((TextView) edit.findViewById(202)).getText().toString());
        assertEquals("6", ((TextView) edit.findViewById(204)).getText().toString());
        assertEquals(2, edit.maxmin);
        assertEquals(3, edit.dor[1]);

        // Solving with unchanged values asks nothing and opens Result at once.
        Intent unchanged = solve(edit);
        assertEquals(Result.class.getName(), unchanged.getComponent().getClassName());
        assertEquals(6, unchanged.getDoubleExtra("num11_3", 0), 0);

        // A changed sign alone asks too; No only solves.
        fill(edit, "min 2 3 1; 1 1 0 >= 4; 1 3 1 <= 6");
        // After a change, = opens a dialog instead of Result. No solves with the new ≤ sign (dor1
        // is 2) but leaves equalSign2 at 3 in the stored row.
        assertEquals(null, solve(edit));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, shadowOf(edit).getNextStartedActivity().getIntExtra("dor1", 0));
        Cursor cursor = saved();
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(cursor.getColumnIndex("num")).contains("\"equalSign2\":3"));

        fill(edit, "min 2 3 1; 1 1 0 >= 4; 1 3 1 >= 9");
        assertEquals(null, solve(edit));
        // Yes overwrites the stored problem. There is still one row, still named second, and
        // num18, the eighth value read row by row, is now 9.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, shadowOf(edit).getNextStartedActivity().getDoubleExtra("num11_3", 0), 0);
        cursor = saved();
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("second", cursor.getString(cursor.getColumnIndex("name")));
        assertTrue(cursor.getString(cursor.getColumnIndex("num")).contains("\"num18\":9"));
    }
}
