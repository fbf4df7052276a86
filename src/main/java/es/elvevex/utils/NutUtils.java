package es.elvevex.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Keeps the app's name, which the library's prompts show as their title.
 */
public class NutUtils {

    private static String sAppName;

    public static void init(String appName) {
        sAppName = appName;
    }

    /**
     * Counts this launch under the given key and, on the launch that equals the given count, asks
     * once; accepting opens the given Uri.
     */
    public static void promptOnLaunch(Activity activity, String key, int launches, int message, int accept, String uri) {
        SharedPreferences preferences = activity.getSharedPreferences("es.elvevex.utils", Activity.MODE_PRIVATE);
        int count = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, count).apply();
        if (count != launches) return;
        new AlertDialog.Builder(activity)
                .setTitle(sAppName)
                .setMessage(message)
                .setPositiveButton(accept, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.not_now, null)
                .show();
    }
}
