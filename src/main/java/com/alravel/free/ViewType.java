/*
 * Each adapter row supplies its view type, database id and binding.
 */
package com.alravel.free;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewType {
    int SIMPLEX_METHOD = 0;
    int getItemViewType();
    int getItemViewId();
    void onBindViewHolder(RecyclerView.ViewHolder viewHolder);
}
