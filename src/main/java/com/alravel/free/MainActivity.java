/*
 * Builds a screen for entering a linear programming problem and passes it to the Result activity.
 * The screen has an objective row with one coefficient per variable and a max/min choice, plus a
 * grid of constraint rows, each ending in a relation spinner and a right-hand side. Two size
 * spinners rebuild the grid: one sets the row count n, the other the column count m. Both rebuilds
 * also hand the current sizes and field arrays to CustomKeyboard. The chosen UI language is kept
 * in a "locale" database table through DBHelper; when it differs from the current configuration,
 * the activity applies it and relaunches the app.
 */
package com.alravel.free;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    LinearLayout llMain1;
    LinearLayout llMain2;
    LinearLayout llMainskop;
    Button btnrozv;
    /**
     * textView[i][j] is the variable label placed after cell j of constraint row i; it is
     * allocated as n by m-1, one label per variable column.
     */
    TextView textView[][];
    Spinner spiner2;
    /**
     * n counts constraint rows and m counts the cells in each row, the variables plus the
     * right-hand side. The arrays below are sized once, from the starting values of 20 rows and 21
     * cells, and are not reallocated when the spinners change n and m.
     */
    int n = 20;
    int m = n+1;
    /**
     * Caps every numeric field at eight characters through an InputFilter.LengthFilter.
     */
    int maxLength = 8;
    String data[];
    String data1[];
    String data2[];
    DBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * Each constraint row has its own adapter and relation spinner, so every row keeps its own
     * selection.
     */
    ArrayAdapter adapter2[] = new ArrayAdapter[n];
    ImageView iv1;
    ImageView iv2;
    Spinner spiner1[];
    /**
     * Set to position+1 by the spiner2 listener, so "max" gives 1 and "min" gives 2; it stays 0
     * until that listener has fired.
     */
    int maxmin;
    /**
     * dor[i] is the relation code of row i, set to position+1 in data1, so "=" is 1, "≤" is 2 and
     * "≥" is 3.
     */
    int dor[] = new int[n];
    /**
     * Number of rows found in the locale table at startup; zero means no language has been stored
     * yet.
     */
    int count;
    private Locale newLocale;
    CustomKeyboard mCustomKeyboard;
    /**
     * Constraint grid: the first m-1 cells of a row are coefficients and the last cell is the
     * right-hand side.
     */
    EditText editTexts[][] = new EditText[n][m];
    /**
     * Objective function coefficients, one per variable.
     */
    EditText editTexts1[] = new EditText[m-1];
    /**
     * textView1[0] holds "F(x) = "; textView1[i] holds the label of variable i, followed by " + "
     * or by the arrow before the max/min spinner.
     */
    TextView textView1[] = new TextView[m];
    InterstitialAd interstitialAd;
    /**
     * Name of the preferences file used only to tell whether the drawer has already been opened
     * automatically once.
     */
    public static final String APP_PREFERENCES = "isOpenNavigation";
    /**
     * Only the presence of this key is checked; the stored value of 1 is never read back.
     */
    public static final String APP_PREFERENCES_COUNTER = "1";
    public MainActivity() {
        super();
        // Labels shared by both size spinners. Position 0 shows "2", so the row listener's n =
        // position+2 gives 2 rows and the column listener's m = position+3 gives 3 cells (two
        // variables plus the right-hand side).
        this.data = new String[]{"2", "3", "4", "5", "6", "7","8", "9", "10", "11", "12", "13", "14", "15",
                "16", "17","18", "19", "20"};
        // Relation symbols, in the order that matches the codes stored in dor.
        this.data1 = new String[]{"=", "\u2264", "\u2265"};
        this.data2 = new String[]{"max", "min"};
        this.spiner1 = new Spinner[n];
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String locale = "";

        // The toggle links the action bar home button to the drawer; syncState makes its indicator
        // match the drawer's current open or closed state.
        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The banner loads at once; the interstitial is set up separately and is only shown from
        // onClick.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("").build());

        // Loads a fresh interstitial after each one closes, so a later press of the solve button
        // can show another.
        interstitialAd.setAdListener(new AdListener(){

            public void onAdClosed(){
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // One horizontal container per constraint row, all 20 created up front and refilled on
        // every rebuild.
        LinearLayout llv[] = new LinearLayout[20];

        for (int i = 0; i < 20; i++)
        {
            llv[i] = new LinearLayout(this);
            llv[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // each row of constraint fields gets ids starting 100 apart
        int id = 0;
        id += 100;

        for (int y = 0; y < n; y++)
        {

            for (int x = 0; x < m; x++)
            {
                editTexts[y][x] = new EditText(this);
                editTexts[y][x].setGravity(Gravity.RIGHT);
                editTexts[y][x].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[y][x].setHint("00");
                editTexts[y][x].setHintTextColor(0x0001);
                editTexts[y][x].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // The id is incremented before it is assigned, so row 0 gets ids 101..121. The
                // step back by m and forward by 100 then gives 121-21+100 = 200, and row 1 starts
                // at 201; in general cell (y, x) gets id 100*(y+1)+x+1.
                id++;
                editTexts[y][x].setId(id);
            }
            id -= m;
            id += 100;
        }


        // Objective fields get ids 1..20, which lie below the grid's lowest id of 101, so the
        // keyboard can register both sets by id.
        id = 1;

        for (int i = 0; i < m-1; i++)
        {
            editTexts1[i] = new EditText(this);
            editTexts1[i].setGravity(Gravity.RIGHT);
            editTexts1[i].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            editTexts1[i].setHint("10");
            editTexts1[i].setHintTextColor(0x0001);
            editTexts1[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTexts1[i].setId(id);
            id ++;
        }

        for (int i = 0; i < m; i++)
        {
            textView1[i] = new TextView(this);
            textView1[i].setTextColor(Color.BLACK);
        }

        // Allocated here, not at the field, so it is also sized from the starting m.
        textView = new TextView[n][m-1];

        for (int i = 0; i < n; i++)
        {
            for (int x = 0; x < m-1; x++)
            {
                textView[i][x] = new TextView(this);
                textView[i][x].setTextColor(Color.BLACK);
            }
        }



        btnrozv = findViewById(R.id.btnrozv);


        llMain1 = findViewById(R.id.llMain1);
        llMain2 = findViewById(R.id.llMain2);

        llMainskop = findViewById(R.id.llMainskop);

        // The same adapter feeds both size spinners, so row count and column count offer the same
        // 2..20 labels.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data2);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(spinnerArrayAdapter);

        final Spinner spinner11 = findViewById(R.id.spinner11);
        spinner11.setAdapter(spinnerArrayAdapter);

        // Created in code and added to llMain2 at the end of the objective row on every rebuild.
        spiner2 = new Spinner(this);
        spiner2.setAdapter(spinnerArrayAdapter2);

        for (int i = 0; i < n; i++) {

            adapter2[i] = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
            adapter2[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spiner1[i] = new Spinner(this);
            spiner1[i].setAdapter(adapter2[i]);
        }

        final LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

        iv2 = new ImageView(this);

        iv2.setImageResource(R.drawable.fs2);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // The custom keyboard is bound to the keyboard view in the layout; fields are attached to
        // it later through registerEditText by id.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);


        // The row-count listener clears every field and label, sets n, then rebuilds both the
        // objective row and the constraint grid.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView parent,
                                       View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                // Clearing runs while n still holds the old row count, so every row that was on
                // screen is emptied. The labels must be reset to "" because the rebuild below
                // fills them with append.
                for (int i = 0; i < 20; i++)
                    llv[i].removeAllViews();
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m-1; j++)
                        textView[i][j].setText("");
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++)
                        editTexts[i][j].setText("");
                for (int i = 0; i < m-1; i++)
                    editTexts1[i].setText("");
                for (int i = 0; i < m; i++)
                    textView1[i].setText("");
                n = position + 2;

                // llMain1 is put back into llMainskop first, and the image is then inserted at
                // index 0 so it sits before the grid.
                llMainskop.removeAllViews();
                llMainskop.addView(llMain1);

                // Rows 2..9 use the fs1 image and rows 10 and up use fs2.
                if (n < 10)
                    llMainskop.addView(iv1, 0, imageParams);
                else
                    llMainskop.addView(iv2, 0, imageParams);

                mCustomKeyboard.n = n;


                // For m = 3 the objective row reads "F(x) = [c0] x1 + [c1] x2 → [max/min]". The
                // label at i = 0 gets "F(x) = ", labels between the ends get "x_i + ", and the
                // last label gets "x_{m-1} →" followed by spiner2.
                for (int i = 0; i < m; i++)
                {
                    if (i == 0)
                        textView1[i].append("F(x) = ");
                    if (i == m-1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" \u2192 ");
                        llMain2.addView(textView1[i]);
                        llMain2.addView(spiner2);
                    }
                    if (i != 0 & i != m-1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" + ");
                    }
                    if (i < m-1) {
                        llMain2.addView(textView1[i]);
                        llMain2.addView(editTexts1[i]);
                    }

                }
                for (int i = 0; i < m-1; i++)
                    mCustomKeyboard.registerEditText(editTexts1[i].getId());

                // Every constraint row goes into llMain1, and each of its cells is registered with
                // the keyboard.
                for (int i = 0; i < n; i++)
                {
                    llMain1.addView(llv[i]);
                    for (int j = 0; j < m; j++)
                    {
                        llv[i].addView(editTexts[i][j]);

                        // For m = 3 a row reads [a0] "x1 +" [a1] "x2 " [relation] [b]: every
                        // variable cell but the last is followed by "x_{j+1} +", the last variable
                        // cell by its label and the row's relation spinner, and the final cell is
                        // the right-hand side.
                        if (j < m-2)
                        {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" +");
                            llv[i].addView(textView[i][j]);

                        }
                        if (j == m-2)
                        {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" ");
                            llv[i].addView(textView[i][j]);
                            llv[i].addView(spiner1[i]);
                        }
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // The spiner2 listener is installed again on every rebuild; each new install
                // replaces the previous one.
                spiner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView parent,
                                               View view, int position, long id) {
                        maxmin = position + 1;

                    }

                    public void onNothingSelected(AdapterView parent) {

                    }

                });
                // finalI copies the loop index so each listener writes to its own row's slot in
                // dor.
                for (int i = 0; i < n; i++)
                {
                    final int finalI = i;
                    spiner1[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView parent,
                                                   View view, int position, long id) {
                            dor[finalI] = position+1;
                        }

                        public void onNothingSelected(AdapterView parent) {

                        }

                    });
                }
                // The keyboard receives the new sizes and the same field arrays so it works on the
                // rows and columns now shown.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }
            public void onNothingSelected(AdapterView parent) {

            }


        });

        // The column-count listener differs from the row listener in that it leaves n and the
        // image alone, clears with the old m, then sets m and rebuilds the same two sections.
        spinner11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView parent,
                                       View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                for (int i = 0; i < 20; i++)
                    llv[i].removeAllViews();
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m-1; j++)
                        textView[i][j].setText("");
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++)
                        editTexts[i][j].setText("");
                for (int i = 0; i < m-1; i++)
                    editTexts1[i].setText("");
                for (int i = 0; i < m; i++)
                    textView1[i].setText("");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                // Position 0 ("2") gives m = 3: two variable columns plus the right-hand side.
                m = position + 3;

                for (int i = 0; i < m; i++)
                {
                    if (i == 0)
                        textView1[i].append("F(x) = ");
                    if (i == m-1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" \u2192 ");
                        llMain2.addView(textView1[i]);
                        llMain2.addView(spiner2);
                    }
                    if (i != 0 & i != m-1) {
                        textView1[i].append(Html.fromHtml("x<sub>" + i + "</sub>"));
                        textView1[i].append(" + ");
                    }
                    if (i < m-1) {
                        llMain2.addView(textView1[i]);
                        llMain2.addView(editTexts1[i]);
                    }

                }
                for (int i = 0; i < m-1; i++)
                    mCustomKeyboard.registerEditText(editTexts1[i].getId());

                for (int i = 0; i < n; i++)
                {
                    llMain1.addView(llv[i]);
                    for (int j = 0; j < m; j++)
                    {
                        llv[i].addView(editTexts[i][j]);

                        if (j < m-2)
                        {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" +");
                            llv[i].addView(textView[i][j]);
                        }
                        if (j == m-2)
                        {
                            textView[i][j].append(Html.fromHtml("x<sub>" + (j + 1) + "</sub>"));
                            textView[i][j].append(" ");
                            llv[i].addView(textView[i][j]);
                            llv[i].addView(spiner1[i]);
                        }
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                spiner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    public void onItemSelected(AdapterView parent,
                                               View view, int position, long id) {
                        maxmin = position + 1;

                    }

                    public void onNothingSelected(AdapterView parent) {

                    }

                });
                for (int i = 0; i < n; i++)
                {
                    final int finalI = i;
                    spiner1[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(AdapterView parent,
                                                   View view, int position, long id) {
                            dor[finalI] = position+1;
                        }

                        public void onNothingSelected(AdapterView parent) {

                        }

                    });
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }
            public void onNothingSelected(AdapterView parent) {

          }


        });


        // The stored language is opened here, and this activity keeps the database handle for
        // onCreateOptionsMenu.
        dbHelper = new DBHelper(this);
        database = dbHelper.getWritableDatabase();
        contentValues = new ContentValues();
        Cursor cursor = database.query("locale", null, null, null, null, null, null);
        count = cursor.getCount();
        // On first run the device language code is stored, so later launches have a value to
        // compare against.
        if (count == 0){
            locale = Locale.getDefault().getLanguage();
            contentValues.put("locale", locale);
            database.insert("locale", null, contentValues);
        }
        else {
            // The current configuration locale is read through the API for the running SDK level,
            // because getLocales only exists from Android N.
            String country;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                country = getResources().getConfiguration().getLocales().get(0).toString();
            }
            else{
                country = getResources().getConfiguration().locale.toString();
            }

            // If the table has several rows, the loop leaves the last row's value in locale.
            if (cursor.moveToFirst()) {
                int localeIndex = cursor.getColumnIndex("locale");
                    do {
                        locale = cursor.getString(localeIndex);
                    }while (cursor.moveToNext());
            }
            // Languages are compared as whole strings, so a stored "en" and a configuration value
            // of "en_US" count as different. In that case the stored language is applied and the
            // launch activity is started again with FLAG_ACTIVITY_CLEAR_TOP.
            if (!locale.equals(country)) {
                newLocale = new Locale(locale);
                Locale.setDefault(newLocale);
                Configuration config = new Configuration();
                config.locale = newLocale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                Intent refresh = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(refresh);
            }
        }
        cursor.close();

        // The drawer opens automatically only while the key is missing. Writing the key right
        // after that means it opens once per install, as long as the preferences are kept.
        SharedPreferences sharedPreferences = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        if (!sharedPreferences.contains(APP_PREFERENCES_COUNTER)) {
            drawerLayout.openDrawer(Gravity.START);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(APP_PREFERENCES_COUNTER, 1);
            editor.apply();
        }

        // The activity is its own click listener, and onClick also checks the view id before doing
        // anything.
        btnrozv.setOnClickListener(this);
    }

    /**
     * A press first closes an open drawer, then hides a visible custom keyboard, and only finishes
     * the activity when neither is showing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (this.mCustomKeyboard.isCustomKeyboardVisible()) {
            this.mCustomKeyboard.hideCustomKeyboard();
        } else this.finish();
    }

    /**
     * Reads the last stored language to choose the flag icon on the language item; other values
     * leave the menu's default icon in place.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.language);
        String locale = "";
        Cursor cursor = database.query("locale", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int localeIndex = cursor.getColumnIndex("locale");
            do {
                locale = cursor.getString(localeIndex);
            }while (cursor.moveToNext());
        }
        if (locale.equals("en") || locale.equals("en_US")){
            menuItem.setIcon(R.drawable.en);
        }
        else if(locale.equals("ru") || locale.equals("ru_RU")){
            menuItem.setIcon(R.drawable.ru);
        }
        cursor.close();
        // The database and helper are closed after this read, so any later write has to open a new
        // helper first, as the language items below do.
        database.close();
        dbHelper.close();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.language) {
            // The language item itself only consumes the click; the actual choices arrive under
            // the separate Russia and Asashi ids.
            return true;
        }
        else if (id == R.id.upload){
            Intent upload = new Intent(this, RecyclerViewActivity.class);
            startActivity(upload);
        }
        else if (id == R.id.Russia){
            // A new helper is opened because onCreateOptionsMenu closed the previous one. The
            // update has a null where clause, so it rewrites the locale of every row.
            dbHelper = new DBHelper(this);
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            String locale = "ru";
            contentValues.put("locale", locale);
            database.update("locale", contentValues, null, null);
            newLocale = new Locale(locale);
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            contentValues.clear();
            database.close();
            dbHelper.close();
            // Restarting the launch activity reloads resources in the newly set language.
            Intent refresh = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);
        }
        else if (id == R.id.Asashi){
            // Same sequence as the Russia branch, but it stores and applies "en".
            dbHelper = new DBHelper(this);
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            String locale = "en";
            contentValues.put("locale", locale);
            database.update("locale", contentValues, null, null);
            newLocale = new Locale(locale);
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            contentValues.clear();
            database.close();
            dbHelper.close();
            Intent refresh = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);
        }
        else if (item.getItemId() == android.R.id.home) {
            DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the whole grid and objective row into doubles and starts Result; any blank or
     * unparsable field stops this with a toast before anything is sent.
     */
    @Override
    public void onClick(View v) {
        // Both arrays are sized from the current n and m, so only the fields on screen are read.
        double[][] num = new double[n][m];
        double[] f = new double[m-1];
        Toast toastIncorrectDataEntry = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorrectDataEntry), Toast.LENGTH_SHORT);
        Toast toastOneOrMore = Toast.makeText(getApplicationContext(),
                getString(R.string.OneOrMore), Toast.LENGTH_SHORT);

        if (v.getId() == R.id.btnrozv)
        {
            // The interstitial is shown before validation, so it can appear even when the input is
            // then rejected.
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            // The first blank cell shows the OneOrMore toast and returns. A cell that
            // Double.parseDouble rejects, such as a lone "-" or "." that the signed decimal input
            // type allows, shows the IncorrectDataEntry toast instead. A value like "1.5" is
            // stored as 1.5.
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    if (!TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        try {
                            Double.parseDouble(editTexts[i][j].getText().toString());
                        } catch (NumberFormatException consError) {
                            toastIncorrectDataEntry.show();
                            return;
                        }
                        num[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                    } else {
                        toastOneOrMore.show();
                        return;
                    }
                }
            // Objective coefficients go through the same blank and parse checks, after every grid
            // cell has passed.
            for (int i = 0; i < m-1; i++)
                if (!TextUtils.isEmpty(editTexts1[i].getText().toString())) {
                    try {
                        Double.parseDouble(editTexts1[i].getText().toString());
                    } catch (NumberFormatException consError) {
                        toastIncorrectDataEntry.show();
                        return;
                    }
                    f[i] = Double.parseDouble(editTexts1[i].getText().toString());
                } else {
                    toastOneOrMore.show();
                    return;
                }

            // Result receives n, m and maxmin, then each cell under "num1" followed by the row and
            // column indices joined by "_", each coefficient under "function" plus its index, and
            // each relation under "dor" plus its row.
            Intent intent = new Intent (this, Result.class);
            intent.putExtra("n", n);
            intent.putExtra("m", m);
            intent.putExtra("maxmin", maxmin);
            // The number is appended straight after the prefix, so cell (1, 0) is sent under
            // "num11_0".
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    intent.putExtra("num1" + i + "_" + j, num[i][j]);
            for (int i = 0; i < m-1; i++)
                intent.putExtra("function" + i, f[i]);
            for (int i =0; i < n; i++)
                intent.putExtra("dor" + i, dor[i]);
            startActivity(intent);
        }

    }
    /**
     * Each drawer item opens an external page with ACTION_VIEW; unknown ids open nothing, and the
     * drawer is closed in every case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.dual) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dual.free")));
        } else if (id == R.id.potentials) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.potentials.free")));
        } else if (id == R.id.hungarian) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.hungarian.free")));
        } else if (id == R.id.matrices_games){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.matrices.games.free")));
        } else if (id == R.id.traveling){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.traveling.salesman.free")));
        } else if (id == R.id.dynamic){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dynamic.programming.free")));
        } else if (id == R.id.rateApp){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.alravel.free")));
        }else if (id == R.id.web){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://solver-site.example/#/main-simplex-method")));
        }

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
