/*
 * Supplies the shared splash base with its layout, a delay value of 1500 and an intent that opens
 * MainActivity.
 */
package es.elvevex.png2jpg.activities;

import android.content.Intent;

import es.elvevex.png2jpg.R;

public class SplashActivity extends es.elvevex.utils.activity.SplashActivity {

    @Override
    protected Intent getTargetIntent() {
        return new Intent(getApplicationContext(), MainActivity.class);
    }

    @Override
    protected int getDelay() {
        return 1500;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }
}
