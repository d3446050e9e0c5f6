/*
 * Replaces the system soft keyboard with an on-screen KeyboardView for registered EditText fields.
 * registerEditText wires each field so gaining focus shows the keyboard view and hides llHidden.
 * Touches on a field place the cursor without opening the system keyboard and write a position
 * label onto btnrozv. onKey then edits the focused field's text and cursor, clears the fields held
 * in editTexts and editTexts1, or moves focus to a neighbouring field and relabels btnrozv from
 * the target's numeric id. The show and hide methods keep the keyboard view and llHidden in
 * opposite visibility.
 */
package com.alravel.free;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

class CustomKeyboard {
    /**
     * Keyboard view found in the host layout; its visibility is what isCustomKeyboardVisible
     * reports.
     */
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;
    /**
     * Layout made visible whenever the custom keyboard is hidden, and gone while it is shown.
     */
    LinearLayout llHidden;
    int m,n;
    EditText[] editTexts1;
    /**
     * Field grid emptied by the clear key, walked as editTexts[i][j] for i below n and j below m.
     */
    EditText[][] editTexts;
    /**
     * Holds "=" when no field is labelled, or a multi-line label naming the field last touched or
     * reached by a move key.
     */
    Button btnrozv;

    /**
     * The host layout must contain viewid plus llHidden and btnrozv, since all three are looked up
     * here and used later without null checks.
     */
    public CustomKeyboard(Activity host, int viewid, int layoutid) {
        mHostActivity= host;
        mKeyboardView= mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // do not show key preview popups
        // Field initializers run before the constructor body, so the listener is already non-null
        // here.
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

        llHidden = mHostActivity.findViewById(R.id.llHidden);
        btnrozv = mHostActivity.findViewById(R.id.btnrozv);

        // hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Chooses the sound by keyCode: 32 (space) gives the spacebar sound, KEYCODE_DONE or 10
     * (newline) the return sound, KEYCODE_DELETE the delete sound, and anything else the standard
     * sound; every key also vibrates for 50 ms.
     */
    private void playClick(int keyCode){
        AudioManager am = (AudioManager)mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);

        switch(keyCode){
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                vibrator.vibrate(50);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                vibrator.vibrate(50);
                break;
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                vibrator.vibrate(50);
                break;
            default:am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                vibrator.vibrate(50);
        }
    }

