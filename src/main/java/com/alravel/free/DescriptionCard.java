/*
 * Builds a card whose title header expands or collapses a caller-supplied description layout
 * inside it. Each tap on either header rotates the arrow 180 degrees, then adds or removes the
 * description depending on whether it is shown. Expanding records the ScrollView position and
 * reveals the closing header; collapsing hides that header and scrolls back. From API 21,
 * elevation rises while expanded.
 */
package com.alravel.free;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class DescriptionCard extends CardView{

    LinearLayout llDescription, llMain, mainTitle, closeTitle;
    ScrollView scrollView;
    int scrollX, scrollY;
    ImageView iv, ivClose;
    /**
     * Arrow angle, kept at 0 or 180 between turns.
     */
    int currentRotation = 0;

    public DescriptionCard(Context context, LinearLayout linear, String title, ScrollView scroll) {
        super(context);
        inflate(context, R.layout.description_card_view, this);
        this.setRadius(0);

        llDescription = linear;
        scrollView = scroll;

        iv = findViewById(R.id.arrow);
        ivClose = findViewById(R.id.closeArrow);
        llMain = findViewById(R.id.main);
        closeTitle = findViewById(R.id.closeTitle);
        mainTitle = findViewById(R.id.mainTitle);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainTitle.setElevation(5);
            this.setElevation(0);
        }
        mainTitle.setOnClickListener(showDescription());
        closeTitle.setOnClickListener(showDescription());
        closeTitle.setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);

        firstTurn();
    }
    public void turn() {
        // The end argument currentRotation+=180 is evaluated after the start one, so from 180 the
        // arrow turns 180 to 360, and the modulo stores 0.
        RotateAnimation anim = new RotateAnimation(currentRotation,  currentRotation+=180, Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        currentRotation %= 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        // Holds the arrow at its end angle instead of snapping back.
        anim.setFillAfter(true);
        iv.startAnimation(anim);
    }
    /**
     * Turns the close arrow once to 180, then resets currentRotation so the main arrow's first
     * turn starts from 0.
     */
    public void firstTurn() {
        RotateAnimation anim = new RotateAnimation(currentRotation,  currentRotation+=180, Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        currentRotation %= 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        ivClose.startAnimation(anim);
        currentRotation=0;
    }
    public void addDescription (LinearLayout description) {
        // Saved before adding, so removeDescription can return the reader to this spot.
        scrollX = scrollView.getScrollX();
        scrollY = scrollView.getScrollY();
        llMain.addView(description);
        closeTitle.setVisibility(View.VISIBLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.setElevation(5);
    }
    public void removeDescription (LinearLayout description) {
        llMain.removeView(description);
        closeTitle.setVisibility(View.GONE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.setElevation(0);
        scrollView.scrollTo(scrollX, scrollY);
    }
    public View.OnClickListener showDescription() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn();
                // isShown needs the description attached with every ancestor visible, so a
                // detached description gets added.
                if(llDescription.isShown()) {
                    removeDescription(llDescription);
                }
                else {
                    addDescription(llDescription);
                }
            }
        };
    }

}
