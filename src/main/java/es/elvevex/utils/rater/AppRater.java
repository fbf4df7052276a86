package es.elvevex.utils.rater;

import android.app.Activity;

import es.elvevex.utils.NutUtils;
import es.elvevex.utils.R;

/**
 * Asks the user to rate the app in the store once it has been launched often enough.
 */
public class AppRater {

    public static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void applicationHasLaunched(Activity activity) {
        NutUtils.promptOnLaunch(activity, "rater_launches", LAUNCHES_UNTIL_PROMPT, R.string.rate_message,
                R.string.rate_accept, "market://details?id=" + activity.getPackageName());
    }
}
