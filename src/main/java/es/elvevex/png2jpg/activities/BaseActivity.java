/*
 * Common parent of the main and converter screens that answers true to the full-screen query.
 */
package es.elvevex.png2jpg.activities;

import es.elvevex.utils.activity.ClosableActivity;

public class BaseActivity extends ClosableActivity {
    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
