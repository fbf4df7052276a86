package es.elvevex.utils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a layout for a while, then opens the target and finishes.
 */
public abstract class SplashActivity extends AppCompatActivity {

    protected abstract Intent getTargetIntent();

    /**
     * Milliseconds the splash stays on screen.
     */
    protected abstract int getDelay();

    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(getTargetIntent());
            finish();
        }, getDelay());
    }
}
