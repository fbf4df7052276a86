// Stand-in for the Alerter library, which no registry here serves: show() puts the title and text,
// on the given colour, at the top of the activity's window.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Alerter {

    private final Activity mActivity;
    private final LinearLayout mAlert;
    private final TextView mTitle;
    private final TextView mText;

    private Alerter(Activity activity) {
        mActivity = activity;
        mAlert = new LinearLayout(activity);
        mAlert.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(activity);
        mText = new TextView(activity);
        mTitle.setTextColor(Color.WHITE);
        mText.setTextColor(Color.WHITE);
        mAlert.addView(mTitle);
        mAlert.addView(mText);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        mText.setText(text);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        mAlert.setBackgroundColor(mActivity.getResources().getColor(colorRes));
        return this;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(mAlert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
