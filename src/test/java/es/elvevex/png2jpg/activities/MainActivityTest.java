/*
 * Checks the app's launch flow and main screen under Robolectric: splash timing, full screen, the
 * banner and go-pro section, the rate and Patreon prompts, the storage-permission gate before the
 * image chooser, and how a picker result reaches ConverterActivity. launch() builds MainActivity
 * again and again, so the launch counters kept in shared preferences climb to their prompt counts.
 * Permission answers are fed back as the result of the request the activity started, in the form
 * the system dialog returns. click and assertShown are static so ConverterActivityTest can reuse
 * them.
 */
package es.elvevex.png2jpg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import es.elvevex.png2jpg.ConverterApplication;
import es.elvevex.png2jpg.R;
import es.elvevex.utils.patreon.Patreon;
import es.elvevex.utils.rater.AppRater;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The one permission these tests grant or answer.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Each setupActivity builds a fresh MainActivity and so counts as one launch. Returns the last
     * one, or null when times is zero.
     */
    private static MainActivity launch(int times) {
        MainActivity main = null;
        for (int i = 0; i < times; i++) main = Robolectric.setupActivity(MainActivity.class);
        return main;
    }

    /**
     * Clicks, then runs the main looper, which also ends the click debounce.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails, naming the missing text, unless each string resource appears in some view under the
     * activity's decor view, where snackbars and alerts are drawn.
     */
    static void assertShown(Activity activity, int... texts) {
        for (int text : texts) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(activity.getString(text), found.isEmpty());
        }
    }

    private static void acceptPrompt(MainActivity main, String uri) {
        // The prompt is the latest dialog; its title must equal app_name, and accepting must start
        // an activity whose data is the given Uri.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(main.getString(R.string.app_name), title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(uri), shadowOf(main).getNextStartedActivity().getData());
    }

    private static Intent assertChooserStarted(MainActivity main) {
        // The chooser must be started for a result with FILE_SELECT_CODE, wrapping a GET_CONTENT
        // picker for PNG images in EXTRA_INTENT.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.FILE_SELECT_CODE, started.requestCode);
        assertEquals(main.getString(R.string.dialog_title_select_image), started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/png", picker.getType());
        return started.intent;
    }

    /**
     * Answers the storage permission request as the system's dialog does.
     */
    private static void answerPermission(MainActivity main, int result) {
        // Robolectric starts the permission request as an activity for a result; returning these
        // extras as that result delivers the grant result back to the activity.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    private static Uri converterUri(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConverterActivity.class.getName(), started.getComponent().getClassName());
        // The converter gets the Uri in the uri extra, the same extra ConverterActivityTest.open
        // sets.
        return started.getParcelableExtra("uri");
    }

    @Test
    public void launcherShowsSplashThenOpensMainAfterDelay() {
        ConverterApplication app = (ConverterApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Clock at creation; the splash delay counts from here.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The default build runs with ads.
        assertTrue(ConverterApplication.isBuiltWithAds);
        // The splash layout's single child is a TextView that shows the app name.
        TextView content = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.app_name), content.getText().toString());
        // The delay runs from onCreate; showing the window moves the clock on by a few frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1499 - SystemClock.uptimeMillis()));
        // At 1499 ms after creation nothing has started. One more millisecond, 1500 ms in all,
        // must start MainActivity and finish the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenIsFullScreenWithBannerAndGoPro() {
        MainActivity main = launch(1);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.section_go_pro).getVisibility());
    }

    @Test
    public void ratePromptShowsOnceWhenDue() {
        // Four launches, one short of AppRater.LAUNCHES_UNTIL_PROMPT, show no dialog, and the
        // fifth shows the prompt. A sixth leaves the same dialog as the latest, since a count of 6
        // no longer equals 5.
        launch(AppRater.LAUNCHES_UNTIL_PROMPT - 1);
        assertNull(ShadowDialog.getLatestDialog());
        acceptPrompt(launch(1), "market://details?id=es.elvevex.png2jpg");
        Dialog prompt = ShadowDialog.getLatestDialog();
        launch(1);
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void patreonPromptShowsWhenDue() {
        // Ten launches: the rate prompt comes up at the fifth and the Patreon prompt at the tenth,
        // so the Patreon one is the latest dialog when it is accepted.
        acceptPrompt(launch(Patreon.LAUNCHES_UNTIL_PROMPT), "https://www.patreon.com/sampledev");
    }

    @Test
    public void permissionAnswerDecidesWhetherChooserOpens() {
        MainActivity main = launch(1);
        click(main, R.id.section_select_image);
        // A denial starts no chooser; a second tap asks again, and this time a grant opens the
        // chooser.
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        click(main, R.id.section_select_image);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        assertChooserStarted(main);
    }

    @Test
    public void pickerResultOpensConverterOrShowsError() {
        // With the permission already granted, the tap opens the chooser with no request to
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = launch(1);
        click(main, R.id.section_select_image);
        Intent chooser = assertChooserStarted(main);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A result carrying a data Uri passes that Uri on unchanged.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, converterUri(main));

        Bitmap thumbnail = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // A result with only a data bitmap extra is saved to a file whose Uri is passed on;
        // decoding that file gives back width 4.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertEquals(4, BitmapFactory.decodeFile(converterUri(main).getPath()).getWidth());

        // A result with neither a Uri nor a bitmap shows the Uri error alert.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertShown(main, R.string.alert_title_error_uri, R.string.alert_message_error_uri);
    }

    @Test
    public void goProOpensPremiumInStore() {
        MainActivity main = launch(1);
        click(main, R.id.section_go_pro);
        // Go pro opens the store page of the premium package.
        assertEquals(Uri.parse("market://details?id=es.elvevex.png2jpg_premium"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void patreonLinkOpensPatreonPage() {
        MainActivity main = launch(1);
        click(main, R.id.section_patreon);
        assertEquals(Uri.parse("https://www.patreon.com/sampledev"), shadowOf(main).getNextStartedActivity().getData());
    }
}
