/*
 * Turns a view type into a RecyclerView holder. The single known type inflates the saved-problem
 * row and wraps it in SimplexViewHolder, which finds the row's views once so that later binding
 * reads fields instead of searching the layout again.
 */
package com.alravel.free;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the holder for each ViewType of RVAdapter; a saved problem row is R.layout.saved_item.
 */
public class ViewHolderFactory {

    /**
     * Holds one saved problem's name, row and column counts, date, the card that takes taps and
     * the edit button; SavedProblemsTest reads these fields directly.
     */
    public static class SimplexViewHolder extends RecyclerView.ViewHolder {
        TextView name, row, columns, date;
        CardView cv;
        Button edit;

        SimplexViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            row = itemView.findViewById(R.id.row);
            columns = itemView.findViewById(R.id.columns);
            date = itemView.findViewById(R.id.date);
            cv = itemView.findViewById(R.id.cv);
            edit = itemView.findViewById(R.id.edit);
        }
    }

    public static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ViewType.SIMPLEX_METHOD:
                // attachToRoot is false because RecyclerView adds the row itself; the parent only
                // supplies layout params.
                return new SimplexViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.saved_item, parent, false));
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
    }
}
