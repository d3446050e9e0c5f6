/*
 * Backs a RecyclerView with a list of ViewType entries: ViewHolderFactory builds the holders, and
 * each entry reports its own view type and binds its own holder. Entries are appended through add
 * or addAll, and each insert is announced on its own. swipe attaches an ItemTouchHelper that
 * deletes the swiped entry's row from the "saved" table and drops it from the list. When the table
 * is left empty, it swaps a placeholder layout into the parent.
 */
package com.alravel.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RVAdapter extends RecyclerView.Adapter {

    /**
     * Order matches adapter positions, so position p binds dataSet.get(p).
     */
    private List<ViewType> dataSet;
    private Context context;
    /**
     * Null until swipe runs; package-visible so the activity can detach it before replacing this
     * adapter.
     */
    ItemTouchHelper itemTouchHelper;

    public RVAdapter(Context context) {
        this.context = context;
        dataSet = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position).getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataSet.get(position).onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void add(ViewType item) {
        dataSet.add(item);
        // Announces only the new last slot, e.g. adding to a list of 3 signals position 3, so
        // existing rows are not rebound.
        notifyItemInserted(dataSet.size() - 1);
    }

    public void addAll(List<ViewType> items) {
        for (ViewType item : items) {
            add(item);
        }
    }
    /**
     * Both swipe directions delete the row. The list edited is this instance's own, while the
     * removal notice goes to the adapter argument, which the shown caller passes as this same
     * adapter. ll is the placeholder put into llMain once the table has no rows.
     */
    public void swipe(RecyclerView rv, RVAdapter adapter, final SQLiteDatabase database, final LinearLayout ll, final LinearLayout llMain) {
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Drag flags are 0, so drags never start and moves are refused.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Read before the list changes, so it still indexes the swiped entry.
                final int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.RIGHT) {
                    final String id = String.valueOf(dataSet.get(position).getItemViewId());
                    database.delete("saved", "_id = ?", new String[]{id});
                    dataSet.remove(position);
                    // Queries the whole table only to test whether any row remains; a cursor that
                    // cannot move to a first row means the table is empty.
                    Cursor m = database.query("saved", null, null, null, null, null, null);
                    if(!m.moveToFirst()) {
                        llMain.removeAllViews();
                        llMain.addView(ll);
                    }
                    m.close();
                    // Sent after the list removal so the adapter's count already matches, e.g. 3
                    // rows become 2.
                    adapter.notifyItemRemoved(position);
                }
                if (direction == ItemTouchHelper.LEFT) {
                    final String id = String.valueOf(dataSet.get(position).getItemViewId());
                    database.delete("saved", "_id = ?", new String[]{id});
                    dataSet.remove(position);
                    Cursor m = database.query("saved", null, null, null, null, null, null);
                    if(!m.moveToFirst()) {
                        llMain.removeAllViews();
                        llMain.addView(ll);
                    }
                    m.close();
                    adapter.notifyItemRemoved(position);
                }
            }
        };
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

}
