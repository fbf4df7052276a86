// Stand-in for the Alerter library, which no registry here serves: show() puts the title and text,
// on the given colour, at the top of the activity's window.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Alerter {

    private final Activity mActivity;
    private String mTitle;
    private String mText;
    private int mColorRes;

    private Alerter(Activity activity) {
        mActivity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        mTitle = title;
        return this;
    }

    public Alerter setText(String text) {
        mText = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        mColorRes = colorRes;
        return this;
    }

    public void show() {
        TextView alert = new TextView(mActivity);
        alert.setText(mTitle + "\n" + mText);
        alert.setTextColor(Color.WHITE);
        alert.setBackgroundColor(mActivity.getResources().getColor(mColorRes));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(alert, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}
