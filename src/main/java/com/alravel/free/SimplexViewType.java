/*
 * List entry for one saved simplex problem. It keeps a row's fields, binds the name, row count,
 * column count and date into the holder, and wires two click actions. Each action parses the
 * stored JSON body into a coefficient matrix, an objective array and a constraint sign array. It
 * then passes these as flat Intent extras either to the result screen or to the edit screen. Both
 * listeners read the fields captured at construction, so they reflect the row as it was loaded.
 */
package com.alravel.free;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplexViewType implements ViewType {
    private String name;
    private String date;
    private int n;
    private int m;
    private int max_min;
    private int id;
    /**
     * JSON text whose keys are numbered from 1, read by openResult and editResult.
     */
    private String body;
    /**
     * Starts the target activities from the click listeners.
     */
    private Context context;

    public SimplexViewType(String name, String date, int n, int m, int max_min, int id, String body, Context context) {
        this.name = name;
        this.date = date;
        this.n = n;
        this.m = m;
        this.max_min = max_min;
        this.id = id;
        this.body = body;
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return SIMPLEX_METHOD;
    }

    @Override
    public int getItemViewId() {
        // The row's _id in "saved", which the adapter's swipe uses to delete it.
        return id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast relies on ViewHolderFactory returning a SimplexViewHolder for SIMPLEX_METHOD,
        // the only type this class reports.
        ViewHolderFactory.SimplexViewHolder viewHolder = (ViewHolderFactory.SimplexViewHolder) holder;
        viewHolder.name.setText(name);
        // Appending an empty string turns the int into text; a bare int passed to setText is read
        // as a string resource id.
        viewHolder.row.setText(n + "");
        viewHolder.columns.setText(m + "");
        viewHolder.date.setText(date);
        // Tapping the card opens the solution, and the edit button opens the editor.
        viewHolder.cv.setOnClickListener(openResult());
        viewHolder.edit.setOnClickListener(editResult());
    }

    public View.OnClickListener openResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The objective has m-1 entries and the sign array n, e.g. n=2, m=3 gives a 2x3
                // matrix, two objective values and two signs.
                double[][] num1 = new double[n][m];
                double[] functionPrimordial = new double[m - 1];
                int[] dor = new int[n];
                try {
                    // k counts cells in row-major order starting at 1, e.g. with m=3, cell [1][0]
                    // is read from key num14.
                    int k = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            k++;
                            num1[i][j] = json.getDouble("num1" + k);
                        }
                    }
                    k = 0;
                    for (int i = 0; i < m - 1; i++) {
                        k++;
                        functionPrimordial[i] = json.getDouble("functionPrimordial" + k);
                    }
                    k = 0;
                    for (int i = 0; i < n; i++) {
                        k++;
                        dor[i] = json.getInt("equalSign" + k);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Extras use 0-based indices, while the JSON keys are 1-based.
                Intent intent = new Intent(context, Result.class);
                intent.putExtra("n", n);
                intent.putExtra("m", m);
                intent.putExtra("maxmin", max_min);
                // Extra keys join the indices with "_", so row 1 column 11 and row 11 column 1
                // keep apart. The receiver must read them the same way.
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++)
                        intent.putExtra("num1" + i + "_" + j, num1[i][j]);
                for (int i = 0; i < m - 1; i++)
                    intent.putExtra("function" + i, functionPrimordial[i]);
                for (int j = 0; j < n; j++)
                    intent.putExtra("dor" + j, dor[j]);
                context.startActivity(intent);

            }
        };
    }

    /**
     * Parses the body exactly as openResult does, but targets EditSimplex and also passes the
     * saved name under "title".
     */
    public View.OnClickListener editResult() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                double[][] num1 = new double[n][m];
                double[] functionPrimordial = new double[m - 1];
                int[] dor = new int[n];
                try {
                    int k = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            k++;
                            num1[i][j] = json.getDouble("num1" + k);
                        }
                    }
                    k = 0;
                    for (int i = 0; i < m - 1; i++) {
                        k++;
                        functionPrimordial[i] = json.getDouble("functionPrimordial" + k);
                    }
                    k = 0;
                    for (int i = 0; i < n; i++) {
                        k++;
                        dor[i] = json.getInt("equalSign" + k);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, EditSimplex.class);
                intent.putExtra("n", n);
                intent.putExtra("m", m);
                intent.putExtra("maxmin", max_min);
                intent.putExtra("title",name);
                // Uses the same extra key scheme as openResult.
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++)
                        intent.putExtra("num1" + i + "_" + j, num1[i][j]);
                for (int i = 0; i < m - 1; i++)
                    intent.putExtra("function" + i, functionPrimordial[i]);
                for (int j = 0; j < n; j++)
                    intent.putExtra("dor" + j, dor[j]);
                context.startActivity(intent);
            }
        };
    }
}
