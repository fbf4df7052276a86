package es.elvevex.utils.patreon;

import android.app.Activity;

import es.elvevex.utils.NutUtils;
import es.elvevex.utils.R;

/**
 * Invites the user to support the app on Patreon once it has been launched often enough.
 */
public class Patreon {

    public static final int LAUNCHES_UNTIL_PROMPT = 10;
    private static final String PATREON_URL = "https://www.patreon.com/sampledev";

    public static void applicationHasLaunched(Activity activity) {
        NutUtils.promptOnLaunch(activity, "patreon_launches", LAUNCHES_UNTIL_PROMPT, R.string.patreon_message,
                R.string.patreon_accept, PATREON_URL);
    }
}
