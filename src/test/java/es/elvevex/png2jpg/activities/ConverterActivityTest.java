/*
 * Drives ConverterActivity under Robolectric from the Uri it is opened with through conversion
 * into the public Downloads folder. It checks the written JPEG, the numbering of taken names, the
 * alerts for missing or non-image input, the ad dialog with its interstitial, and the ad-free
 * build. Each test makes its input with png(), opens the screen with open(), and converts with
 * convert(), which polls the main looper until the loading view hides. The @Before method runs
 * ahead of each test and empties Downloads, so a test sees only the files it writes. click and
 * assertShown are shared from MainActivityTest.
 */
package es.elvevex.png2jpg.activities;

import static es.elvevex.png2jpg.activities.MainActivityTest.assertShown;
import static es.elvevex.png2jpg.activities.MainActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;

import es.elvevex.png2jpg.ConverterApplication;
import es.elvevex.png2jpg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * Native graphics mode lets Bitmap really encode and decode, so the written JPEG can be read back
 * and its 40 by 30 size checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConverterActivityTest {

    /**
     * Public Downloads folder under target/storage, emptied before each test so that names such as
     * photo.jpg start free.
     */
    private File mDownloads;
    /**
     * App cache folder, where inputs opened through plain file Uris are written.
     */
    private File mCache;

    /**
     * Public folders lie in external storage, as on a device; one folder for all tests, as
     * FileProvider keeps the first root it finds.
     */
    @Before
    public void layOutStorageAsOnADevice() {
        // Made absolute, so both storage roots point at the same target/storage folder in the
        // working directory whatever test runs first.
        Path storage = new File("target/storage").getAbsoluteFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        mDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        mDownloads.mkdirs();
        // Clears earlier tests' output; a leftover photo.jpg would otherwise push a later test's
        // output to photo (1).jpg. The list is not null because mkdirs ran first.
        for (File old : mDownloads.listFiles()) old.delete();
        mCache = RuntimeEnvironment.getApplication().getCacheDir();
    }

    private static File png(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap; that size is what the JPEG test reads back after
            // conversion.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the converter as MainActivity does, with the Uri in the "uri" extra.
     */
    private static ConverterActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConverterActivity.class);
        // setup() takes the activity through create, start, resume and visible, so views exist
        // before a test clicks. A null Uri leaves the extra out, which the no-image test needs.
        return Robolectric.buildActivity(ConverterActivity.class, uri == null ? intent : intent.putExtra("uri", uri)).setup().get();
    }

    /**
     * Taps convert, sees the loading view while the conversion thread works, and waits for it.
     */
    private static void convert(ConverterActivity activity) throws InterruptedException {
        View loading = activity.findViewById(R.id.view_loading);
        activity.findViewById(R.id.button_convert).performClick();
        // Checked right after the tap and before the looper runs, so the loading view must appear
        // at once, while the work is still going on.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Polls up to 250 times at 20 ms, about 5 seconds, running posted main-thread work each
        // round so the posted result can hide the loading view. If time runs out the loop just
        // ends and the later assertions fail.
        for (int i = 0; i < 250 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void screenShowsPickedImageAndBackFinishes() throws Exception {
        ConverterActivity activity = open(Uri.fromFile(png(mCache, "photo.png")));
        // In the ads build the banner container's first child is an AdView.
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        ImageView image = activity.findViewById(R.id.image_selected);
        // Picasso decodes on a thread of its own.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
        click(activity, R.id.button_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void convertWritesJpgIntoDownloadsAndOpenViewsIt() throws Exception {
        File input = png(Environment.getExternalStorageDirectory(), "photo.png");
        // A content Uri from the app's FileProvider authority, so the converter reads through the
        // content resolver. The input sits in external storage so that the provider's root covers
        // it.
        ConverterActivity activity = open(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "es.elvevex.png2jpg.file.provider", input));
        convert(activity);

        // The output keeps the input's base name and takes the .jpg extension.
        File jpg = new File(mDownloads, "photo.jpg");
        byte[] bytes = Files.readAllBytes(jpg.toPath());
        // Compares the leading bytes with the JPEG signature, so a PNG copied under a new name
        // would fail.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, new byte[]{bytes[0], bytes[1], bytes[2]});
        Bitmap written = BitmapFactory.decodeFile(jpg.getPath());
        assertEquals(40, written.getWidth());
        assertEquals(30, written.getHeight());
        // The new file's absolute path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(jpg.getAbsolutePath()));
        assertShown(activity, R.string.download_successful);

        // The success message is a Material Snackbar whose action is labelled with the open
        // string.
        TextView open = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.open), open.getText().toString());
        open.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpg", view.getType());
        // The view intent must grant read access to its Uri, which the test then opens through the
        // content resolver and decodes to height 30.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertEquals(30, BitmapFactory.decodeStream(in).getHeight());
        }
    }

    @Test
    public void takenNameGetsNumberAndSwitchGivesJpeg() throws Exception {
        // A one-byte file already holds photo.jpg, so the converter must write photo (1).jpg and
        // leave that byte untouched.
        File taken = new File(mDownloads, "photo.jpg");
        Files.write(taken.toPath(), new byte[]{1});
        ConverterActivity activity = open(Uri.fromFile(png(mCache, "photo.png")));
        convert(activity);
        assertTrue(new File(mDownloads, "photo (1).jpg").length() > 0);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(taken.toPath()));

        // Flipping the extension switch makes the next output .jpeg. photo.jpeg is free, so no
        // number is added.
        click(activity, R.id.switch_extension);
        convert(activity);
        assertTrue(new File(mDownloads, "photo.jpeg").length() > 0);
    }

    @Test
    public void missingOrNonImageInputShowsAlertAndWritesNothing() throws Exception {
        // With no Uri the alert is expected after a single looper run, so a plain click is used
        // instead of convert.
        ConverterActivity activity = open(null);
        click(activity, R.id.button_convert);
        assertShown(activity, R.string.alert_title_no_image_selected, R.string.alert_text_no_image_selected);

        // A text file named .png decodes to no bitmap, so the conversion ends in the error alert
        // and Downloads stays empty.
        File text = new File(mCache, "notes.png");
        Files.write(text.toPath(), "no image".getBytes());
        activity = open(Uri.fromFile(text));
        convert(activity);
        assertShown(activity, R.string.alert_title_error_uploading, R.string.error_converting);
        assertEquals(0, mDownloads.list().length);
    }

    @Test
    public void adDialogButtonLoadsAndShowsInterstitial() throws Exception {
        ConverterActivity activity = open(Uri.fromFile(png(mCache, "photo.png")));
        convert(activity);
        // After a conversion in the ads build, the ad dialog is found by the tag AdDialog.
        DialogFragment adDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AdDialog");
        AlertDialog dialog = (AlertDialog) adDialog.getDialog();
        // The positive button asks for the interstitial. The looper run delivers its loaded event,
        // after which the ad dialog is gone and the interstitial's plain platform AlertDialog is
        // the latest dialog shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof android.app.AlertDialog);
        assertTrue(ad.isShowing());
    }

    @Test
    public void premiumBuildConvertsWithoutAds() throws Exception {
        // Turns the app into its ad-free build; the conversion still succeeds and no AdDialog
        // fragment is added.
        ConverterApplication.isBuiltWithAds = false;
        ConverterActivity activity = open(Uri.fromFile(png(mCache, "photo.png")));
        convert(activity);
        assertShown(activity, R.string.download_successful);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AdDialog"));
    }

    @Test
    public void leavingBeforeConversionEndsStillSavesFile() throws Exception {
        ConverterActivity activity = open(Uri.fromFile(png(mCache, "photo.png")));
        // Stops the activity before the convert tap; the conversion must still run to the end and
        // write photo.jpg.
        new Instrumentation().callActivityOnStop(activity);
        convert(activity);
        assertTrue(new File(mDownloads, "photo.jpg").length() > 0);
    }
}
