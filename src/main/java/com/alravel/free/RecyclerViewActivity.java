/*
 * Shows the rows of the "saved" table as a list with swipe-to-delete, or a centered "nothing"
 * panel when the table is empty. onCreate and onRestart run the same steps. They open the
 * database, set a new adapter on rv, and call initializeData, which fills items and leaves cursor
 * m open. Then they either load the adapter and attach swipe handling or put the panel in llMain's
 * place, and finally they close m. The up button finishes the activity, and onDestroy closes the
 * helper.
 */
package com.alravel.free;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerViewActivity extends AppCompatActivity {

    RVAdapter adapter;
    List<ViewType> items = new ArrayList<>();
    LinearLayout llMain;
    LinearLayout ll;
    RecyclerView rv;

    /**
     * Left open by initializeData so the caller can test whether rows exist; the caller must close
     * it.
     */
    Cursor m;
    DBHelper dbHelper;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity);
        setTitle(getString(R.string.SavedSolutions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rv = findViewById(R.id.rv);

        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();

        llMain = findViewById(R.id.llMain);

        // Placeholder panel built once and kept in ll, so the empty case here, onRestart and the
        // adapter's swipe callback all insert the same view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll = new LinearLayout(RecyclerViewActivity.this);
        ll.setBackgroundColor(0x40000000);
        ll.setLayoutParams(lp);
        ll.setPadding(16, 16, 16, 16);
        TextView nothing = new TextView(RecyclerViewActivity.this);
        nothing.setGravity(Gravity.CENTER);
        nothing.setTextColor(Color.WHITE);
        nothing.setText(getString(R.string.ThereIsNothing));
        ll.addView(nothing);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        initializeData();
        // initializeData's loop leaves the cursor past the last row; moveToFirst re-tests it and
        // returns true only if at least one saved row exists.
        if (m.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, db, ll, llMain);
        } else {
            // removeAllViews also takes rv out of llMain, so only the panel remains.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        m.close();
    }
    /**
     * Rebuilds the adapter and reloads from the database, so rows changed in another activity show
     * on return. It reuses the ll and rv built in onCreate, and puts rv back in case ll replaced
     * it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        dbHelper.close();
        dbHelper = new DBHelper(this);
        db = dbHelper.getWritableDatabase();

        llMain = findViewById(R.id.llMain);
        llMain.removeAllViews();
        llMain.addView(rv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // Detaches the old helper so the swipe callback bound to the previous adapter's list stops
        // receiving gestures on rv.
        if (adapter.itemTouchHelper != null) {
            adapter.itemTouchHelper.attachToRecyclerView(null);
        }
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        initializeData();
        if (m.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, db, ll, llMain);
        } else {
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        m.close();
    }

    /**
     * Reads every row of "saved" into a fresh items list in query order and stores the open cursor
     * in m for the caller. Column indices are looked up once, before the loop. On an empty table,
     * items stays empty and m is still open.
     */
    private void initializeData() {
        int n;
        String date;
        String name;
        int m1;
        int max_min;
        int id;
        String s;
        items = new ArrayList<>();
        m = db.query("saved", null, null, null, null, null, null);
        if (m.moveToFirst()) {
            int name_index = m.getColumnIndex("name");
            int n_index = m.getColumnIndex("n");
            int m_index = m.getColumnIndex("m");
            int maxmin_index = m.getColumnIndex("maxmin");
            int date_index = m.getColumnIndex("date");
            int id_index = m.getColumnIndex("_id");
            int body_index = m.getColumnIndex("num");
            do {
                //item model recyclerView
                name = m.getString(name_index);
                n = m.getInt(n_index);
                m1 = m.getInt(m_index);
                max_min = m.getInt(maxmin_index);
                date = m.getString(date_index);
                id = m.getInt(id_index);
                // The num column holds the JSON body that SimplexViewType parses when a row is
                // tapped.
                s = m.getString(body_index);
                //add to items
                items.add(new SimplexViewType(name, date, n, m1, max_min, id, s, this));
            } while (m.moveToNext());
        }
    }

    private void initializeAdapter() {
        // Reverses the query order for display, e.g. rows read as A, B, C are shown C, B, A.
        Collections.reverse(items);
        adapter.addAll(items);
    }

    @Override
    protected void onDestroy() {
        // Closing the helper also ends the database that the swipe callback writes through.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish leaves the screen; the super call still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
