/*
 * Lets the user edit a stored linear problem: a grid of n constraint rows over m-1 variables with
 * a right-hand side, a relation sign per row, objective coefficients and a max/min choice.
 * onCreate builds every view once at the largest size, fills them and the *_upload copies from
 * Intent extras, and sets two size spinners whose listeners re-lay out only the needed part of the
 * grid. onClick parses the fields into num1, function and dor. It compares them with the uploaded
 * copies. If they differ, it asks whether to overwrite the record in the "saved" SQLite table
 * before it opens Result with the same extras; otherwise it opens Result at once. The fields n, m,
 * maxmin and dor are shared by the spinner listeners, the keyboard helper and onClick.
 */
package com.alravel.free;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSimplex extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * n is the row count and m the column count, with the last column holding the right-hand side,
     * so there are m-1 variables. The *_upload fields keep what the Intent delivered so onClick
     * can tell whether anything changed. maxmin is the spinner position plus one: 1 for max, 2 for
     * min.
     */
    int n, m, maxmin, n_upload, m_upload, maxmin_upload, maxLength, id_overwrite;
    /**
     * Each entry is a row's sign spinner position plus one: 1 for "=", 2 for "≤", 3 for "≥", the
     * order of data1.
     */
    int[] dor, dor_upload;
    /**
     * num1[i][j] is the coefficient in row i, column j, and num1[i][m-1] is that row's right-hand
     * side; function holds the m-1 objective coefficients.
     */
    double[][] num1, num1_upload;
    double[] function, function_upload;
    String title, date;
    Context context;
    LinearLayout llMainskop, llMain1, llMain2;
    Button btnrozv;
    ImageView iv1, iv2;
    Spinner spiner2;
    DBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    DateFormat df;
    ArrayAdapter[] adapter2;
    String[] data, data1, data2;
    Spinner[] spiner1;
    /**
     * These view arrays are filled once in onCreate at full size and only re-parented on each
     * resize, so typed values survive when the grid shrinks and grows again.
     */
    EditText[][] editTexts;
    EditText[] editTexts1;
    TextView[][] textView;
    TextView[] textView1;
    CustomKeyboard mCustomKeyboard;
    InterstitialAd interstitialAd;

    int save_number;
    Boolean is_edit;

    /**
     * Arrays are sized for the largest grid the spinners allow, 20 rows by 21 columns, so a resize
     * never reallocates; n starts at 20 so the first rebuild clears every row's labels.
     */
    public EditSimplex() {
        n = 20;
        m = n + 1;
        dor = new int[n];
        num1 = new double[n][m];
        function = new double[m - 1];

        m_upload = n + 1;

        this.context = this;
        maxLength = 8;
        adapter2 = new ArrayAdapter[n];
        // Shared by both size spinners: position p means p+2 rows, or p+2 variables (m = p+3).
        data = new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};
        data1 = new String[]{"=", "\u2264", "\u2265"};
        data2 = new String[]{"max", "min"};

        spiner1 = new Spinner[n];
        editTexts = new EditText[n][m];
        editTexts1 = new EditText[m - 1];
        textView = new TextView[n][m - 1];
        textView1 = new TextView[m];

        save_number = 0;
        is_edit = false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // DRAWER
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // ADS
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // When an interstitial is closed it is loaded again, so the next solve tap can show
        // another one.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().
                addTestDevice("").build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // ADS

        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        llMain2 = findViewById(R.id.llMain2);
        llMainskop = findViewById(R.id.llMainskop);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        // max / min
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner spiner = findViewById(R.id.spinner);
        spiner.setAdapter(adapter);
        Spinner spiner11 = findViewById(R.id.spinner11);
        spiner11.setAdapter(adapter);

        spiner2 = new Spinner(this);
        spiner2.setAdapter(adapter1);

        // Each row gets its own adapter and sign spinner, because one spinner view can only sit in
        // one row layout.
        for (int i = 0; i < n; ++i) {
            adapter2[i] = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
            adapter2[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spiner1[i] = new Spinner(this);
            spiner1[i].setAdapter(adapter2[i]);
        }
        // initialize LinearLayouts
        final LinearLayout[] linearLayout = new LinearLayout[20];
        for (int i = 0; i < 20; ++i) {
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // initialize fields for editText
        int k = 100;
        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < m; ++j) {
                editTexts[i][j] = new EditText(this);
                editTexts[i][j].setGravity(Gravity.RIGHT);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                editTexts[i][j].setId(++k);
            }
            k = k - m + 100;
        }
        // Objective fields get IDs 1..20, below the 101 where row IDs start, so no two fields
        // share an ID; registerEditText is given only these IDs.
        k = 1;
        for (int i = 0; i < m - 1; ++i) {
            editTexts1[i] = new EditText(this);
            editTexts1[i].setGravity(Gravity.RIGHT);
            editTexts1[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editTexts1[i].setHint("10");
            editTexts1[i].setHintTextColor(1);
            editTexts1[i].setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTexts1[i].setId(k++);
        }
        // TextView1 = function
        for (int i = 0; i < m; ++i) {
            textView1[i] = new TextView(this);
            textView1[i].setTextColor(Color.BLACK);
        }
        // initialize fields for textView
        for (int i = 0; i < n; ++i) {
            for (int j = 0; j < m - 1; ++j) {
                textView[i][j] = new TextView(this);
                textView[i][j].setTextColor(Color.BLACK);
            }
        }

        final Intent intent = getIntent();

        // Formats the timestamp written to the saved record.
        df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        // Shows at most six decimals and drops trailing zeros. The default locale may use a comma
        // as the decimal separator, so 2.5 could show as "2,5"; the replace turns it back into
        // "2.5", which Double.parseDouble in onClick accepts.
        final DecimalFormat df2 = new DecimalFormat("#.######");

        // Any missing extra reads as 1 here and in the loops below.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        maxmin_upload = intent.getIntExtra("maxmin", 1);
        title = intent.getStringExtra("title");

        setTitle(title);

        // Sized by the received dimensions; onClick reads them element by element only when n and
        // m equal n_upload and m_upload.
        num1_upload = new double[n_upload][m_upload];
        function_upload = new double[m_upload - 1];
        dor_upload = new int[n_upload];

        // The stored maxmin, 1 or 2, becomes a spinner position, 0 or 1.
        spiner2.setSelection(maxmin_upload - 1);

        // Row signs are read before the sign spinners have listeners, so only the spinner
        // positions change here; dor is filled by the listeners set during a rebuild.
        for (int i = 0; i < n_upload; ++i) {
            dor_upload[i] = intent.getIntExtra("dor" + i, 1);
            spiner1[i].setSelection(dor_upload[i] - 1);
        }
        for (int i = 0; i < m_upload - 1; ++i) {
            function_upload[i] = intent.getDoubleExtra("function" + i, 1);
            editTexts1[i].setText(df2.format(function_upload[i]).replace(",", "."));
        }
        for (int i = 0; i < n_upload; ++i) {
            for (int j = 0; j < m_upload; ++j) {
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + "_" + j, 1);
                editTexts[i][j].setText(df2.format(num1_upload[i][j]).replace(",", "."));
            }
        }

        // The row spinner's position is rows minus 2. m_upload counts the right-hand side, so the
        // variable spinner's position is (m_upload - 1) - 2, giving m_upload - 3.
        spiner.setSelection(n_upload - 2);
        spiner11.setSelection(m_upload - 3);

        // Layout for the fs1 or fs2 image that a rebuild puts at the start of llMainskop.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

        iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.fs2);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Rebuilds the visible grid when the row count changes. Labels are cleared with the old n
        // and m first, so every label shown before is reset.
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // A view that still has a parent cannot be added to another layout, so each
                // container is emptied before the same views are added again.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                for (int i = 0; i < 20; ++i) {
                    linearLayout[i].removeAllViews();
                }
                // TextView.append adds to the current text, so without this clear each rebuild
                // would repeat labels such as "x1 +x1 +".
                for (int i = 0; i < n; ++i) {
                    for (int j = 0; j < m - 1; ++j) {
                        textView[i][j].setText("");
                    }
                }
                for (int i = 0; i < m; ++i) {
                    textView1[i].setText("");
                }
                // Position 0 gives 2 rows; position 18 gives the maximum of 20.
                n = position + 2;
                llMainskop.removeAllViews();
                llMainskop.addView(llMain1);
                // Picks the fs1 image below 10 rows and fs2 from 10 up; the column listener leaves
                // llMainskop as it is.
                if (n < 10) {
                    llMainskop.addView(iv1, 0, params);
                } else {
                    llMainskop.addView(iv2, 0, params);
                }
                // Builds the objective line. With m = 4 it reads "F(x) = [c0] x1 + [c1] x2 + [c2]
                // x3 → [max/min]": each label is placed before the coefficient field that follows
                // it, and the last label goes before the max/min spinner.
                for (int i = 0; i < m; ++i) {
                    if (i == 0)
                        textView1[i].append("F(x) = ");
                    if (i == m - 1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" \u2192 ");
                        llMain2.addView(textView1[i]);
                        llMain2.addView(spiner2);
                    }
                    if (i != 0 & i != m - 1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" + ");
                    }
                    if (i < m - 1) {
                        llMain2.addView(textView1[i]);
                        llMain2.addView(editTexts1[i]);
                    }
                }
                for (int i = 0; i < m - 1; ++i) {
                    mCustomKeyboard.registerEditText(editTexts1[i].getId());
                }
                // Lays out each row. With m = 4 a row reads "[a0] x1 + [a1] x2 + [a2] x3 [sign]
                // [b]": j = 0..1 add "xj+1 +", j = 2 adds "x3" and the sign spinner, and j = 3 is
                // the right-hand side field with no label.
                for (int i = 0; i < n; ++i) {
                    llMain1.addView(linearLayout[i]);
                    for (int j = 0; j < m; ++j) {
                        linearLayout[i].addView(editTexts[i][j]);

                        if (j < m - 2) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" +");
                            linearLayout[i].addView(textView[i][j]);
                        }
                        if (j == m - 2) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" ");
                            linearLayout[i].addView(textView[i][j]);
                            linearLayout[i].addView(spiner1[i]);
                        }

                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // The listeners are set again on every rebuild. maxmin and dor are updated only
                // when these spinners report a selection.
                spiner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
                        maxmin=pos+1;
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // A copy of i is captured so each anonymous listener writes its own row's entry in
                // dor.
                for (int i = 0; i < n; ++i) {
                    final int finalI= i;
                    spiner1[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                             public void onItemSelected(AdapterView<?> parent, View view,
                                                                                        int pos, long id) {
                                                                 dor[finalI] = pos + 1;
                                                             }
                                                             public void onNothingSelected(AdapterView<?> parent) {
                                                             }
                                                         });

                }
                // Gives the keyboard helper the current sizes and field arrays after each rebuild.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Same rebuild as for rows, but only the variable count changes. Position 0 gives m = 3,
        // meaning two variables plus the right-hand side; position 18 gives m = 21.
        spiner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                for (int i = 0; i < 20; ++i) {
                    linearLayout[i].removeAllViews();
                }
                for (int i = 0; i < n; ++i) {
                    for (int j = 0; j < m - 1; ++j) {
                        textView[i][j].setText("");
                    }
                }
                for (int i = 0; i < m; ++i) {
                    textView1[i].setText("");
                }
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                m = position + 3;
                for (int i = 0; i < m; ++i) {
                    if (i == 0)
                        textView1[i].append("F(x) = ");
                    if (i == m - 1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" \u2192 ");
                        llMain2.addView(textView1[i]);
                        llMain2.addView(spiner2);
                    }
                    if (i != 0 & i != m - 1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" + ");
                    }
                    if (i < m - 1) {
                        llMain2.addView(textView1[i]);
                        llMain2.addView(editTexts1[i]);
                    }
                }
                for (int i = 0; i < m - 1; ++i) {
                    mCustomKeyboard.registerEditText(editTexts1[i].getId());
                }
                for (int i = 0; i < n; ++i) {
                    llMain1.addView(linearLayout[i]);
                    for (int j = 0; j < m; ++j) {
                        linearLayout[i].addView(editTexts[i][j]);
                        if (j < m - 2) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" +");
                            linearLayout[i].addView(textView[i][j]);
                        }
                        if (j == m - 2) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" ");
                            linearLayout[i].addView(textView[i][j]);
                            linearLayout[i].addView(spiner1[i]);
                        }
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                spiner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
                        maxmin=pos+1;
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                for (int i = 0; i < n; ++i) {
                    final int finalI= i;
                    spiner1[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int pos, long id) {
                            dor[finalI] = pos + 1;
                        }
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The solve button is handled by onClick below, with this activity as the listener.
        btnrozv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard when it is shown; only a second press ends the
        // activity.
        if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The upload item opens the list activity; the activity's handling still passes to super
        // afterwards.
        if (id == R.id.upload) {
            startActivity(new Intent(this, RecyclerViewActivity.class));
        }
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Both toasts are built up front: toast for text that won't parse, toast1 for an empty
        // field.
        Toast toast = Toast.makeText(
                getApplicationContext(),
                getString(R.string.IncorrectDataEntry),
                Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(
                getApplicationContext(),
                getString(R.string.OneOrMore),
                Toast.LENGTH_SHORT);
        switch (view.getId()) {
            case R.id.btnrozv:
                // The interstitial is shown only if one has finished loading. Solving goes on
                // either way, without waiting for it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Checks row by row, left to right, and returns on the first empty or unparsable
                // field. Entries already checked have been written to num1 by then, and function
                // is left untouched.
                for (int i = 0; i < n; ++i) {
                    for (int j = 0; j < m; ++j) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return;
                        } else {
                            try {
                                // This first parse only tests the text; the value is parsed again
                                // below to store it.
                                Double.parseDouble(editTexts[i][j].getText().toString());
                            } catch (NumberFormatException nfe) {
                                toast.show();
                                return;
                            }
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                        }

                    }
                }
                // Objective coefficients are checked only after all constraint fields pass, with
                // the same rules.
                for (int i = 0; i < m - 1; ++i) {
                    if (TextUtils.isEmpty(editTexts1[i].getText().toString())) {
                        toast1.show();
                        return;
                    } else {
                        try {
                            Double.parseDouble(editTexts1[i].getText().toString());
                        } catch (NumberFormatException nfe) {
                            toast.show();
                            return;
                        }
                        function[i] = Double.parseDouble(editTexts1[i].getText().toString());
                    }
                }
                // edit? YES or NO?
                if (n != n_upload || m != m_upload || maxmin != maxmin_upload) {
                    is_edit = true;
                } else {
                    // break lab leaves both nested loops at the first difference; the plain break
                    // in the last loop only ends that loop, which is the last step anyway.
                    lab:
                    {
                        for (int i = 0; i < n; ++i) {
                            for (int j = 0; j < m; ++j) {
                                // Values are compared exactly. The fields were filled through df2,
                                // so a loaded 0.1234567 shows as "0.123457", parses to a different
                                // double and is treated as an edit even if the user typed nothing.
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                    break lab;
                                }
                            }
                            if (dor[i] != dor_upload[i]) {
                                is_edit = true;
                                break lab;
                            }
                        }
                        for (int j = 0; j < m - 1; ++j) {
                            if (function[j] != function_upload[j]) {
                                is_edit = true;
                                break;
                            }
                        }
                    }
                }
                if (is_edit) {
                    // The dialog cannot be dismissed by touching outside it, so one of the two
                    // buttons always decides.
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.edit_dialog, null);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                    mBuilder.setView(dialogView);
                    mBuilder.setCancelable(false)
                            .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The save takes the time of the tap, formatted with df.
                                    date = df.format(Calendar.getInstance().getTime());
                                    dbHelper = new DBHelper(context);
                                    database = dbHelper.getWritableDatabase();
                                    contentValues = new ContentValues();
                                    // The record to replace is found by its name, the title
                                    // received in the Intent. If several rows share that name, the
                                    // first row the cursor returns is used.
                                    Cursor c = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                    if (c.moveToFirst()) {
                                        int idColIndex = c.getColumnIndex("_id");
                                        id_overwrite = c.getInt(idColIndex);
                                    }
                                    // If no row matched, id_overwrite keeps its earlier value, 0
                                    // on first use, and the delete uses that id.
                                    database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                    // The grid, objective and signs go into one JSON string; the
                                    // sizes, direction and date are stored in their own columns.
                                    String num = parseMatrices(); // returned JSON string
                                    contentValues.put("name", title);
                                    contentValues.put("n", n);
                                    contentValues.put("maxmin", maxmin);
                                    contentValues.put("m", m);
                                    contentValues.put("date", date);
                                    contentValues.put("num", num);
                                    // The edited problem is written as a new row under the same
                                    // name, after the old row is deleted.
                                    database.insert("saved", null, contentValues);
                                    contentValues.clear();
                                    // The cursor is closed before the database and the helper that
                                    // opened it.
                                    c.close();
                                    database.close();
                                    dbHelper.close();

                                    Toast.makeText(
                                            getApplicationContext(),
                                            getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully),
                                            Toast.LENGTH_SHORT).show();
                                    // Result receives the same extras the editor reads in
                                    // onCreate: n, m, maxmin, and the per-element keys for the
                                    // grid, objective and signs.
                                    Intent intent = new Intent(context, Result.class);
                                    intent.putExtra("n", n);
                                    intent.putExtra("m", m);
                                    intent.putExtra("maxmin", maxmin);
                                    for (int i = 0; i < n; i++) {
                                        for (int j = 0; j < m; j++) {
                                            // The key is "num1" followed by the row index, "_" and
                                            // the column index.
                                            intent.putExtra("num1" + i + "_" + j, num1[i][j]);
                                        }
                                    }
                                    for (int j = 0; j < m - 1; j++)
                                        intent.putExtra("function" + j, function[j]);
                                    for (int i = 0; i < n; i++)
                                        intent.putExtra("dor" + i, dor[i]);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // "No" skips the database and opens Result with the edited
                                    // values all the same.
                                    Intent intent = new Intent(context, Result.class);
                                    intent.putExtra("n", n);
                                    intent.putExtra("m", m);
                                    intent.putExtra("maxmin", maxmin);
                                    for (int i = 0; i < n; i++) {
                                        for (int j = 0; j < m; j++) {
                                            intent.putExtra("num1" + i + "_" + j, num1[i][j]);
                                        }
                                    }
                                    for (int j = 0; j < m - 1; j++)
                                        intent.putExtra("function" + j, function[j]);
                                    for (int i = 0; i < n; i++)
                                        intent.putExtra("dor" + i, dor[i]);
                                    startActivity(intent);
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = mBuilder.create();
                    alert.show();
                } else {
                    // With nothing changed there is no dialog and no save; Result opens at once.
                    Intent intent = new Intent(this, Result.class);
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    intent.putExtra("maxmin", maxmin);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + "_" + j, num1[i][j]);
                        }
                    }
                    for (int j = 0; j < m - 1; j++)
                        intent.putExtra("function" + j, function[j]);
                    for (int i = 0; i < n; i++)
                        intent.putExtra("dor" + i, dor[i]);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Serialises num1 row by row, then function, then dor, into one JSONObject whose keys use
     * 1-based running counters, and returns its text. For n = 2 and m = 3, num1 fills
     * "num11".."num16", with num1[1][0] under "num14". This is followed by "functionPrimordial1"
     * and "functionPrimordial2", then "equalSign1" and "equalSign2". JSONObject.put rejects NaN
     * and infinite doubles with a JSONException. Then the stack trace is printed and the returned
     * string holds only the entries put before it.
     */
    public String parseMatrices() {
        JSONObject jObj = new JSONObject();
        try {
            int k1 = 0;
            for (int i = 0; i < n; ++i) {
                for (int j = 0; j < m; ++j) {
                    ++k1;
                    jObj.put("num1" + k1, num1[i][j]);
                }
            }
            int k2 = 0;
            for (int i = 0; i < m - 1; ++i) {
                ++k2;
                jObj.put("functionPrimordial" + k2, function[i]);
            }
            int k3 = 0;
            for (int i = 0; i < n; ++i) {
                ++k3;
                jObj.put("equalSign" + k3, dor[i]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each drawer item opens a store listing page through ACTION_VIEW; rateApp opens the page
        // for this app's package.
        switch (item.getItemId()) {
            case R.id.dual:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dual.free")));
                break;
            case R.id.potentials:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.potentials.free")));
                break;
            case R.id.hungarian:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.hungarian.free")));
                break;
            case R.id.matrices_games:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.matrices.games.free")));
                break;
            case R.id.traveling:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.traveling.salesman.free")));
                break;
            case R.id.dynamic:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dynamic.programming.free")));
                break;
            case R.id.rateApp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alravel.free")));
                break;
        }
        // The drawer is closed after any item, even one no case matched, and true marks the item
        // as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