    /**
     * Only onKey does work; the press, release, text and swipe callbacks are empty, so gestures on
     * the keyboard do nothing and moving uses the CodeSwipe keys instead.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            playClick(primaryCode);
            btnrozv = mHostActivity.findViewById(R.id.btnrozv);
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Only a focused view whose class is exactly EditText is handled; no focus, or any
            // other class including subclasses, ignores the key.
            if( focusCurrent==null || focusCurrent.getClass()!= EditText.class ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();
            // hideCustomKeyboard also writes "=", so the label ends as "=" at size 20.
            if(primaryCode==Keyboard.KEYCODE_CANCEL){
                btnrozv.setText("=");
                hideCustomKeyboard();
            }else if( primaryCode==Keyboard.KEYCODE_DELETE ) {
                // Removes only the one character before the cursor; at position 0 nothing happens,
                // and a selected range is not removed as a whole.
                if( editable!=null && start>0 ) editable.delete(start - 1, start);
            }else if(primaryCode == CodeClear){
                // Empties every grid field, then the first m-1 entries of editTexts1; the current
                // field keeps focus.
                for(int i=0;i<n;i++){
                    for(int j=0;j<m;j++)
                        editTexts[i][j].setText("");
                }
                for(int j=0;j<m-1;j++)
                    editTexts1[j].setText("");
            }else if(primaryCode == CodeLeft){
                // Left and Right move the cursor one character, clamped between 0 and the text
                // length.
                if(start > 0){
                    start = start - 1;
                    edittext.setSelection(start);
                }
            }else if(primaryCode == CodeRight){
                int length = edittext.length();
                if(start < length){
                    start = start + 1;
                    edittext.setSelection(start);
                }
            }else if(primaryCode == CodeAllLeft){
                edittext.setSelection(0);
            }else if(primaryCode == CodeAllRight){
                edittext.setSelection(edittext.length());
            }else if(primaryCode == CodePrev){
                // Prev and Next move focus to whatever view the framework finds left or right,
                // with no label change and no row or column limit.
                View focus = edittext.focusSearch(View.FOCUS_LEFT);
                if(focus!=null) {
                    focus.requestFocus();
                }
            }else if(primaryCode == CodeNext){
                View focus = edittext.focusSearch(View.FOCUS_RIGHT);
                if(focus!=null) {
                    focus.requestFocus();
                }
            }else if(primaryCode == CodeSwipeLeft){
                // Labels the target from its numeric id. Below 100, the id is the objective
                // function's variable number. From 100 to 999, the hundreds digit is the
                // constraint and the last two digits are the variable, so 305 gives constraint 3,
                // variable 5. From 1000 up, the digits above the last two form the constraint, so
                // 1203 gives constraint 12, variable 3. The same scheme repeats in the other move
                // keys and the touch listener.
                View focus = edittext.focusSearch(View.FOCUS_LEFT);
                if(focus != null) {
                    int id = focus.getId();
                    if(id < 100) {
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.ObjectiveFunction)+"\n"+
                                mHostActivity.getString(R.string.Variable)+id);
                    }
                    else if(id < 1000){
                        int i = (id/100)%10;
                        // When the last two digits are below 10 the last digit equals them, so j
                        // is the last two digits either way, e.g. 312 gives 12.
                        int j = id%100 >= 10 ? id%100 : id % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"
                                +mHostActivity.getString(R.string.Variable)+
                                j);
                    }
                    else{
                        int i = (id/100)%100;
                        int j = id%100 >= 10 ? id%100 : id % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"+mHostActivity.getString(R.string.Variable)+
                                j);
                    }
                    // Focus moves after the label is set; the focus listener only shows or hides
                    // the keyboard, so the change alone would not relabel.
                    focus.requestFocus();
                }
            }else if(primaryCode == CodeSwipeRight){
                // Column of the current field; ids of 100 or less leave j at 0. Moving right is
                // refused when j equals m, e.g. id 305 with m 5 stays put.
                int id = edittext.getId();
                int j = 0;
                if(id > 100) {
                    j = id % 100 >= 10 ? id % 100 : id % 10;
                }
                if(j != m) {
                    View focus = edittext.focusSearch(View.FOCUS_RIGHT);
                    if(focus != null) {
                        id = focus.getId();
                        if(id < 100) {
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.ObjectiveFunction)+"\n"+
                                    mHostActivity.getString(R.string.Variable)+id);
                        }
                        else if(id < 1000){
                            int i = (id/100)%10;
                            j = id%100 >= 10 ? id%100 : id % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"
                                    +mHostActivity.getString(R.string.Variable)+
                                    j);
                        }
                        else{
                            int i = (id/100)%100;
                            j = id%100 >= 10 ? id%100 : id % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"+mHostActivity.getString(R.string.Variable)+
                                    j);
                        }
                        focus.requestFocus();
                    }
                }
            }else if(primaryCode == CodeSwipeDown){
                // Row of the current field: (id/100)%100 for four-digit ids, the hundreds digit
                // for three-digit ones, 0 for ids of 100 or less. A field on row n does not move
                // down, e.g. id 1203 with n 12.
                int id = edittext.getId();
                int i = 0;
                if(id>100) {
                    i = id / 1000 >= 1 ? (id / 100) % 100 : (id / 100) % 10;
                }
                if(i != n) {
                    View focus = edittext.focusSearch(View.FOCUS_DOWN);
                    if(focus != null) {
                        id = focus.getId();
                        if(id < 100) {
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.ObjectiveFunction)+"\n"+
                                    mHostActivity.getString(R.string.Variable)+id);
                        }
                        else if(id < 1000){
                            i = (id/100)%10;
                            int j = id%100 >= 10 ? id%100 : id % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"
                                    +mHostActivity.getString(R.string.Variable)+
                                    j);
                        }
                        else{
                            i = (id/100)%100;
                            int j = id%100 >= 10 ? id%100 : id % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"+mHostActivity.getString(R.string.Variable)+
                                    j);
                        }
                        focus.requestFocus();
                    }
                }
            }else if(primaryCode == CodeSwipeUp){
                // Up, like Left, moves whenever focusSearch finds a view above, relabeling from
                // that view's id.
                View focus = edittext.focusSearch(View.FOCUS_UP);
                if(focus != null) {
                    int id = focus.getId();
                    if(id < 100) {
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.ObjectiveFunction)+"\n"+
                                mHostActivity.getString(R.string.Variable)+id);
                    }
                    else if(id < 1000){
                        int i = (id/100)%10;
                        int j = id%100 >= 10 ? id%100 : id % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"
                                +mHostActivity.getString(R.string.Variable)+
                                j);
                    }
                    else{
                        int i = (id/100)%100;
                        int j = id%100 >= 10 ? id%100 : id % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"+mHostActivity.getString(R.string.Variable)+
                                j);
                    }
                    focus.requestFocus();
                }
            }else{
                // Any other code is the character itself, e.g. code 49 inserts "1" at the cursor.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override public void onPress(int arg0) {
        }

        @Override public void onRelease(int primaryCode) {
        }

        @Override public void onText(CharSequence text) {
        }

        @Override public void swipeDown() {
        }

        @Override public void swipeLeft() {
        }

        @Override public void swipeRight() {
        }

        @Override public void swipeUp() {
        }

        // Codes sent by keys of the layout loaded in the constructor; -3 and -5 equal the
        // framework's KEYCODE_CANCEL and KEYCODE_DELETE. The 55000 codes are tested before the
        // insert branch, so they never become text.
        private static final int CodeCancel = -3;
        private static final int CodeDelete = -5;
        private static final int CodePrev = 55000;
        private static final int CodeAllLeft = 55001;
        private static final int CodeLeft = 55002;
        private static final int CodeRight = 55003;
        private static final int CodeAllRight = 55004;
        private static final int CodeNext = 55005;
        private static final int CodeClear = 55006;
        private static final int CodeSwipeLeft = 55010;
        private static final int CodeSwipeDown = 55011;
        private static final int CodeSwipeRight = 55012;
        private static final int CodeSwipeUp = 55013;

    };

    /**
     * True only while the keyboard view is VISIBLE; either hide method sets it GONE.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    // shows the custom keyboard and hides the system one
    public void showCustomKeyboard(View v) {
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);


        // Also dismisses any system keyboard open for v's window; a null v skips only this step.
        if( v!=null )
            ((InputMethodManager)mHostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Also resets the label button; hideCustomKeyboardKeepLabel hides without touching it, for use
     * when focus simply leaves a field.
     */
    public void hideCustomKeyboard() {
        // Size 20 suits the single "=" text, after the size 10 used for multi-line field labels.
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    public void hideCustomKeyboardKeepLabel() {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    // disables showing standard keyboard for an EditText
    public void registerEditText(final int resid) {
        // resid must name an EditText in the host layout; losing focus hides the keyboard but
        // keeps the label.
        EditText edittext= mHostActivity.findViewById(resid);

        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)showCustomKeyboard(v); else hideCustomKeyboardKeepLabel();

            }
        });
        // Focus listeners fire only on change, so after Cancel a tap on the still-focused field
        // needs this listener to show the keyboard again.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        edittext.setCursorVisible(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            edittext.setShowSoftInputOnFocus(false);
        }
        // The field's own onTouchEvent places the cursor; before API 21 the input type is switched
        // to TYPE_NULL around that call so the system keyboard stays closed, then restored.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    edittext.onTouchEvent(event);
                }else {
                    int inType = edittext.getInputType();       // Backup the input type
                    edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                    edittext.onTouchEvent(event);               // Call native handler
                    edittext.setInputType(inType);              // Restore input type
                }
                // Labels from resid with the same numbering as onKey's move keys, e.g. 1203 gives
                // constraint 12, variable 3.
                if(resid < 100) {
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.ObjectiveFunction)+"\n"+
                            mHostActivity.getString(R.string.Variable)+resid);
                }
                else if(resid < 1000){
                    int i = (resid/100)%10;
                    int j = resid%100 >= 10 ? resid%100 : resid % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"
                            +mHostActivity.getString(R.string.Variable)+
                            j);
                }
                else{
                    int i = (resid/100)%100;
                    int j = resid%100 >= 10 ? resid%100 : resid % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.TheSystemOfConstraints)+"\n"+mHostActivity.getString(R.string.Сonstraint)+i+"\n"+mHostActivity.getString(R.string.Variable)+
                            j);
                }
                // Returning true stops dispatch from calling onTouchEvent a second time after the
                // manual call above.
                return true; // Consume touch event
            }
        });
        // Disable spell check suggestions
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
