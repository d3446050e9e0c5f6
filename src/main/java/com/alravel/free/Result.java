/*
 * Solves a linear program read from the launching Intent with the big-M simplex method and renders
 * every step as Android views: the extended form, one table per iteration with explanation cards,
 * and the final F* and X*. onCreate starts a background task whose calculateResult runs
 * initializationData, showMessageAdvertisement, reverseEqualSign, previousStep, firstStep and
 * iterationStep in that order, each reading the shared arrays the previous ones filled; the views
 * are attached to the screen only in onPostExecute. The first table, the answer and the legend go
 * to llm directly, while later tables collect in llSolution and replace an ad card only after a
 * rewarded video pays out. Artificial variables carry ±INFINITY both as their cost and as a marker
 * in the first matrix, and each evaluation-row value is kept as a pair of M coefficient and
 * constant. A menu action stores the problem as entered in an SQLite table as JSON.
 */
package com.alravel.free;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity and rewarded-video listener in one: onRewarded reveals the hidden iteration tables and
 * onRewardedVideoAdClosed starts the next load, while the remaining callbacks do nothing.
 */
public class Result extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * The unit id is passed to every rewarded-video load in loadRewardedVideoAd; the app id goes
     * only to MobileAds.initialize in onCreate.
     */
    String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    RewardedVideoAd rewardedVideoAd;
    /**
     * Counts taps on the video button that found no loaded ad; showRewardedVideo changes its toast
     * text once this reaches 3, and nothing in this class resets it.
     */
    int numberIsLoaded = 0;

    /**
     * Kept as a field so the dialog builders inside the save listeners, where this is the listener
     * object, still get the activity.
     */
    final Context context = this;
    /**
     * Main is the root from the layout, and llm collects all result views and is attached to Main
     * only after the background work. llDescription is the explanation of the step being built and
     * is replaced at each step, llSolution gathers the tables of iterations 2 and on, and
     * llSolutionMain is the slot inside llm that first holds the ad card and later llSolution.
     */
    LinearLayout Main, llm, llDescription, llSolution, llSolutionMain,llMainProgress,
            llProgress;
    TextView tvLink;
    ScrollView scrollView;
    Button downloadAppButton,showVideoButton;

    /**
     * n is the number of constraint rows and m the number of input columns, the last being the
     * right-hand side; max_min 1 means maximise and any other value is solved as a minimum. number
     * counts the extended table's columns including P; Row, Column and Cell give the drawn grid's
     * size. positive_sum_coefficient counts columns passing the optimality test,
     * index_min_sum_coefficient is the 0-based entering column and index_min_Q the leaving row.
     * iteration numbers the tables from 1.
     */
    int n, m, max_min, number = 0, Cell, Row, Column, positive_sum_coefficient = 0,
            index_min_sum_coefficient, index_min_Q, id_overwrite, iteration = 1,
            INFINITY, DP_4, DP_10, DP_8;
    /**
     * The save name typed in the dialog, kept in a field so the nested overwrite listener can read
     * it after the outer listener set it.
     */
    String name = "";
    /**
     * Sign codes per row: 1 is '=', 2 is '≤', 3 is '≥'. equalSign may be flipped by
     * reverseEqualSign while equalSign_save keeps the code as read. base holds the 1-based number
     * of each row's basic variable and is updated on every pivot.
     */
    int[] equalSign, equalSign_save, base;
    // n - строки, m - столбцы
    double[][] num1, num1_save;
    /**
     * functionPrimordial is the objective as entered, one cost per original variable; function
     * spreads it over all number-1 extended columns with ±INFINITY costs on the artificial ones;
     * C_base holds the cost of each row's basic variable, copied from function.
     */
    double[] functionPrimordial, functionPrimordial_save, function, C_base;
    /**
     * index[i][j] is the variable number printed for column j in row i of the extended form, or -1
     * where that row has no entry; it is filled once and pivoting never changes it.
     */
    int[][] index;

    /**
     * coefficients is the first table, where an artificial variable's own entry holds ±INFINITY as
     * a marker; coefficients_two is the working table with those markers replaced by 1;
     * coefficients_one is the snapshot taken just before each pivot; result_sum[j] holds the M
     * coefficient and the constant of evaluation-row cell j, with j = 0 being the P column.
     */
    double[][] coefficients, coefficients_one, coefficients_two,result_sum;

    /**
     * first holds the previous table's objective value, M part times INFINITY plus constant, so
     * each pass can demand a strict improvement; resolve is the pivot element, read from the table
     * before the pivot runs.
     */
    double first = 0, resolve;
    /**
     * Cleared when the first pivot element is zero, which makes iterationStep skip every pivot
     * step.
     */
    Boolean pivotNonZero = true;
    /**
     * Prints at most two decimals; every use is followed by replace(",", ".") because the
     * separator follows the default locale.
     */
    DecimalFormat df;
    /**
     * Ratio of P to the entering column for each row, filled by calculateQ; a zero entry is stored
     * as INFINITY and shown as ∞.
     */
    double[] Q;
    /**
     * Scratch image views reused by the drawing methods for the bracket and arrow images.
     */
    ImageView iv1, iv11;
    /**
     * param wraps width and fills height (used for the bracket images), param1 fills both, param2
     * wraps both and param3 fills width and wraps height; each object is shared by many views.
     */
    LinearLayout.LayoutParams param;
    LinearLayout.LayoutParams param1;
    LinearLayout.LayoutParams param2;
    LinearLayout.LayoutParams param3;

    //Database
    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setTitle(getString(R.string.Decision));
        // Loads the banner, then sets up the rewarded video with this activity as its listener and
        // starts loading it at once so it may be ready before the button is tapped.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this, APP_ID);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // These lookups must come before the task starts, since onPostExecute uses Main,
        // llMainProgress and llProgress and the builders hand scrollView to each description card.
        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);
        scrollView = findViewById(R.id.scrollView);

        // The whole solve runs off the main thread; it only builds views that are not yet
        // attached, and llm is added to Main in onPostExecute.
        CalculateResultTask task = new CalculateResultTask();
        task.execute();
    }

    /**
     * Runs calculateResult in the background and then, on the main thread, swaps the progress
     * indicator for the finished llm.
     */
    class CalculateResultTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            calculateResult();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress from its parent just before adding llm makes the spinner
            // disappear as the results appear.
            llMainProgress.removeView(llProgress);
            Main.addView(llm);
        }
    }

    /**
     * Reads the problem from the launching Intent and creates the containers and sizes every later
     * step depends on; it must run first, because all the other methods use n, m, the arrays and
     * the layout params set here.
     */
    public void initializationData() {
        Intent intent = getIntent();
        // Missing extras default to 1, so an Intent without data describes one '=' row with only a
        // right-hand-side column and no variables.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // stands in for the big M of the artificial variables
        INFINITY = 1000000;
        max_min = intent.getIntExtra("maxmin", 1);
        df = new DecimalFormat("#.##");
        // num1 and equalSign are changed later when reverseEqualSign flips rows, while the _save
        // copies keep the input as read for parseMatrices.
        equalSign = new int[n];
        equalSign_save = new int[n];
        functionPrimordial = new double[m - 1];
        functionPrimordial_save = new double[m - 1];
        num1 = new double[n][m];
        num1_save = new double[n][m];
        dbHelper = new DBHelper(this);

        for (int i = 0; i < n; i++) {
            equalSign[i] = intent.getIntExtra("dor" + i, 1);
            equalSign_save[i] = equalSign[i];
        }
        for (int i = 0; i < m - 1; i++) {
            functionPrimordial[i] = intent.getDoubleExtra("function" + i, 1);
            functionPrimordial_save[i] = functionPrimordial[i];
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Keys are built as num1<row>_<col>, both 0-based; column j = m-1 is the
                // right-hand side.
                num1[i][j] = intent.getDoubleExtra("num1" + i + "_" + j, 1);
                num1_save[i][j] = num1[i][j];
            }
        }
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // llm is the single column that receives the extended form, the first table, the solution
        // slot, the answer and the legend, in the order later steps add them.
        llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        llm.setLayoutParams(param2);

        // llSolution is filled by iterationStep but attached only by addSolution; llSolutionMain
        // is placed into llm by firstStep.
        llSolution = new LinearLayout(this);
        llSolution.setOrientation(LinearLayout.VERTICAL);
        llSolution.setLayoutParams(param3);

        llSolutionMain = new LinearLayout(this);
        llSolutionMain.setOrientation(LinearLayout.VERTICAL);
        llSolutionMain.setLayoutParams(param3);

        // The density is cut to an int before scaling, so a density of 2.75 gives DP_4 = 8, DP_8 =
        // 16 and DP_10 = 20.
        int density = (int) getResources().getDisplayMetrics().density;
        DP_4 = density * 4;
        DP_8 = density * 8;
        DP_10 = density * 10;
    }

    /**
     * Builds the card that stands in place of the iteration tables: a text with a store link and
     * two buttons, one opening the store page and one playing the rewarded video. It goes into
     * llSolutionMain, which addSolution later empties.
     */
    public void showMessageAdvertisement(){
        LinearLayout.LayoutParams param4 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams param5 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param6 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setLayoutParams(param5);
        cardView.setRadius(10);
        cardView.setBackgroundColor(0x40000000);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(param5);
        linearLayout.setGravity(Gravity.CENTER);
        cardView.addView(linearLayout);
        // tvLink is built from three appended parts; only the middle one, parsed by Html.fromHtml,
        // carries a link span, and LinkMovementMethod lets a tap on it open the link.
        tvLink = new TextView(this);
        tvLink.setTextColor(Color.WHITE);
        tvLink.setLayoutParams(param6);
        String text = "<a href=http://play.google.com/store/apps/details?id=com.alravel.premium>"+
                getString(R.string.Link) +"</a>";
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setLinkTextColor(Color.BLUE);
        tvLink.append(getString(R.string.SeeSulutionsDescription));
        tvLink.append(Html.fromHtml(text));
        tvLink.append(getString(R.string.ForDownload));
        tvLink.setGravity(Gravity.CENTER);
        linearLayout.addView(tvLink);
        // Both button cards use param4 with weight 1 in this horizontal row, so the two buttons
        // share its width evenly.
        LinearLayout llButton = new LinearLayout(this);
        llButton.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(llButton);

        // Download Application Button
        downloadAppButton = new Button(this);
        downloadAppButton.setText(getString(R.string.DownloadApplication));
        downloadAppButton.setPadding(DP_4,DP_4,DP_4,DP_4);
        downloadAppButton.setLayoutParams(param4);
        downloadAppButton.setBackgroundResource(R.drawable.button_clicable1);
        downloadAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                downloadApp();
            }
        });
        CardView cardView2 = new CardView(this);
        cardView2.setUseCompatPadding(true);
        cardView2.setRadius(10);
        cardView2.setBackgroundColor(0x00000000);
        cardView2.setLayoutParams(param4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView2.setElevation(10);
        }
        cardView2.addView(downloadAppButton);
        llButton.addView(cardView2);

        // showVideoButton
        showVideoButton = new Button(this);
        showVideoButton.setText(getString(R.string.ShowADS));
        showVideoButton.setPadding(DP_4,DP_4,DP_4,DP_4);
        showVideoButton.setBackgroundResource(R.drawable.button_clicable1);
        showVideoButton.setLayoutParams(param4);
        showVideoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showRewardedVideo();
            }
        });
        CardView cardView3 = new CardView(this);
        cardView3.setUseCompatPadding(true);
        cardView3.setRadius(10);
        cardView3.setBackgroundColor(0x00000000);
        cardView3.setLayoutParams(param4);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView3.setElevation(10);
        }
        cardView3.addView(showVideoButton);
        llButton.addView(cardView3);

        llSolutionMain.addView(cardView);
        TextView border = new TextView(this);
        // An empty TextView serves throughout as a vertical spacer between cards.
        llSolutionMain.addView(border);
    }

    /**
     * Makes every right-hand side non-negative, as the starting basis of slack and artificial
     * variables needs: a row with negative P is multiplied by -1 and its sign code swapped, 2
     * ('≤') with 3 ('≥'), while '=' stays. Example: -x1 - 2x2 ≥ -4 becomes x1 + 2x2 ≤ 4.
     */
    public void reverseEqualSign(){
        int sign = 0;
        for (int i = 0; i < n; i++) {
            if (num1[i][m - 1] < 0) {
                for (int j = 0; j < m; j++) {
                    num1[i][j] = num1[i][j] * (-1);
                }
                if (equalSign[i] == 1) {
                    sign = 1;
                } else if (equalSign[i] == 2) {
                    sign = 3;
                } else if (equalSign[i] == 3) {
                    sign = 2;
                }
                equalSign[i] = sign;
            }
        }
    }

    /**
     * Builds the card showing the problem as entered, an arrow and the extended problem with
     * slack, surplus and artificial variables, followed by its description card; the drawing is
     * added to llm before the description card, so it appears above it.
     */
    public void previousStep() {
        llDescription = new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(DP_10,DP_10,DP_10,DP_10);
        description_previous();

        LinearLayout linearH = new LinearLayout(this);
        linearH.setOrientation(LinearLayout.HORIZONTAL);
        linearH.setLayoutParams(param2);
        linearH.setPadding(DP_8,DP_8,DP_8,DP_8);
        linearH.setBackgroundColor(Color.WHITE);
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(this);
        horizontalScroll.addView(linearH);

        CardView cardView = new CardView(this);
        cardView.setRadius(0);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(horizontalScroll);
        llm.addView(cardView);

        TextView border = new TextView(this);
        llm.addView(border);

        DescriptionCard des = new DescriptionCard(this,llDescription,
                getString(R.string.DescriptionTitle_1),scrollView);
        llm.addView(des);

        LinearLayout linearL = new LinearLayout(this);
        linearL.setOrientation(LinearLayout.VERTICAL);
        linearL.setLayoutParams(param2);
        linearH.addView(linearL);
        // drawLeftPrevious reads num1 after reverseEqualSign has run, so rows that had a negative
        // right-hand side already appear flipped.
        drawLeftPrevious(linearL);

        LinearLayout linearR = new LinearLayout(this);
        linearR.setOrientation(LinearLayout.VERTICAL);
        linearR.setLayoutParams(param2);
        linearH.addView(linearR);
        drawCenterPrevious(linearR);

        // Order matters: calculateCoefficients needs number, calculateFunction reads the ±INFINITY
        // markers in coefficients, calculateBase reads index, calculateC_base needs base and
        // function, and drawRightPrevious below reads all of them.
        calculateNumber();
        calculateCoefficients();
        calculateFunction();
        calculateBase();
        calculateC_base();

        LinearLayout linearV = new LinearLayout(this);
        linearV.setOrientation(LinearLayout.VERTICAL);
        linearV.setLayoutParams(param2);
        linearH.addView(linearV);
        drawRightPrevious(linearV);
    }

    /**
     * Writes the original problem: the objective line, then one row of TextViews per constraint
     * with one cell per column, and a tall bracket image to the left. Coefficients 1 and -1 print
     * as bare x or -x, and a zero objective coefficient after the first is still written as +0x.
     */
    public void drawLeftPrevious(LinearLayout view) {
        TextView function = new TextView(this);
        function.setTextColor(Color.BLACK);
        function.setLayoutParams(param2);
        view.addView(function);
        function.append("F(x) = ");
        for (int i = 0; i < m - 1; i++) {
            if (i == 0) {
                if(functionPrimordial[i] == 1){
                    function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                }else if(functionPrimordial[i] == -1){
                    function.append(Html.fromHtml("-x<sub>"+String.valueOf(i+1)+"</sub>"));
                }else {
                    function.append("" + df.format(functionPrimordial[i]).replace(",", "."));
                    function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                }
            } else {
                if (functionPrimordial[i] > 0) {
                    if(functionPrimordial[i] == 1){
                        function.append(Html.fromHtml("+x<sub>"+String.valueOf(i+1)+"</sub>"));
                    }else {
                        function.append("+" + df.format(functionPrimordial[i]).replace(",", "."));
                        function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                    }
                } else if (functionPrimordial[i] < 0) {
                    if(functionPrimordial[i] == -1){
                        function.append(Html.fromHtml("-x<sub>"+String.valueOf(i+1)+"</sub>"));
                    }else {
                        function.append("" + df.format(functionPrimordial[i]).replace(",", "."));
                        function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                    }
                }else{
                    function.append("+" + df.format(functionPrimordial[i]).replace(",", "."));
                    function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                }
            }
        }
        if (max_min == 1) {
            function.append(" \u2192 max");
        } else {
            function.append(" \u2192 min");
        }

        function.append("\n");
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setLayoutParams(param2);
        view.addView(linear);

        LinearLayout lL = new LinearLayout(this);
        lL.setOrientation(LinearLayout.VERTICAL);
        lL.setLayoutParams(param2);
        linear.addView(lL);

        LinearLayout[] tR = new LinearLayout[n];
        TextView[][] t = new TextView[n][m];

        for (int i = 0; i < n; i++) {
            tR[i] = new LinearLayout(this);
            for (int j = 0; j < m; j++) {
                t[i][j] = new TextView(this);
                t[i][j].setTextColor(Color.BLACK);
                tR[i].addView(t[i][j]);
            }
            lL.addView(tR[i]);
        }
        // k counts the terms already written in the row; while it is 0 a positive coefficient gets
        // no leading '+', so the row 0, 3 prints as 3x2.
        for (int i = 0; i < n; i++) {
            int k = 0;
            for (int j = 0; j < m; j++) {
                if (j == 0) {
                    if(num1[i][j] == 1){
                        t[i][j].append(Html.fromHtml("x<sub>"+String.valueOf(j+1)+"</sub>"));
                        k++;
                    }else if(num1[i][j] == -1){
                        t[i][j].append(Html.fromHtml("-x<sub>"+String.valueOf(j+1)+"</sub>"));
                        k++;
                    }else {
                        if (num1[i][j] != 0) {
                            t[i][j].append("" + df.format(num1[i][j]).replace(",", "."));
                            t[i][j].append(Html.fromHtml("x<sub>"+String.valueOf(j+1)+"</sub>"));
                            k++;
                        }
                    }
                } else if (j == m - 1) {
                    // The last column holds the right-hand side and shows the sign code as '=',
                    // '≤' or '≥'; a code outside 1 to 3 leaves the cell empty.
                    if (equalSign[i] == 1) {
                        t[i][j].append(" = "+df.format(num1[i][j]).replace(",", "."));
                        k++;
                    }if (equalSign[i] == 2) {
                        t[i][j].append(" \u2264 "+df.format(num1[i][j]).replace(",", "."));
                        k++;
                    }if (equalSign[i] == 3) {
                        t[i][j].append(" \u2265 "+df.format(num1[i][j]).replace(",", "."));
                        k++;
                    }
                } else {
                    if (num1[i][j] > 0) {
                        if((num1[i][j] == 1)&&(num1[i][j-1] == 0)&&(k == 0)){
                            t[i][j].append(Html.fromHtml("x<sub>"+String.valueOf(j+1)+"</sub>"));
                            k++;
                        }else if((num1[i][j] > 1)&&(num1[i][j-1] == 0)&&(k == 0)){
                            t[i][j].append(""+df.format(num1[i][j]).replace(",", "."));
                            t[i][j].append(Html.fromHtml("x<sub>"+String.valueOf(j+1)+"</sub>"));
                            k++;
                        } else {
                            if(num1[i][j] == 1){
                                t[i][j].append(Html.fromHtml("+x<sub>"+String.valueOf(j+1)+"</sub>"));
                            }else {
                                t[i][j].append("+" + df.format(num1[i][j]).replace(",", "."));
                                t[i][j].append(Html.fromHtml("x<sub>" + String.valueOf(j + 1) + "</sub>"));
                            }
                            k++;
                        }
                    } else if (num1[i][j] < 0) {
                        if(num1[i][j] == -1){
                            t[i][j].append(Html.fromHtml("-x<sub>"+String.valueOf(j+1)+"</sub>"));
                            k++;
                        }else {
                            t[i][j].append("" + df.format(num1[i][j]).replace(",", "."));
                            t[i][j].append(Html.fromHtml("x<sub>"+String.valueOf(j+1)+"</sub>"));
                            k++;
                        }
                    }
                }
            }
            if(i != n-1) {
                t[i][m-1].append("\n");
            }
        }
        iv1 = new ImageView(this);
        iv11 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv11.setImageResource(R.drawable.fs2);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        // The bracket goes in at index 0, left of the rows, with fs1 for fewer than 10 rows and
        // fs2 from 10 on; FIT_XY stretches it to the rows' height.
        if (n < 10) {
            linear.addView(iv1, 0, param);
        } else {
            linear.addView(iv11, 0, param);
        }
    }

    /**
     * Draws the arrow between the two forms; the leading newline in the TextView pushes the arrow
     * down by one text line, and param1 lets this column fill the height.
     */
    public void drawCenterPrevious(LinearLayout view) {
        TextView textView = new TextView(this);
        view.addView(textView);
        view.setLayoutParams(param1);
        textView.append("\n");
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setGravity(Gravity.CENTER);
        linear.setLayoutParams(param1);
        view.addView(linear);

        TextView y = new TextView(this);
        linear.addView(y);

        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.strela);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        linear.addView(iv1, 0);

    }

    /**
     * Writes the extended problem: the objective over all number-1 columns, where an artificial's
     * cost appears as -M for a maximum and +M for a minimum, and each constraint as an equation.
     * Each row's basic column gets the white background, and the bracket image follows the same
     * rule as drawLeftPrevious.
     */
    public void drawRightPrevious(LinearLayout view) {
        TextView function = new TextView(this);
        function.setTextColor(Color.BLACK);
        function.setLayoutParams(param2);
        view.addView(function);
        function.append("F(x) = ");
        // Функция цели
        for (int i = 0; i < number - 1; i++) {
            if (i == 0) {
                if(this.function[i] == 1){
                    function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                }else if(this.function[i] == -1){
                    function.append(Html.fromHtml("-x<sub>"+String.valueOf(i+1)+"</sub>"));
                }else {
                    function.append("" + df.format(this.function[i]).replace(",", "."));
                    function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                }
            } else {
                if (max_min == 1) {
                    if (this.function[i] >= 0) {
                        if(this.function[i] == 1) {
                            function.append(Html.fromHtml("+x<sub>" + String.valueOf(i + 1) + "</sub>"));
                        }else {
                            function.append("+" + df.format(this.function[i]).replace(",", "."));
                            function.append(Html.fromHtml("x<sub>" + String.valueOf(i + 1) + "</sub>"));
                        }
                    } else if (this.function[i] == -INFINITY) {
                        function.append("-M");
                        function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                    } else {
                        if(this.function[i] == -1){
                            function.append(Html.fromHtml("-x<sub>"+String.valueOf(i+1)+"</sub>"));
                        }else {
                            function.append("" + df.format(this.function[i]).replace(",", "."));
                            function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                        }
                    }
                } else {
                    if (this.function[i] >= 0) {
                        if(this.function[i] != INFINITY) {
                            if(this.function[i] == 1){
                                function.append(Html.fromHtml("+x<sub>"+String.valueOf(i+1)+"</sub>"));
                            }else {
                                function.append("+" + df.format(this.function[i]).replace(",", "."));
                                function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                            }
                        }else{
                            function.append("+M");
                            function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                        }
                    } else {
                        if(this.function[i] == -1){
                            function.append(Html.fromHtml("-x<sub>"+String.valueOf(i+1)+"</sub>"));
                        }else {
                            function.append("" + df.format(this.function[i]).replace(",", "."));
                            function.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+"</sub>"));
                        }
                    }
                }
            }
        }
        if (max_min == 1) {
            function.append(" \u2192 max");
        } else {
            function.append(" \u2192 min");
        }

        function.append("\n");
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.setLayoutParams(param2);
        view.addView(linear);

        LinearLayout lL = new LinearLayout(this);
        lL.setOrientation(LinearLayout.VERTICAL);
        lL.setLayoutParams(param2);
        linear.addView(lL);

        LinearLayout[] tR = new LinearLayout[n];
        // Each row has number cells: number-1 variable columns and the right-hand side, which
        // prints with ' = ' since every row is an equation now.
        TextView[][] t = new TextView[n][number];
        for (int i = 0; i < n; i++) {
            tR[i] = new LinearLayout(this);
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number; j++) {
                t[i][j] = new TextView(this);
                t[i][j].setTextColor(Color.BLACK);
                tR[i].addView(t[i][j]);
            }
        }
        for (int i = 0; i < n; i++) {
            int k = 0;
            for (int j = 0; j < number; j++) {
                if(j<number-1) {
                    // index[i][j] equals base[i] only in the column of the row's own basic
                    // variable: the slack for a '≤' row, the artificial for '≥' and '=' rows.
                    if(index[i][j] == base[i]){
                        t[i][j].setBackgroundResource(R.drawable.white_stil);
                    }
                }
                if (j == number - 1) {
                    t[i][j].append(" = "+df.format(coefficients[i][j]).replace(",", "."));
                    k = 1;
                } else if (j == 0) {
                    if (coefficients[i][j] < 0) {
                        if(coefficients[i][j] == -1){
                            t[i][j].append(Html.fromHtml("-x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                            k = 1;
                        }else {
                            t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                            t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                            k = 1;
                        }
                    }
                    if (coefficients[i][j] > 0) {
                        if(coefficients[i][j] == 1){
                            t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                            k = 1;
                        }else {
                            t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                            t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                            k = 1;
                        }
                    }
                } else {
                    // Zero entries, including every column that belongs to another row's added
                    // variable, are skipped; k then decides whether a positive term needs its '+'.
                    if (coefficients[i][j] != 0) {
                        if (max_min == 1) {
                            if (coefficients[i][j] < 0) {
                                // A ±INFINITY marker stands for the artificial's coefficient 1, so
                                // it prints as +x with its number.
                                if(coefficients[i][j] == -INFINITY){
                                    t[i][j].append(Html.fromHtml("+x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else if(coefficients[i][j] == -1){
                                    t[i][j].append(Html.fromHtml("-x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else {
                                    t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }
                            }
                            if (coefficients[i][j] > 0) {
                                if((j<m)&&(coefficients[i][j] == 1)&&(coefficients[i][j-1] == 0)&&(k == 0)) {
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else if((j<m)&&(coefficients[i][j] > 1)&&(coefficients[i][j-1] == 0)&&(k == 0)) {
                                    t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else {
                                    if(coefficients[i][j] == 1){
                                        t[i][j].append(Html.fromHtml("+x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                        k++;
                                    }else {
                                        t[i][j].append("+" + df.format(coefficients[i][j]).replace(",", "."));
                                        t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                        k++;
                                    }
                                }
                            }
                        } else {
                            if (coefficients[i][j] < 0) {
                                if(coefficients[i][j] == -1){
                                    t[i][j].append(Html.fromHtml("-x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else {
                                    t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }
                            }
                            if (coefficients[i][j] > 0) {
                                if((j<m)&&(coefficients[i][j] == 1)&&(coefficients[i][j-1] == 0)&&(k == 0)) {
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else if((j<m)&&(coefficients[i][j] > 1)&&(coefficients[i][j-1] == 0)&&(k == 0)) {
                                    t[i][j].append("" + df.format(coefficients[i][j]).replace(",", "."));
                                    t[i][j].append(Html.fromHtml("x<sub>"+df.format(index[i][j]).replace(",", ".")+"</sub>"));
                                    k++;
                                }else {
                                    if (coefficients[i][j] == 1) {
                                        t[i][j].append(Html.fromHtml("+x<sub>" + df.format(index[i][j]).replace(",", ".") + "</sub>"));
                                        k++;
                                    }else if (coefficients[i][j] == INFINITY) {
                                        t[i][j].append(Html.fromHtml("+x<sub>" + df.format(index[i][j]).replace(",", ".") + "</sub>"));
                                        k++;
                                    }else {
                                        t[i][j].append("+" + df.format(coefficients[i][j]).replace(",", "."));
                                        t[i][j].append(Html.fromHtml("x<sub>" + df.format(index[i][j]).replace(",", ".") + "</sub>"));
                                        k++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if(i != n-1) {
                t[i][number-1].append("\n");
            }
        }
        for (int i = 0; i < n; i++) {
            lL.addView(tR[i]);
        }
        iv1 = new ImageView(this);
        iv11 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv11.setImageResource(R.drawable.fs2);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        if (n < 10) {
            linear.addView(iv1, 0, param);
        } else {
            linear.addView(iv11, 0, param);
        }
    }

    /**
     * Counts the extended table's columns including P: m for the original variables plus P, one
     * more for each '=' row (artificial) or '≤' row (slack), and two for each '≥' row (surplus and
     * artificial). Example: m = 3 with rows ≤, ≥, = gives 3 + 1 + 2 + 1 = 7, so six variable
     * columns. number starts at 0 and is only added to, so this must run once.
     */
    public void calculateNumber() {
        for (int j = 0; j < n; j++) {
            if ((equalSign[j] == 1) || (equalSign[j] == 2)) {
                number++;
            }
            if (equalSign[j] == 3) {
                number += 2;
            }
        }
        number += m;
    }

    /**
     * Fills the extended matrix and its variable numbers. Original columns come from num1; added
     * columns are numbered from m on in one fixed order: slack (+1) or surplus (-1) in row order,
     * then the artificials of '≥' rows, then those of '=' rows. An artificial's entry is -INFINITY
     * for a maximum and +INFINITY for a minimum, a marker that also tells calculateFunction which
     * columns cost M.
     */
    public void calculateCoefficients() {
        index = new int[n][number - 1];
        coefficients = new double[n][number];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number; j++) {
                if (j < number-1) {
                    if (j < m - 1) {
                        index[i][j] = j + 1;
                        coefficients[i][j] = num1[i][j];
                    } else {
                        index[i][j] = -1;
                        coefficients[i][j] = 0;
                    }
                } else {
                    coefficients[i][j] = num1[i][m - 1];
                }
            }
        }
        // Worked example with m = 3, rows ≤, ≥, = and a maximum: row 0 gets x3 = 1 in column 2,
        // row 1 gets x4 = -1 in column 3 and x5 = -INFINITY in column 4, and row 2 gets x6 =
        // -INFINITY in column 5; P sits in column 6.
        int k = m-1;
        for (int i = 0; i < n; i++) {
            if (equalSign[i] == 2) {
                k++;
                index[i][k-1] = k;
                coefficients[i][k-1] = 1;
            }
            if (equalSign[i] == 3) {
                k++;
                index[i][k-1] = k;
                coefficients[i][k-1] = -1;
            }
        }
        for (int i = 0; i < n; i++) {
            if (equalSign[i] == 3) {
                k++;
                index[i][k-1] = k;
                if (max_min == 1){
                    coefficients[i][k-1] = -INFINITY; // -M
                } else {
                    coefficients[i][k-1] = INFINITY;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (equalSign[i] == 1) {
                k++;
                index[i][k-1] = k;
                if (max_min == 1){
                    coefficients[i][k-1] = -INFINITY; // -M
                } else {
                    coefficients[i][k-1] = INFINITY;
                }
            }
        }
    }

    /**
     * Builds the extended objective: original costs, 0 for each added column, then any column
     * holding a ±INFINITY marker in some row takes that marker as its cost, so artificials cost -M
     * for a maximum and +M for a minimum while slack and surplus stay 0.
     */
    public void calculateFunction() {
        function = new double[number - 1];
        for (int i = 0; i < number - 1; i++) {
            if (i < m - 1) {
                function[i] = functionPrimordial[i];
            } else {
                function[i] = 0;
            }
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number - 1; j++) {
                if (max_min == 1) {
                    if (function[j] == 0 && coefficients[i][j] == -INFINITY) {
                        function[j] = coefficients[i][j];
                    }
                } else {
                    if (function[j] == 0 && coefficients[i][j] == INFINITY) {
                        function[j] = coefficients[i][j];
                    }
                }
            }
        }
    }

    /**
     * Takes each row's largest variable number as its starting basic variable. Added variables are
     * numbered above the original ones and an artificial after its row's surplus, so this picks
     * the slack of a '≤' row and the artificial of '≥' and '=' rows; the example in
     * calculateCoefficients gives base = [3, 5, 6].
     */
    public void calculateBase() {
        base = new int[n];
        for (int i = 0; i < n; i++) {
            int t = 0;
            for (int j = 0; j < number - 1; j++) {
                if (index[i][j] > t) {
                    t = index[i][j];
                }
            }
            base[i] = t;
        }
    }

    /**
     * Finds each basic variable's cost by scanning row i for the column whose number equals
     * base[i]; the same example gives Cb = [0, -M, -M].
     */
    public void calculateC_base() {
        C_base = new double[n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number - 1; j++) {
                if (index[i][j] == base[i]) {
                    C_base[i] = function[j];
                }
            }
        }
    }

    /**
     * Builds and explains the first simplex table from coefficients, markers included, and
     * prepares the working copy for iterationStep. Column is the variable columns plus B, Cb, P
     * and Q; Row is the header, the cost row, n constraint rows and the evaluation row. Cell drops
     * five grid slots: the second-row slots under B, Cb, P and Q, which span two rows, and one for
     * the two-column Max/Min label.
     */
    public void firstStep() {
        Column = number - 1 + 4;
        Row = n + 3;
        // Example: number = 7 and n = 3 give Column = 10, Row = 6 and Cell = 55.
        Cell = Column * Row - 5;
        llDescription = new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(DP_10,DP_10,DP_10,DP_10);
        // findMin_result_sum keeps column 0 unless a later column beats it, so the entering index
        // has to start at 0.
        index_min_sum_coefficient = 0;
        first_description_base();
        description_Cbase();
        first_description_calculateValues();
        // Order matters: the evaluation row picks the entering column, the entering column gives
        // Q, Q picks the leaving row, and drawTable reads all of them to place its highlights.
        calculate_result_sum(coefficients);
        findMin_result_sum();
        calculateQ(coefficients);
        findMinQ();
        // The first table and its description go straight into llm, so they show without the
        // video.
        drawTable(llm, coefficients);
        description_result_sum(coefficients);
        description_Q(coefficients);

        DescriptionCard des = new DescriptionCard(this,llDescription,
                getString(R.string.DescriptionTitle_2),scrollView);
        llm.addView(des);

        TextView border = new TextView(this);
        llm.addView(border);

        // llSolutionMain is placed after the first table's description and at this point holds
        // only the ad card.
        llm.addView(llSolutionMain);

        // The pivot element sits at the leaving row and the entering column; calculateValues
        // divides by it, so it is read here before any pivot.
        resolve = coefficients[index_min_Q][index_min_sum_coefficient];

        if (resolve == 0){
            drawNoSolutions();
            // pivotNonZero = false stops iterationStep from doing any pivot step, and only the
            // conventions card follows.
            pivotNonZero = false;
        }

        // coefficients_one only gets its size here and is filled by calculateValues.
        // coefficients_two drops the markers because from now on the matrix must hold the
        // artificials' real coefficient 1, while their M cost stays recorded in function and
        // C_base.
        coefficients_one = new double[n][number];
        coefficients_two = new double[n][number];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number; j++) {
                if ((coefficients[i][j] == -INFINITY)||
                        (coefficients[i][j] == INFINITY)) {
                    coefficients_two[i][j] = 1;
                } else {
                    coefficients_two[i][j] = coefficients[i][j];
                }
            }
        }
    }

    /**
     * Picks the leaving row by the ratio test: the smallest positive Q wins, ties going to the
     * earliest row, and a row with Q = INFINITY is never chosen by that loop. When no Q is
     * positive, the last row with Q exactly 0 is taken, else row 0. Examples: Q = [4, ∞, 2.5]
     * gives row 2; Q = [-1, 0, -3] gives row 1.
     */
    public void findMinQ(){
        int is0 = 0;
        double min_Q = INFINITY;
        index_min_Q = 0;
        for (int i = 0; i < n; i++) {
            if(Q[i] <= 0){
                is0++;
            }
        }
        if( is0 == n){
            for (int i = 0; i < n; i++) {
                if (Q[i] == 0) {
                    min_Q = Q[i];
                    index_min_Q = i;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (Q[i] > 0) {
                if (min_Q > Q[i]) {
                    min_Q = Q[i];
                    index_min_Q = i;
                }
            }
        }
    }

    /**
     * Repeats pivot steps until the evaluation row passes the optimality test, a pivot is zero or
     * the objective stops improving, then adds the legend card. Each pass pivots with the choice
     * made on the previous table, recomputes the evaluation row, draws the new table into
     * llSolution with its description card, and chooses the next pivot.
     */
    public void iterationStep() {
        if (pivotNonZero) {
            // A first table that is already optimal needs no pivot step, only its answer.
            if (positive_sum_coefficient == number - 1) {
                drawAnswer();
            }
            while (positive_sum_coefficient != number - 1) {
                iteration++;
                llDescription = new LinearLayout(this);
                llDescription.setOrientation(LinearLayout.VERTICAL);
                llDescription.setPadding(DP_10,DP_10,DP_10,DP_10);
                // description_base has to run before calculateValues, which overwrites
                // base[index_min_Q]; description_calculateValues has to run after it, since it
                // prints the old values from coefficients_one next to the new ones in
                // coefficients_two.
                description_base();
                calculateValues();
                description_Cbase();
                description_calculateValues();
                // Both are reset because findMin_result_sum only adds to positive_sum_coefficient
                // and keeps column 0 unless a later column beats it.
                positive_sum_coefficient = 0;
                index_min_sum_coefficient = 0;
                calculate_result_sum(coefficients_two);
                findMin_result_sum();
                calculateQ(coefficients_two);
                findMinQ();
                drawTable(llSolution, coefficients_two);

                DescriptionCard des = new DescriptionCard(this,llDescription,
                        getString(R.string.DescriptionTitle_2),scrollView);
                llSolution.addView(des);

                TextView border = new TextView(this);
                llSolution.addView(border);

                description_result_sum(coefficients_two);

                // The Q explanation and a new pivot are needed only when another pass follows; a
                // zero pivot ends the loop with the no-solution text.
                if (positive_sum_coefficient != number - 1) {
                    description_Q(coefficients_two);
                    resolve = coefficients_two[index_min_Q][index_min_sum_coefficient];
                    if (resolve == 0) {
                        drawNoSolutions();
                        break;
                    }
                }
                if (positive_sum_coefficient == number - 1) {
                    drawAnswer();
                    break;
                }
                // The objective value, M part times INFINITY plus constant, must strictly grow for
                // a maximum or shrink for a minimum from one table to the next; an equal or worse
                // value ends the loop with the no-solution text. Example for a maximum: with first
                // = -8M, a new value of -5M + 4 is larger, so it becomes the new first.
                if (max_min == 1) {
                    if (result_sum[0][0]*INFINITY + result_sum[0][1] > first) {
                        first = result_sum[0][0]*INFINITY + result_sum[0][1];
                    } else {
                        drawNoSolutions();
                        break;
                    }
                } else {
                    if (result_sum[0][0]*INFINITY + result_sum[0][1] < first) {
                        first = result_sum[0][0]*INFINITY + result_sum[0][1];
                    } else {
                        drawNoSolutions();
                        break;
                    }
                }
            }
        }
        // The legend is added in every case, including when the first pivot was zero and no pivot
        // step ran.
        convention();
    }

    /**
     * Adds the answer for an optimal table: F* and X*, or the no-solution text.
     */
    public void drawAnswer() {
        // The bold heading goes to llm rather than llSolution, so it stays visible without the
        // video.
        TextView break2 = new TextView(this);
        break2.setTextColor(Color.BLACK);
        break2.setText(getString(R.string.Answer) + "\n");
        break2.setTypeface(Typeface.DEFAULT_BOLD);
        llm.addView(break2);
        // A nonzero M part in the P-column sum needs a basic artificial variable with a nonzero
        // value, so the answer is then the no-solution text instead of F* and X*.
        if (result_sum[0][0] == 0) {
            description_Answer();
            drawResultFunction();
            drawResultVariables();
        }else {
            drawNoSolutions();
        }
    }

    /**
     * Fills the evaluation row as pairs (M coefficient, constant). Walking the flat cell index
     * like drawTable maps grid positions to entries: cell Cell-Column+2, under P, gets Σ Cb·P, and
     * the next number-1 cells get Δj = Σ Cb·a_ij − c_j for each variable column. Terms whose Cb or
     * cost is ±INFINITY go to the M part, the rest to the constant, and a nonzero M part is
     * divided by INFINITY so it holds the plain M coefficient.
     */
    public void calculate_result_sum(double[][] coefficients_result) {
        int p = -1, p2 = -1;
        result_sum = new double[number][2];
        for (int j = 0; j < number; j++) {
            result_sum[j][0] = 0;
            result_sum[j][1] = 0;
        }
        // j runs over every cell index only to find the evaluation-row cells; all other indices do
        // nothing.
        for (int j = 0; j < Cell; j++) {
            if (j == Cell - Column + 2) {
                p = p + 1;
                for (int i = 0; i < n; i++) {
                    if ((C_base[i] == -INFINITY)||(C_base[i] == INFINITY)) {
                        result_sum[p][0] = result_sum[p][0] + C_base[i] * coefficients_result[i][number - 1];
                    } else {
                        result_sum[p][1] = result_sum[p][1] + C_base[i] * coefficients_result[i][number - 1];
                    }
                }
                // All three branches divide for any sign of the constant, so only a zero M part
                // stays as it is. Example for a maximum with Cb = [0, -M, -M] and P = [4, 3, 5]:
                // the M part is -8·INFINITY, stored as -8, and the constant is 0, shown as -8M.
                if ((result_sum[p][0] != 0) && (result_sum[p][1] > 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }else if ((result_sum[p][0] != 0) && (result_sum[p][1] < 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }else if ((result_sum[p][0] != 0) && (result_sum[p][1] == 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }
            } else if ((j > Cell - Column + 2) && (j < Cell - 1)) {
                p = p + 1;
                p2 = p2 + 1;
                for (int i = 0; i < n; i++) {
                    // A row whose basic artificial sits in its own marker column adds Cb·1, the
                    // marker standing for coefficient 1; only the first table has markers, since
                    // coefficients_two holds 1 there and falls to the next branch.
                    if (((C_base[i] == -INFINITY)&&(coefficients_result[i][p2] == -INFINITY))||
                            ((C_base[i] == INFINITY)&&(coefficients_result[i][p2] == INFINITY))) {
                        result_sum[p][0] = result_sum[p][0] + C_base[i];
                    } else if ((C_base[i] == -INFINITY)||(C_base[i] == INFINITY)) {
                        result_sum[p][0] = result_sum[p][0] + C_base[i] * coefficients_result[i][p2];
                    } else {
                        result_sum[p][1] = result_sum[p][1] + C_base[i] * coefficients_result[i][p2];
                    }
                }
                // Subtracts the column's own cost, an artificial's ±M going to the M part. In the
                // first table an artificial's column gets -M from its own row and then -(-M), so
                // its Δ is 0.
                if ((function[p2] == -INFINITY)||(function[p2] == INFINITY)) {
                    result_sum[p][0] = result_sum[p][0] - function[p2];
                } else {
                    result_sum[p][1] = result_sum[p][1] - function[p2];
                }
                if ((result_sum[p][0] != 0) && (result_sum[p][1] > 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }else if ((result_sum[p][0] != 0) && (result_sum[p][1] < 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }else if ((result_sum[p][0] != 0) && (result_sum[p][1] == 0)) {
                    result_sum[p][0] = result_sum[p][0] / INFINITY;
                }
            }
        }
    }

    /**
     * Reads the evaluation row to pick the entering column and count the columns that pass the
     * optimality test. For a maximum it takes the most negative Δ and counts Δ ≥ 0; for a minimum
     * it takes the largest Δ and counts Δ ≤ 0. Each Δ is compared as M part × INFINITY + constant,
     * and ties keep the earlier column because the comparison is strict.
     */
    public void findMin_result_sum() {
        // Only the first table stores its objective value here; later tables are compared with it
        // in iterationStep before it is replaced.
        if (iteration == 1) {
            first = result_sum[0][0] * INFINITY + result_sum[0][1];
        }
        // The start value is column 0's Δ with the index already 0, so column 0 is kept when no
        // later Δ beats it. Example for a maximum: Δ = -3M-2, -1, 0, M gives column 0 and a count
        // of 2 out of 4, so the table is not optimal.
        double min_result_sum = result_sum[1][0] * INFINITY + result_sum[1][1];
        if (max_min == 1) {
            for (int k = 1; k < number; k++) {
                if (result_sum[k][0] * INFINITY + result_sum[k][1] < min_result_sum) {
                    min_result_sum = result_sum[k][0] * INFINITY + result_sum[k][1];
                    index_min_sum_coefficient = k - 1;
                }
                if (result_sum[k][0] * INFINITY + result_sum[k][1] >= 0) {
                    positive_sum_coefficient++;
                }
            }
        } else {
            for (int k = 1; k < number; k++) {
                if (result_sum[k][0] * INFINITY + result_sum[k][1] > min_result_sum) {
                    min_result_sum = result_sum[k][0] * INFINITY + result_sum[k][1];
                    index_min_sum_coefficient = k - 1;
                }
                if (result_sum[k][0] * INFINITY + result_sum[k][1] <= 0) {
                    positive_sum_coefficient++;
                }
            }
        }
    }

    /**
     * Divides each row's P by its entry in the entering column. A ±INFINITY marker counts as ±1,
     * so P = 5 over -INFINITY gives -5; a zero entry is stored as INFINITY; a row with entry 2 and
     * P = 8 gets 4.
     */
    public void calculateQ(double[][] coefficients_result) {
        Q = new double[n];
        for (int k = 0; k < n; k++) {
            if ((coefficients_result[k][index_min_sum_coefficient] <= -INFINITY)||
                    (coefficients_result[k][index_min_sum_coefficient] >= INFINITY)) {
                Q[k] = coefficients_result[k][number - 1] / (coefficients_result[k][index_min_sum_coefficient]/INFINITY);
            } else if (coefficients_result[k][index_min_sum_coefficient] == 0) {
                Q[k] = INFINITY;
            } else {
                Q[k] = coefficients_result[k][number - 1] / coefficients_result[k][index_min_sum_coefficient];
            }
        }
    }

    /**
     * Draws one simplex table into view as a GridLayout inside a horizontal scroll and a card,
     * headed by the iteration label. Cells are created in flat order and each cell's role is found
     * from its index with the geometry firstStep set up: header row, cost row, n rows of B, Cb, P,
     * coefficients and Q, then the evaluation row. Until the table is optimal, the entering column
     * header, the leaving basis cell and the pivot cell are colored and marked.
     */
    public void drawTable(LinearLayout view, double[][] coefficients_result) {
        LinearLayout lT = new LinearLayout(this);
        lT.setOrientation(LinearLayout.VERTICAL);
        lT.setLayoutParams(param2);
        view.addView(lT);

        TextView[] t = new TextView[Cell];
        TextView iteration_ = new TextView(this);
        GridLayout g = new GridLayout(this);
        g.setColumnCount(Column);
        g.setRowCount(Row);

        // B, Cb, P and Q span two header rows and the Max/Min label two columns; every other cell
        // gets its own LayoutParams from params2, or from params3 for the n Q cells and the last
        // cell.
        GridLayout.LayoutParams param6 = new GridLayout.LayoutParams();
        param6.columnSpec = GridLayout.spec(0, 2);
        param6.setGravity(Gravity.FILL_HORIZONTAL);

        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
        params1.rowSpec = GridLayout.spec(0, 2);
        params1.setGravity(Gravity.FILL);

        GridLayout.LayoutParams param7 = new GridLayout.LayoutParams();
        param7.rowSpec = GridLayout.spec(0, 2);
        param7.setGravity(Gravity.FILL);

        GridLayout.LayoutParams param8 = new GridLayout.LayoutParams();
        param8.rowSpec = GridLayout.spec(0, 2);
        param8.setGravity(Gravity.FILL);

        GridLayout.LayoutParams param9 = new GridLayout.LayoutParams();
        param9.rowSpec = GridLayout.spec(0, 2);
        param9.setGravity(Gravity.FILL);

        GridLayout.LayoutParams[] params2 = new GridLayout.LayoutParams[Cell - 5];
        for (int i = 0; i < Cell - 5; i++) {
            params2[i] = new GridLayout.LayoutParams();
            params2[i].setGravity(Gravity.FILL);
        }

        GridLayout.LayoutParams[] params3 = new GridLayout.LayoutParams[n + 1];
        for (int i = 0; i < n + 1; i++) {
            params3[i] = new GridLayout.LayoutParams();
            params3[i].setGravity(Gravity.FILL);
        }

        // k is the constraint row being drawn and p the coefficient within it; p21 and p22 are k
        // times Column, that row's offset. p24 numbers the x headers, p25 walks params2, p26 the Q
        // cells and params3, p27 the cost row and p28 the evaluation row.
        int p = -1, k = 0, p21 = 0, p22 = 0, p24 = 0, p25 = -1, p26 = -1, p27 = -1, p28 = -1;
        // next is the flat index of the first Q cell. Each later Q cell is one row further on,
        // which is Column cells.
        int next = Column + number + 1 + number;

        for (int i = 0; i < Cell; i++) {
            t[i] = new TextView(this);
            t[i].setHint("000000");
            t[i].setPadding(DP_4,DP_4,DP_4,DP_4);
            t[i].setTextColor(Color.BLACK);
            t[i].setBackgroundResource(R.drawable.button_stil);
            // Once a row's last coefficient (p = number-2) has been drawn, the next cell moves
            // every counter to the following row; the Q cell that comes next is matched by next,
            // not by k.
            if (p == number - 2) {
                k++;
                p21 = p21 + Column;
                p22 = p22 + Column;
                p = -1;
            }
            if (i == 0) {
                t[i].setText("B");
                t[i].setLayoutParams(params1);
            } else if (i == 1) {
                t[i].setText("Cb");
                t[i].setLayoutParams(param7);
            } else if (i == 2) {
                t[i].setText("P");
                t[i].setLayoutParams(param8);
            } else if ((i > 2) && (i < Column - 1)) {
                p24++;
                p25++;
                t[i].append(Html.fromHtml("x<sub>"+p24+"</sub>"));
                t[i].setLayoutParams(params2[p25]);
                // Index 3 + c is the header of variable column c, since B, Cb and P come first.
                if ((positive_sum_coefficient != number-1)&&(i == 3 + index_min_sum_coefficient)) {
                    t[i].setBackgroundResource(R.drawable.bleu_stil);
                    t[i].append("\u2193");
                }
            } else if ((i > Column - 1) && (i < (Column + number - 1))) {
                p25++;
                p27++;
                t[i].setLayoutParams(params2[p25]);
                if ((function[p27] == -INFINITY)||(function[p27] == INFINITY)){
                    if (max_min == 1) {
                        t[i].setText("-M");
                    }else{
                        t[i].setText("M");
                    }
                }else {
                    t[i].setText(df.format(function[p27]).replace(",","."));
                }
            } else if ((i == Column + number - 1 + p21) && (k < n)) {
                p25++;
                t[i].setLayoutParams(params2[p25]);
                t[i].append(Html.fromHtml("x<sub>"+base[k]+"</sub>"));
                // Column+number-1+Column·index_min_Q is the basis cell of the leaving row; adding
                // 3+index_min_sum_coefficient reaches the pivot cell in that row.
                if ((positive_sum_coefficient != number - 1)&&(i == Column + number - 1 + Column * index_min_Q)) {
                    t[i].setBackgroundResource(R.drawable.red_stil);
                    t[i].append("\n");
                    t[i].append("\u2190");
                }
            } else if ((i == Column + number + p21) && (k < n)) {
                p25++;
                t[i].setLayoutParams(params2[p25]);
                if ((C_base[k] == -INFINITY)||(C_base[k] == INFINITY)) {
                    if (max_min == 1) {
                        t[i].setText("-M");
                    }else{
                        t[i].setText("M");
                    }
                }else {
                    t[i].setText(df.format(C_base[k]).replace(",","."));
                }
            } else if ((i == Column + number + 1 + p21) && (k < n)) {
                p25++;
                t[i].setLayoutParams(params2[p25]);
                t[i].setText(df.format(coefficients_result[k][number-1]).replace(",","."));
            } else if (((i > Column + number + 1 + p22) && (i < Column + number + 1 + p22 + number))&&(k < n)) {
                p25++;
                p++;
                t[i].setLayoutParams(params2[p25]);
                draw_coefficient(t[i],coefficients_result[k][p]);
                if ((positive_sum_coefficient != number-1)&&(i == Column + number - 1 + Column * index_min_Q + (3 + index_min_sum_coefficient))) {
                    t[i].setBackgroundResource(R.drawable.green_stil);
                }
            } else if (i == Column - 1) {
                t[i].setText("Q");
                t[i].setLayoutParams(param9);
            } else if (i == (Cell - Column + 1)) {
                if (max_min == 1) {
                    t[i].setText("Max");
                }
                if (max_min == 2) {
                    t[i].setText("Min");
                }
                t[i].setLayoutParams(param6);
            } else if ((i > Cell - Column + 1) && (i < Cell - 1)) {
                p25++;
                p28++;
                t[i].setLayoutParams(params2[p25]);
                draw_result_sum(t[i],result_sum[p28][0],result_sum[p28][1]);
            } else if (i == next) {
                p26++;
                t[i].setLayoutParams(params3[p26]);
                // An optimal table has no ratio test, so its Q cells stay blank.
                if (positive_sum_coefficient != number-1) {
                    if(Q[p26] != INFINITY){
                        t[i].setText(df.format(Q[p26]).replace(",","."));
                    }else {
                        t[i].setText("\u221e");
                    }
                }else{
                    t[i].setText("    ");
                }
                next = next + Column;
            } else if (i == Cell - 1) {
                p26++;
                t[i].setLayoutParams(params3[p26]);
                t[i].setText("    ");
            }
        }
        // The first table's label starts with an extra blank line.
        if (iteration == 1) {
            iteration_.append("\n");
            iteration_.append(getString(R.string.Iteration_1));
        } else {
            iteration_.append(getString(R.string.Iteration)+ iteration);
        }
        iteration_.setTextColor(Color.BLACK);
        iteration_.append("\n");
        iteration_.setTypeface(Typeface.DEFAULT_BOLD);
        lT.addView(iteration_);
        // Cells are added only after all are styled; GridLayout places them in the order added,
        // which is the flat order the index tests above assume.
        for (int i = 0; i < Cell; i++) {
            t[i].setGravity(Gravity.CENTER);
            g.addView(t[i]);
        }
        HorizontalScrollView horizontalScroll = new HorizontalScrollView(this);
        horizontalScroll.addView(g);
        CardView cardView = new CardView(this);
        cardView.setRadius(0);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(horizontalScroll);
        lT.addView(cardView);
        TextView border1 = new TextView(this);
        lT.addView(border1);
    }

    /**
     * Formats an (M coefficient, constant) pair, shortening a coefficient of ±1 to M or -M: (-8,
     * 3) gives -8M+3, (1, -2) gives M-2, (0, 5) gives 5 and (0, 0) gives 0. A negative constant
     * brings its own minus sign from df.
     */
    public void draw_result_sum(TextView view, double coefficient_1, double coefficient_2){
        if((coefficient_1 != 0) && (coefficient_2 > 0)){
            if(coefficient_1 == 1){
                view.append("M+"+df.format(coefficient_2).replace(",","."));
            }else if(coefficient_1 == -1){
                view.append("-M+"+df.format(coefficient_2).replace(",","."));
            }else {
                view.append(df.format(coefficient_1).replace(",", ".") + "M+" +
                        df.format(coefficient_2).replace(",", "."));
            }
        } else if((coefficient_1 != 0) && (coefficient_2 < 0)){
            if(coefficient_1 == 1){
                view.append("M"+df.format(coefficient_2).replace(",","."));
            }else if(coefficient_1 == -1){
                view.append("-M"+df.format(coefficient_2).replace(",","."));
            }else {
                view.append(df.format(coefficient_1).replace(",", ".") + "M" +
                        df.format(coefficient_2).replace(",", "."));
            }
        } else if((coefficient_1 != 0) && (coefficient_2 == 0)){
            if(coefficient_1 == 1){
                view.append("M");
            }else if(coefficient_1 == -1){
                view.append("-M");
            }else {
                view.append(df.format(coefficient_1).replace(",", ".") + "M");
            }
        } else if((coefficient_1 == 0) && (coefficient_2 != 0)){
            view.append(df.format(coefficient_2).replace(",", "."));
        } else if((coefficient_1 == 0) && (coefficient_2 == 0)){
            view.append("0");
        }
    }

    /**
     * Prints a table entry, turning either ±INFINITY marker into 1 in both modes since the marker
     * stands for an artificial's coefficient 1; any other value goes through df with a dot as
     * separator.
     */
    public void draw_coefficient(TextView view, double coefficient) {
        if (max_min == 1) {
            if (coefficient != -INFINITY) {
                if (coefficient != INFINITY) {
                    view.append(df.format(coefficient).replace(",", "."));
                } else {
                    view.append("1");
                }
            } else {
                view.append("1");
            }
        }else{
            if (coefficient != INFINITY) {
                if (coefficient != -INFINITY) {
                    view.append(df.format(coefficient).replace(",", "."));
                } else {
                    view.append("1");
                }
            } else {
                view.append("1");
            }
        }
    }

    /**
     * Pivots coefficients_two on row index_min_Q and column index_min_sum_coefficient by the
     * rectangle rule, using resolve read on the previous table, and makes the entering variable
     * that row's basic one with its cost. Example with pivot 2: row [2, 1 | 8] becomes [1, 0.5 |
     * 4], and another row [3, 4 | 18] becomes [0, (4·2 − 3·1)/2, (18·2 − 3·8)/2] = [0, 2.5, 6].
     */
    public void calculateValues() {
        base[index_min_Q] = index_min_sum_coefficient + 1;
        C_base[index_min_Q] = function[index_min_sum_coefficient];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number; j++) {
                // The snapshot is needed because the formula below reads old values of the pivot
                // row and column while coefficients_two is being overwritten.
                coefficients_one[i][j] = coefficients_two[i][j];
            }
        }
        for (int i = 0; i < n; i++) {
            // Clearing the whole entering column first leaves zeros in the other rows, which the
            // loop below skips; the pivot row's own cell is then rewritten as resolve/resolve = 1.
            coefficients_two[i][index_min_sum_coefficient] = 0;
        }
        for (int j = 0; j < number; j++) {
            coefficients_two[index_min_Q][j] = coefficients_one[index_min_Q][j] / resolve;
        }
        for (int i = 0; i < n; i++) {
            if (i != index_min_Q) {
                for (int j = 0; j < number; j++) {
                    if (j != index_min_sum_coefficient) {
                        // With a_rc the pivot cell of the snapshot, this is (a_ij·a_rc −
                        // a_ic·a_rj)/resolve; the entering column is skipped so it keeps its
                        // zeros.
                        coefficients_two[i][j] = (coefficients_one[i][j] * coefficients_one[index_min_Q][index_min_sum_coefficient]
                                - coefficients_one[i][index_min_sum_coefficient] * coefficients_one[index_min_Q][j]) / resolve;

                    }
                }
            }
        }
    }

    /**
     * Fills the first description card with three fixed paragraphs.
     */
    public void description_previous(){
        TextView comment_1 = new TextView(this);
        comment_1.setTextColor(Color.BLACK);
        llDescription.addView(comment_1);
        comment_1.append(getString(R.string.DescriptionComment_1)+"\n\n");
        comment_1.append(getString(R.string.DescriptionComment_2) + "\n\n");
        comment_1.append(getString(R.string.DescriptionComment_3));
    }

    /**
     * Explains the starting basis under a bold heading, listing B_i = x with base[i] for each row
     * in a sideways-scrolling list.
     */
    public void first_description_base(){
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView comment_4 = new TextView(this);
        comment_4.setTextColor(Color.BLACK);
        comment_4.setTypeface(Typeface.DEFAULT_BOLD);
        comment_4.setText(getString(R.string.DescriptionComment_4) + "\n");
        llDescription.addView(comment_4);
        llDescription.addView(linear);
        TextView comment_5 = new TextView(this);
        comment_5.setTextColor(Color.BLACK);
        linear.addView(comment_5);
        comment_5.append(getString(R.string.DescriptionComment_5) + "\n");
        HorizontalScrollView scrollView  = new HorizontalScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        linear.addView(scrollView);
        for (int i = 0; i < n; i++) {
            TextView base_ = new TextView(this);
            base_.setTextColor(Color.BLACK);
            linearLayout.addView(base_);
            base_.append(Html.fromHtml("B<sub>"+String.valueOf(i+1)+"</sub> = "+"x<sub>"+base[i]+"</sub>"));
            base_.append(";");
        }
    }

    /**
     * Lists the first table's entries as x_{i,j} and P_i through draw_coefficient, so markers show
     * as 1. Every P line is appended to one TextView added first, so all P values sit above the
     * coefficient lines, each of which gets its own TextView.
     */
    public void first_description_calculateValues(){
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView comment_10 = new TextView(this);
        comment_10.setTextColor(Color.BLACK);
        comment_10.setTypeface(Typeface.DEFAULT_BOLD);
        comment_10.setText("\n\n"+getString(R.string.DescriptionComment_10) + "\n");
        llDescription.addView(comment_10);
        llDescription.addView(linear);
        TextView comment_11 = new TextView(this);
        comment_11.setTextColor(Color.BLACK);
        comment_11.append(getString(R.string.DescriptionComment_11)+"\n");
        linear.addView(comment_11);
        HorizontalScrollView scrollView  = new HorizontalScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        linear.addView(scrollView);
        TextView coefficients_ = new TextView(this);
        coefficients_.setTextColor(Color.BLACK);
        linearLayout.addView(coefficients_);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < number; j++) {
                if(j == number-1){
                    coefficients_.append(Html.fromHtml("P<sub>"+String.valueOf(i+1)+"</sub> = "));
                    draw_coefficient(coefficients_,coefficients[i][j]);
                    coefficients_.append(";\n");
                }else {
                    TextView coefficients_2 = new TextView(this);
                    coefficients_2.setTextColor(Color.BLACK);
                    linearLayout.addView(coefficients_2);
                    coefficients_2.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+","+String.valueOf(j+1)+"</sub> = "));
                    draw_coefficient(coefficients_2,coefficients[i][j]);
                    coefficients_2.append(";");
                }
            }
        }
    }

    /**
     * Explains the coming basis change: the string receives the outgoing variable
     * base[index_min_Q] and the entering number index_min_sum_coefficient+1, which is why this
     * runs before calculateValues replaces that base entry.
     */
    public void description_base( ){
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView comment_4 = new TextView(this);
        comment_4.setTextColor(Color.BLACK);
        comment_4.setTypeface(Typeface.DEFAULT_BOLD);
        comment_4.setText(getString(R.string.DescriptionComment_4) + "\n");
        llDescription.addView(comment_4);
        llDescription.addView(linear);
        TextView comment_6 = new TextView(this);
        comment_6.setTextColor(Color.BLACK);
        linear.addView(comment_6);

        comment_6.append(Html.fromHtml(getString(R.string.DescriptionComment_6,String.valueOf(base[index_min_Q]),String.valueOf(index_min_sum_coefficient+1))));

        comment_6.append("\n"+getString(R.string.DescriptionComment_7));
    }

    /**
     * Lists each row's Cb, with an M cost shown as -M for a maximum and M for a minimum.
     */
    public void description_Cbase( ) {
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView comment_8 = new TextView(this);
        comment_8.setTextColor(Color.BLACK);
        comment_8.setTypeface(Typeface.DEFAULT_BOLD);
        comment_8.setText("\n\n"+getString(R.string.DescriptionComment_8) + "\n");
        llDescription.addView(comment_8);
        llDescription.addView(linear);
        TextView comment_9 = new TextView(this);
        comment_9.setTextColor(Color.BLACK);
        linear.addView(comment_9);
        comment_9.append(getString(R.string.DescriptionComment_9) + "\n");
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        linear.addView(scrollView);
        for (int i = 0; i < n; i++) {
            TextView C_base_ = new TextView(this);
            C_base_.setTextColor(Color.BLACK);
            linearLayout.addView(C_base_);
            C_base_.append(Html.fromHtml("Cb<sub>"+String.valueOf(i+1)+"</sub> = "));
            if ((C_base[i] == -INFINITY)||(C_base[i] == INFINITY)) {
                if (max_min == 1) {
                    C_base_.append("-M");
                }else{
                    C_base_.append("M");
                }
            }else {
                C_base_.append(df.format(C_base[i]).replace(",","."));
            }
            C_base_.append(";");
        }
    }

    /**
     * Explains the pivot just done: the zeros in the entering column, the pivot row divided by
     * resolve, and the rectangle rule for every other cell, each line showing the old values from
     * coefficients_one and the result from coefficients_two, so it must run after calculateValues.
     */
    public void description_calculateValues( ) {
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        TextView comment_10 = new TextView(this);
        comment_10.setTextColor(Color.BLACK);
        comment_10.setTypeface(Typeface.DEFAULT_BOLD);
        comment_10.setText("\n\n"+getString(R.string.DescriptionComment_10));
        TextView comment_12 = new TextView(this);
        comment_12.append(getString(R.string.DescriptionComment_12)+"\n");
        llDescription.addView(comment_10);
        llDescription.addView(comment_12);
        llDescription.addView(linear);
        TextView comment_13 = new TextView(this);
        comment_13.setTextColor(Color.BLACK);
        comment_13.append(getString(R.string.DescriptionComment_13));
        TextView comment_14 = new TextView(this);
        comment_14.append(getString(R.string.DescriptionComment_14)+"\n");
        linear.addView(comment_13);
        linear.addView(comment_14);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout1);
        linear.addView(scrollView);
        for (int i = 0; i < n; i++) {
            // Every row except the pivot row gets a zero in the entering column; the subscripts
            // are 1-based.
            if(i != index_min_Q){
                TextView comment_14_2 = new TextView(this);
                comment_14_2.setTextColor(Color.BLACK);
                linearLayout1.addView(comment_14_2);
                comment_14_2.append(Html.fromHtml("x<sub>"+String.valueOf(i+1)+","+String.valueOf(index_min_sum_coefficient+1)+"</sub> = 0;"));
            }
        }
        TextView comment_15 = new TextView(this);
        comment_15.setTextColor(Color.BLACK);
        comment_15.append("\n"+getString(R.string.DescriptionComment_15)+"\n");
        linear.addView(comment_15);
        HorizontalScrollView scrollView2 = new HorizontalScrollView(this);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        scrollView2.addView(linearLayout2);
        linear.addView(scrollView2);
        TextView comment_15_2 = new TextView(this);
        comment_15_2.setTextColor(Color.BLACK);
        linearLayout2.addView(comment_15_2);
        // Pivot-row lines: the P line is appended to the first TextView, the others each get their
        // own.
        for (int j = 0; j < number; j++) {
            if(j == number-1){
                comment_15_2.append(Html.fromHtml("P<sub>"+String.valueOf(index_min_Q+1)+"</sub> = "+
                        "P<sub>"+String.valueOf(index_min_Q+1)+"</sub> / "+
                        "x<sub>"+String.valueOf(index_min_Q+1)+","+String.valueOf(index_min_sum_coefficient + 1)+
                        "</sub> = "));
                draw_coefficient(comment_15_2,coefficients_one[index_min_Q][j]);
                comment_15_2.append(" / ");
                draw_coefficient(comment_15_2,resolve);
                comment_15_2.append(" = ");
                draw_coefficient(comment_15_2,coefficients_two[index_min_Q][j]);
                comment_15_2.append(";");
            }else {
                TextView comment_15_3 = new TextView(this);
                comment_15_3.setTextColor(Color.BLACK);
                linearLayout2.addView(comment_15_3);
                comment_15_3.append(Html.fromHtml("x<sub>"+String.valueOf(index_min_Q+1)+","+String.valueOf(j+1)+"</sub> = "+
                        "x<sub>"+String.valueOf(index_min_Q+1)+","+String.valueOf(j+1)+"</sub> / "+
                        "x<sub>"+String.valueOf(index_min_Q+1)+","+String.valueOf(index_min_sum_coefficient + 1)+
                        "</sub> = "));
                draw_coefficient(comment_15_3,coefficients_one[index_min_Q][j]);
                comment_15_3.append(" / ");
                draw_coefficient(comment_15_3,resolve);
                comment_15_3.append(" = ");
                draw_coefficient(comment_15_3,coefficients_two[index_min_Q][j]);
                comment_15_3.append(";");
            }
        }
        TextView comment_16 = new TextView(this);
        comment_16.setTextColor(Color.BLACK);
        comment_16.append("\n"+getString(R.string.DescriptionComment_16)+"\n");
        linear.addView(comment_16);
        HorizontalScrollView scrollView3 = new HorizontalScrollView(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        scrollView3.addView(linearLayout3);
        linear.addView(scrollView3);
        TextView comment_16_2 = new TextView(this);
        comment_16_2.setTextColor(Color.BLACK);
        linearLayout3.addView(comment_16_2);
        // Other rows skip the entering column, already listed as zero above; their P lines collect
        // in one TextView while each coefficient gets its own.
        for (int p = 0; p < n; p++) {
            if (p != index_min_Q) {
                for (int j = 0; j < number; j++) {
                    if (j != index_min_sum_coefficient) {
                        if(j == number-1){
                            comment_16_2.append(Html.fromHtml("P<sub>"+String.valueOf(p+1)+"</sub> = ("+
                                    "P<sub>"+String.valueOf(p+1)+"</sub> * x<sub>"+String.valueOf(index_min_Q+1)+","+
                                    String.valueOf(index_min_sum_coefficient+1)+"</sub>) - ("+ "x<sub>"+
                                    String.valueOf(p+1)+","+String.valueOf(index_min_sum_coefficient+1)+"</sub> * "+
                                    "P<sub>"+String.valueOf(index_min_Q+1)+"</sub>) / x<sub>"+
                                    String.valueOf(index_min_Q+1)+","+String.valueOf(index_min_sum_coefficient+1)+"</sub> = "));
                            comment_16_2.append("((");
                            draw_coefficient(comment_16_2,coefficients_one[p][j]);
                            comment_16_2.append(" * ");
                            draw_coefficient(comment_16_2,coefficients_one[index_min_Q][index_min_sum_coefficient]);
                            comment_16_2.append(") - (");
                            draw_coefficient(comment_16_2,coefficients_one[p][index_min_sum_coefficient]);
                            comment_16_2.append(" * ");
                            draw_coefficient(comment_16_2,coefficients_one[index_min_Q][j]);
                            comment_16_2.append(")) / ");
                            draw_coefficient(comment_16_2,resolve);
                            comment_16_2.append(" = ");
                            draw_coefficient(comment_16_2,coefficients_two[p][j]);
                            comment_16_2.append(";\n");
                        }else {
                            TextView comment_16_3 = new TextView(this);
                            comment_16_3.setTextColor(Color.BLACK);
                            linearLayout3.addView(comment_16_3);
                            comment_16_3.append(Html.fromHtml("x<sub>"+String.valueOf(p+1)+","+String.valueOf(j+1)+"</sub> = (("+
                                    "x<sub>"+String.valueOf(p+1)+","+String.valueOf(j+1)+"</sub> * x<sub>"+String.valueOf(index_min_Q+1)+","+
                                    String.valueOf(index_min_sum_coefficient+1)+"</sub>) - ("+ "x<sub>"+
                                    String.valueOf(p+1)+","+String.valueOf(index_min_sum_coefficient+1)+"</sub> * "+
                                    "x<sub>"+String.valueOf(index_min_Q+1)+","+String.valueOf(j+1)+"</sub>)) / x<sub>"+
                                    String.valueOf(index_min_Q+1)+","+String.valueOf(index_min_sum_coefficient+1)+"</sub> = "));
                            comment_16_3.append("((");
                            draw_coefficient(comment_16_3,coefficients_one[p][j]);
                            comment_16_3.append(" * ");
                            draw_coefficient(comment_16_3,coefficients_one[index_min_Q][index_min_sum_coefficient]);
                            comment_16_3.append(") - (");
                            draw_coefficient(comment_16_3,coefficients_one[p][index_min_sum_coefficient]);
                            comment_16_3.append(" * ");
                            draw_coefficient(comment_16_3,coefficients_one[index_min_Q][j]);
                            comment_16_3.append(")) / ");
                            draw_coefficient(comment_16_3,resolve);
                            comment_16_3.append(" = ");
                            draw_coefficient(comment_16_3,coefficients_two[p][j]);
                            comment_16_3.append(";");
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes out how each evaluation-row value was formed, walking the same flat cell indices as
     * calculate_result_sum so p24 reads result_sum in the same order: first Max_P or Min_P as Σ
     * Cb·P, then for each variable column p25 the sum Σ Cb·x_{i,p25} minus its cost k_x.
     */
    public void description_result_sum(double[][] coefficients_result) {
        LinearLayout llr = new LinearLayout(this);
        llr.setOrientation(LinearLayout.VERTICAL);
        llDescription.addView(llr);
        TextView result = new TextView(this);
        result.setTextColor(Color.BLACK);
        result.setTypeface(Typeface.DEFAULT_BOLD);
        result.setText("\n\n"+getString(R.string.DescriptionComment_17) + "\n");
        llr.addView(result);
        TextView result_2 = new TextView(this);
        result_2.setTextColor(Color.BLACK);
        llr.addView(result_2);
        result_2.append(getString(R.string.DescriptionComment_18) + "\n");
        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(this);
        scrollView.addView(linear);
        llr.addView(scrollView);

        TextView result_3 = new TextView(this);
        result_3.setTextColor(Color.BLACK);
        result_3.setTypeface(Typeface.DEFAULT_BOLD);
        result_3.setText("\n\n"+getString(R.string.DescriptionComment_19) + "\n");
        llr.addView(result_3);

        TextView result_4 = new TextView(this);
        result_4.setTextColor(Color.BLACK);
        llr.addView(result_4);
        result_4.append(getString(R.string.DescriptionComment_20) + "\n");
        LinearLayout linear2 = new LinearLayout(this);
        linear2.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView2 = new HorizontalScrollView(this);
        scrollView2.addView(linear2);
        llr.addView(scrollView2);

        // p24 starts at -1 so the P cell reads result_sum[0]; p25 is the 1-based column number, so
        // column p25-1 is read from the arrays.
        int p24 = -1, p25 = 0;
        for (int i = 0; i < Cell; i++) {
            if (i == Cell - Column + 2) {
                p24++;
                TextView comment_20 = new TextView(this);
                comment_20.setTextColor(Color.BLACK);
                linear.addView(comment_20);
                if (max_min == 1){
                    comment_20.append(Html.fromHtml("Max<sub>P</sub> = "));
                } else {
                    comment_20.append(Html.fromHtml("Min<sub>P</sub> = "));
                }
                for (int k = 0; k < n; k++){
                    if(k == 0){
                        comment_20.append(Html.fromHtml("(Cb<sub>"+String.valueOf(k+1)+"</sub> * P<sub>"+String.valueOf(k+1)+"</sub>) "));
                    }else {
                        comment_20.append(Html.fromHtml(" + (Cb<sub>"+String.valueOf(k+1)+"</sub> * P<sub>"+String.valueOf(k+1)+"</sub>) "));
                    }
                }
                comment_20.append(" = ");
                for (int k = 0; k < n; k++){
                    if(k == 0){
                        comment_20.append("(");
                    }else {
                        comment_20.append(" + (");
                    }
                    if ((C_base[k] == -INFINITY)||(C_base[k] == INFINITY)) {
                        if (max_min == 1) {
                            comment_20.append("-M");
                        } else {
                            comment_20.append("M");
                        }
                    }else {
                        comment_20.append("" + df.format(C_base[k]).replace(",","."));
                    }
                    comment_20.append(" * ");
                    draw_coefficient(comment_20,coefficients_result[k][number-1]);
                    comment_20.append(") ");
                }
                comment_20.append(" = ");
                draw_result_sum(comment_20,result_sum[p24][0],result_sum[p24][1]);
                comment_20.append(";");
            } else if ((i > Cell - Column + 2) && (i < Cell - 1)) {
                p24++;
                p25++;
                TextView comment_21 = new TextView(this);
                comment_21.setTextColor(Color.BLACK);
                linear2.addView(comment_21);
                if (max_min == 1){
                    comment_21.append(Html.fromHtml("Max<sub>x<sub>"+p25+"</sub></sub> = ("));
                } else {
                    comment_21.append(Html.fromHtml("Min<sub>x<sub>"+p25+"</sub></sub> = ("));
                }
                for (int k = 0; k < n; k++){
                    if(k == 0){
                        comment_21.append(Html.fromHtml("(Cb<sub>"+String.valueOf(k+1)+"</sub> * x<sub>"+String.valueOf(k+1)+","+p25+"</sub>) "));
                    }else {
                        comment_21.append(Html.fromHtml(" + (Cb<sub>"+String.valueOf(k+1)+"</sub> * x<sub>"+String.valueOf(k+1)+","+p25+"</sub>) "));
                    }
                }
                comment_21.append(Html.fromHtml(") - k<sub>x<sub>"+p25+"</sub></sub> = ("));
                for (int k = 0; k < n; k++){
                    if(k == 0){
                        comment_21.append("(");
                    }else {
                        comment_21.append(" + (");
                    }
                    if ((C_base[k] == -INFINITY)||(C_base[k] == INFINITY)) {
                        if (max_min == 1) {
                            comment_21.append("-M");
                        }else{
                            comment_21.append("M");
                        }
                    }else {
                        comment_21.append("" + df.format(C_base[k]).replace(",","."));
                    }
                    comment_21.append(" * ");
                    draw_coefficient(comment_21,coefficients_result[k][p25-1]);
                    comment_21.append(") ");
                }
                comment_21.append(") - ");
                if ((function[p25-1] == -INFINITY)||(function[p25-1] == INFINITY)) {
                    if (max_min == 1) {
                        comment_21.append("-M");
                    }else{
                        comment_21.append("M");
                    }
                }else {
                    comment_21.append(df.format(function[p25-1]).replace(",","."));
                }
                comment_21.append(" = ");
                draw_result_sum(comment_21,result_sum[p24][0],result_sum[p24][1]);
                comment_21.append(";");
            }
        }
    }

    /**
     * Explains the ratio test and lists each row's Q_i = P_i / x_{i,c} with its numbers, ∞
     * standing for a zero entry; the wording for a maximum and a minimum differs only through the
     * two inserted strings.
     */
    public void description_Q(double[][] coefficients_result) {
        LinearLayout llr = new LinearLayout(this);
        llr.setOrientation(LinearLayout.VERTICAL);
        TextView result_6 = new TextView(this);
        result_6.setTextColor(Color.BLACK);
        result_6.setTypeface(Typeface.DEFAULT_BOLD);
        result_6.setText("\n\n"+getString(R.string.DescriptionComment_21) + "\n");
        llDescription.addView(result_6);
        llDescription.addView(llr);
        TextView result_7 = new TextView(this);
        result_7.setTextColor(Color.BLACK);
        llr.addView(result_7);
        if(max_min == 1) {
            result_7.append(getString(R.string.DescriptionComment_22,
                    getString(R.string.DescriptionComment_23),
                    getString(R.string.DescriptionComment_25)));
        }else {
            result_7.append(getString(R.string.DescriptionComment_22,
                    getString(R.string.DescriptionComment_24),
                    getString(R.string.DescriptionComment_26)));
        }

        result_7.append(getString(R.string.DescriptionComment_27) + "\n\n");
        result_7.append(getString(R.string.DescriptionComment_28) + "\n");

        HorizontalScrollView scrollView  = new HorizontalScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        llr.addView(scrollView);
        for (int i = 0; i < n; i++) {
            TextView Q_ = new TextView(this);
            Q_.setTextColor(Color.BLACK);
            linearLayout.addView(Q_);
            Q_.append(Html.fromHtml("Q<sub>"+String.valueOf(i+1)+"</sub> = "));
            Q_.append(Html.fromHtml("P<sub>"+String.valueOf(i+1)+"</sub> / "+
                    "x<sub>"+(i+1)+","+(index_min_sum_coefficient+1)+"</sub> = "));
            Q_.append(df.format(coefficients_result[i][number - 1]).replace(",", "."));
            Q_.append(" / ");
            draw_coefficient(Q_,coefficients_result[i][index_min_sum_coefficient]);
            Q_.append(" = ");
            if(Q[i] != INFINITY){
                Q_.append(df.format(Q[i]).replace(",","."));
            }else{
                Q_.append("\u221e");
            }
            Q_.append(";");
        }
        TextView result_9 = new TextView(this);
        result_9.setTextColor(Color.BLACK);
        llr.addView(result_9);
        result_9.append("\n"+getString(R.string.DescriptionComment_29)+"\n\n");
        result_9.append(getString(R.string.DescriptionComment_30)+"\n\n");
        result_9.append(getString(R.string.DescriptionComment_31));
    }

    /**
     * Adds the answer to the current description card: F* from the P-column constant, and each
     * original variable's value, taken from the row where it is basic, else 0.
     */
    public void description_Answer(){
        LinearLayout llA = new LinearLayout(this);
        llA.setOrientation(LinearLayout.VERTICAL);
        TextView result_A = new TextView(this);
        result_A.setTextColor(Color.BLACK);
        result_A.setTypeface(Typeface.DEFAULT_BOLD);
        result_A.setText("\n\n"+getString(R.string.Answer) + "\n");
        llDescription.addView(result_A);
        llDescription.addView(llA);
        TextView result_A2 = new TextView(this);
        result_A2.setTextColor(Color.BLACK);
        llA.addView(result_A2);
        if(max_min == 1){
            result_A2.append(getString(R.string.DescriptionComment_32,
                    getString(R.string.DescriptionComment_33))+"\n\n");
        }else {
            result_A2.append(getString(R.string.DescriptionComment_32,
                    getString(R.string.DescriptionComment_34))+"\n\n");
        }
        result_A2.append(getString(R.string.DescriptionComment_35) + "\n");

        HorizontalScrollView scrollView  = new HorizontalScrollView(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        llA.addView(scrollView);
        TextView F_result = new TextView(this);
        F_result.setTextColor(Color.BLACK);
        linearLayout.addView(F_result);
        // drawAnswer calls this only when the M part is zero, so the else branch covers a zero
        // constant and shows F* = 0.
        if ((result_sum[0][0] == 0)&&(result_sum[0][1] != 0)) {
            F_result.append("F* = " + df.format(result_sum[0][1]).replace(",", "."));
        }else{
            F_result.setText("F* = 0");
        }
        F_result.append(";");

        TextView result_A3 = new TextView(this);
        result_A3.setTextColor(Color.BLACK);
        llA.addView(result_A3);
        result_A3.append("\n"+getString(R.string.DescriptionComment_36) + "\n");
        HorizontalScrollView scrollView0  = new HorizontalScrollView(this);
        LinearLayout linearLayout0 = new LinearLayout(this);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        scrollView0.addView(linearLayout0);
        llA.addView(scrollView0);
        // e is the 1-based variable number and n0 counts the rows where that variable is basic,
        // reset after each variable.
        int e = 0, n0 = 0;
        for (int i = 0; i < m - 1; i++) {
            TextView variable_result = new TextView(this);
            variable_result.setTextColor(Color.BLACK);
            linearLayout0.addView(variable_result);
            e++;
            variable_result.append(Html.fromHtml("x<sub>"+String.valueOf(e)+"</sub> = "));
            for (int j = 0; j < n; j++) {
                if (base[j] == i + 1) {
                    variable_result.append(df.format(coefficients_two[j][number - 1]).replace(",","."));
                    n0++;
                }
            }
            if (n0 == 0) {
                variable_result.append("0");
            }else{
                n0 = 0;
            }
            variable_result.append(";");
        }
    }

    // Draw Sorry, no solutions.
    public void drawNoSolutions(){
        TextView break_ = new TextView(this);
        break_.setTextColor(Color.BLACK);
        break_.append(getString(R.string.SystemNoSolutions));
        // Added to llm, so the message shows even while the iteration tables are still hidden.
        llm.addView(break_);
    }

    /**
     * Prints the optimal objective. Integers use the usual format. Other values are rounded away
     * from zero to two decimals, so 2.341 gives 2.35 and -2.341 gives -2.35; the pivots' floating
     * error past nine decimals is dropped first, so 10.500000000000002 stays 10.5. When the M part
     * is nonzero, the text stays empty.
     */
    public void drawResultFunction(){
        TextView F = new TextView(this);
        F.setTextColor(Color.BLACK);
        if ((result_sum[0][0] == 0)&&(result_sum[0][1] != 0)) {
            if(result_sum[0][1]%1 == 0){
                F.setText("F* = " + df.format(result_sum[0][1]).replace(",", "."));
            }else{
                BigDecimal value = new BigDecimal(result_sum[0][1]).setScale(9, RoundingMode.HALF_UP);
                value = value.setScale(2, RoundingMode.UP);
                // The printed text comes from Double's own conversion of the rounded value, so
                // 2.30 shows as 2.3.
                double value1 = value.doubleValue();
                F.setText("F* = " + value1);
            }
        }else{
            if ((result_sum[0][0] == 0)&&(result_sum[0][1] == 0)) {
                F.setText("F* = 0");
            }
        }
        llm.addView(F);
    }

    /**
     * Writes X* over the original variables x1 to x(m-1): each value is P of the row where that
     * variable is basic, else 0, separated by '; ' and closed by ')' after the last. Example with
     * m = 3, base = [3, 1] and P = [2, 4]: x1 is basic in row 1 and x2 nowhere, giving X* = (4;
     * 0).
     */
    public void drawResultVariables(){
        TextView variable_result = new TextView(this);
        variable_result.setTextColor(Color.BLACK);
        variable_result.append("X* = (");
        int w0 = 0;
        for (int i = 0; i < m - 1; i++) {
            for (int j = 0; j < n; j++) {
                if (base[j] == i + 1) {
                    if(i < m - 2) {
                        variable_result.append(df.format(coefficients_two[j][number - 1]).replace(",",".") + "; ");
                    }else{
                        variable_result.append(df.format(coefficients_two[j][number - 1]).replace(",",".") + ")");
                    }
                    w0++;
                }
            }
            if (w0 == 0) {
                if(i < m - 2) {
                    variable_result.append("0; ");
                }else{
                    variable_result.append("0)");
                }
            }else{
                w0 = 0;
            }
        }
        llm.addView(variable_result);
    }

    /**
     * Runs the whole solve in the order the shared fields require: input and containers, the ad
     * card, sign normalisation, the extended form, the first table, then the iterations; it is
     * called from doInBackground.
     */
    public void calculateResult(){
        initializationData();
        showMessageAdvertisement();
        reverseEqualSign();
        previousStep();
        firstStep();
        iterationStep();
    }

    /**
     * Builds the legend card for the cell styles: each pair of grid cells is a sample followed by
     * its text, for the entering column, the leaving row, the pivot, a basic variable, and the B,
     * Cb and P headers.
     */
    public void convention() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DP_8,DP_8,DP_8,DP_8);
        linearLayout.setLayoutParams(param2);
        GridLayout gridLayout = new GridLayout(this);
        gridLayout.setColumnCount(2);
        gridLayout.setRowCount(7);
        int i_max = 14;
        TextView[] text = new TextView[i_max];
        GridLayout.LayoutParams[] params9 = new GridLayout.LayoutParams[i_max];
        // Fourteen cells in a 2 by 7 grid, added in order, so even indices land in the sample
        // column and odd ones in the text column.
        for (int i = 0; i < i_max; i++) {
            params9[i] = new GridLayout.LayoutParams();
            params9[i].setGravity(Gravity.FILL);
            text[i] = new TextView(this);
            text[i].setTextColor(Color.BLACK);
            text[i].setHint("000000");
            text[i].setLayoutParams(params9[i]);
            text[i].setGravity(Gravity.CENTER_VERTICAL);
            gridLayout.addView(text[i]);
        }
        text[0].setGravity(Gravity.CENTER);
        text[0].append(Html.fromHtml("x<sub>i</sub>"));
        text[0].append("\u2193");
        text[0].setBackgroundResource(R.drawable.bleu_stil);
        text[1].append(getString(R.string.ConventionComment1));
        text[2].setGravity(Gravity.CENTER);
        text[2].append(Html.fromHtml("x<sub>i</sub>"));
        text[2].append("\n");
        text[2].append("\u2190");
        text[2].setBackgroundResource(R.drawable.red_stil);
        text[3].append(getString(R.string.ConventionComment2));
        text[4].setGravity(Gravity.CENTER);
        text[4].append("x");
        text[4].setBackgroundResource(R.drawable.green_stil);
        text[5].append(getString(R.string.ConventionComment3));
        text[6].setGravity(Gravity.CENTER);
        text[6].append(Html.fromHtml("x<sub>i</sub>"));
        text[6].setBackgroundResource(R.drawable.white_stil);
        text[7].append(getString(R.string.ConventionComment4));
        text[8].setGravity(Gravity.CENTER);
        text[8].append("B");
        text[8].setBackgroundResource(R.drawable.white_stil);
        text[9].append(getString(R.string.ConventionComment5));
        text[10].setGravity(Gravity.CENTER);
        text[10].append("Cb");
        text[10].setBackgroundResource(R.drawable.white_stil);
        text[11].append(getString(R.string.ConventionComment6));
        text[12].setGravity(Gravity.CENTER);
        text[12].append("P");
        text[12].setBackgroundResource(R.drawable.white_stil);
        text[13].append(getString(R.string.ConventionComment7));
        linearLayout.addView(gridLayout);
        DescriptionCard des = new DescriptionCard(this,linearLayout,
                getString(R.string.Conventions),scrollView);
        TextView bord = new TextView(this);
        bord.append("\n");
        llm.addView(bord);
        llm.addView(des);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    /**
     * Handles the save item and the home button. Saving asks for a name in a dialog, falls back to
     * the formatted current time, and inserts a row into the saved table; when a row with that
     * name exists, a second dialog asks before replacing it. The home button finishes the
     * activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // The time, formatted with the default locale, is both the input's hint and the name
            // used when the input is left empty.
            String date = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View promptView = layoutInflater.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptView);
            // One writable database and one ContentValues are captured by both nested listeners;
            // put replaces each key, so reusing cv writes the current values.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            final EditText userInput = promptView.findViewById(R.id.input_text);
            userInput.setHint(date);

            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    name = userInput.getText().toString();
                                    if(name.equals("")){
                                        name = date;
                                    }
                                    // Looks for an earlier save with exactly the same name; only
                                    // the first matching row is used.
                                    Cursor cursor1 = database.query("saved", null,"name = ?",
                                            new String[] {name}, null, null, null);

                                    if (cursor1.moveToFirst()) {
                                        int column_id = cursor1.getColumnIndex("_id");
                                        // The id goes into a field because the confirm listener
                                        // runs later, after cursor1 has been closed below.
                                        id_overwrite = cursor1.getInt(column_id);
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        View promptView = layoutInflater.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder alertDialogBuilder =
                                                new AlertDialog.Builder(context);
                                        alertDialogBuilder.setView(promptView);
                                        alertDialogBuilder.setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        // Replacing is done as delete then insert, so the
                                                        // new row gets a fresh _id; cancelling leaves the
                                                        // old row as it was.
                                                        database.delete("saved", "_id = ?",
                                                                new String[] {String.valueOf(id_overwrite)});
                                                        // parseMatrices stores the problem as read, before
                                                        // reverseEqualSign flipped any rows.
                                                        String num = parseMatrices();
                                                        cv.put("name", name);
                                                        cv.put("n", n);
                                                        cv.put("maxmin", max_min);
                                                        cv.put("m", m);
                                                        cv.put("date",date);
                                                        cv.put("num", num);
                                                        database.insert("saved", null, cv);
                                                        Toast toast = Toast.makeText(
                                                                getApplicationContext(),
                                                                name +" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                }).setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog alertD = alertDialogBuilder.create();
                                        alertD.show();
                                    }else {
                                        String num = parseMatrices();
                                        cv.put("name", name);
                                        cv.put("n", n);
                                        cv.put("maxmin", max_min);
                                        cv.put("m", m);
                                        cv.put("date", date);
                                        cv.put("num", num);
                                        database.insert("saved", null, cv);
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name +" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    cursor1.close();
                                }});
            alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertD = alertDialogBuilder.create();
            alertD.show();
        }else if(id == android.R.id.home){
            finish();
        }
        // Calls super for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises the input as one JSON object with flat 1-based keys: num1 entries in row-major
     * order, then functionPrimordial1 to m-1 and equalSign1 to n. Example with n = 2 and m = 3:
     * num1_save[1][0] is stored as num14. The _save copies are used so stored signs and right-hand
     * sides match the input rather than the flipped rows.
     */
    public String parseMatrices(){
        JSONObject object = new JSONObject();
        try {
            int i1 = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    i1++;
                    // JSONObject.put throws JSONException for a NaN or infinite double; the catch
                    // then returns whatever was put before that entry.
                    object.put("num1"+i1, num1_save[i][j]);
                }
            }
            i1 = 0;
            for (int i = 0; i < m-1; i++) {
                i1++;
                object.put("functionPrimordial"+i1, functionPrimordial_save[i]);
            }
            i1 = 0;
            for (int i = 0; i < n; i++) {
                i1++;
                object.put("equalSign"+i1, equalSign_save[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Called from onCreate and again after each video closes, to have the next one ready; the
     * check skips the request while an ad is already loaded.
     */
    private void loadRewardedVideoAd() {
       if(!rewardedVideoAd.isLoaded()){
           rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
       }
    }

    /**
     * Swaps the ad card for the iteration tables: llSolutionMain is emptied and llSolution added
     * in its place, left-aligned.
     */
    private void addSolution(){
        llSolutionMain.removeAllViews();
        llSolutionMain.setGravity(Gravity.LEFT);
        llSolutionMain.addView(llSolution);
    }

    /**
     * Opens the store listing at the same address as the card's link through an ACTION_VIEW
     * intent.
     */
    private void downloadApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String text = "http://play.google.com/store/apps/details?id=com.alravel.premium";
        intent.setData(Uri.parse(text));
        startActivity(intent);
    }

    /**
     * Plays the video when it is loaded; otherwise the first three taps ask the user to wait and
     * later taps to check the connection.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }else {
            if(numberIsLoaded < 3) {
                Toast toast = Toast.makeText(this,
                        getString(R.string.WaitForADLoad), Toast.LENGTH_SHORT);
                toast.show();
                numberIsLoaded++;
            }else if(numberIsLoaded > 2){
                Toast toast = Toast.makeText(this,
                        getString(R.string.CheckInternetConnection), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * A finished reward reveals the hidden iteration tables.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        addSolution();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
    @Override
    public void onRewardedVideoAdLoaded() {
    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {
    }
    /**
     * Starts loading the next video so the button can play again.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    public void onRewardedVideoCompleted() {

    }
}
