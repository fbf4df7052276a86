/*
 * Shows the image passed in the "uri" extra and, on request, converts it on a worker thread into a
 * JPEG file in the public Downloads folder. The result goes back to the UI thread, where it shows
 * either a snackbar that can open the file or an error alert. When the app is built with ads, a
 * banner loads on create. After a successful conversion, an ad dialog's callback loads an
 * interstitial that shows itself once loaded. mImageUri is written once in onCreate and only read
 * afterwards, including by the worker thread.
 */
package es.elvevex.png2jpg.activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alerter;

import es.elvevex.png2jpg.Constants;
import es.elvevex.png2jpg.ConverterApplication;
import es.elvevex.png2jpg.R;
import es.elvevex.utils.dialog.AdDialog;
import es.elvevex.utils.file.FileConverter;
import es.elvevex.utils.file.FileUtils;
import es.elvevex.utils.file.PathUtil;

import java.io.File;

public class ConverterActivity extends BaseActivity {

    @BindView(R.id.image_selected)
    ImageView mImageSelected;
    @BindView(R.id.switch_extension)
    SwitchCompat mSwitchExtension;
    @BindView(R.id.button_convert)
    Button mButtonConvert;
    @BindView(R.id.view_loading)
    View mLoadingView;
    @BindView(R.id.banner_container)
    FrameLayout mContainerAd;

    /**
     * Stays null when the launching intent has no "uri" extra; onConvertTapped checks for that
     * before converting.
     */
    private Uri mImageUri;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);
        ButterKnife.bind(this);
        if (ConverterApplication.isBuiltWithAds) loadBanner();
        if (getIntent() != null) {
            mImageUri = getIntent().getParcelableExtra("uri");
            Picasso.with(this).load(mImageUri).fit().centerInside().into(mImageSelected);
        }
    }

    @OnClick(R.id.button_back)
    public void onBackTapped() {
        finish();
    }

    @OnClick(R.id.button_convert)
    public void onConvertTapped() {
        if (mImageUri != null) {
            showProgress();
            // The conversion runs off the UI thread, so the loading view shows while it works.
            boolean jpeg = mSwitchExtension.isChecked();
            // Every outcome, including a thrown exception, returns to the UI thread to hide the
            // loading view, because views may only be touched there.
            new Thread(() -> {
                try {
                    String name = PathUtil.getFileNameWithoutExtension(this, mImageUri);
                    //Get selected extension and filename for output file.
                    String extension = ".jpg";
                    // The switch only picks how the extension is spelled, so checked gives ".jpeg"
                    // and unchecked ".jpg"; the conversion call is the same for both.
                    if (jpeg) {
                        extension = ".jpeg";
                    }
                    File publicFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File imageFile = new File(publicFolder, name + extension);
                    // The file returned here, not the first candidate, decides the output path;
                    // for example, a name of "photo" with the switch off starts as
                    // Downloads/photo.jpg.
                    imageFile = FileUtils.getFileWithoutDuplicates(imageFile, 0);
                    String outputPath = imageFile.getAbsolutePath();
                    //Convert the image.
                    File result = FileConverter.pngToJpg(this, mImageUri, outputPath);
                    runOnUiThread(() -> {
                        hideProgress();
                        // A null result or a file that was not written counts as a failure and
                        // gets the same alert as an exception.
                        if (result != null && result.exists()) {
                            showDownloadResult(true, result);
                        } else {
                            showMessage(getString(R.string.alert_title_error_uploading), getString(R.string.error_converting));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        hideProgress();
                        showMessage(getString(R.string.alert_title_error_uploading), getString(R.string.error_converting));
                    });
                }
            }).start();
        } else {
            showMessage(getString(R.string.alert_title_no_image_selected), getString(R.string.alert_text_no_image_selected));
        }
    }

    /**
     * Called from onCreate only when the build has ads; each call adds another AdView to the
     * container.
     */
    private void loadBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Constants.ADMOB.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mContainerAd.addView(adView);
    }

    /**
     * The interstitial is requested only after the dialog's callback fires. The work is posted
     * with runOnUiThread so that the ad objects are created and loaded on the UI thread whichever
     * thread the callback runs on.
     */
    private void loadAndShowInterstitial() {
        AdDialog adDialog = new AdDialog();
        adDialog.setCallback(message -> {
            runOnUiThread(() -> {
                mInterstitialAd = new InterstitialAd(ConverterActivity.this);
                mInterstitialAd.setAdUnitId(Constants.ADMOB.INTERSTITIAL);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new InterstitialListener());
            });
            return true;
        });
        adDialog.show(getSupportFragmentManager(), "AdDialog");
    }

    private void showProgress() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Colored top alert used both for conversion errors and for the no-image case.
     */
    private void showMessage(String title, String message) {
        Alerter
                .create(this)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorRes(R.color.colorPrimary)
                .show();
    }

    /**
     * The only caller passes true; with false, just the error snackbar would show, with no action.
     */
    private void showDownloadResult(boolean success, File file) {
        Snackbar snack = Snackbar.make(mButtonConvert, success ? R.string.download_successful : R.string.error_downloading, Snackbar.LENGTH_LONG);
        if (success) {
            // No ad dialog once the screen has stopped, as it could not be shown then.
            if (ConverterApplication.isBuiltWithAds && !getSupportFragmentManager().isStateSaved()) loadAndShowInterstitial();
            // The authority is the package name plus ".file.provider" and must match the provider
            // declared for the app. A content URI is used so that the viewing app can read the
            // file through the grant flag.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".file.provider", file);
            String[] paths = {file.getAbsolutePath()};
            String[] mimeTypes = {"image/jpg"};
            // Scanning registers the new file with the media store so that gallery apps can list
            // it; no completion callback is needed.
            MediaScannerConnection.scanFile(getApplicationContext(), paths, mimeTypes, null);
            //Create intent to view the resulting file.
            snack.setAction(R.string.open, view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/jpg");
                // NEW_TASK lets the viewer start in its own task, and the read grant gives it
                // access to the content URI for this one launch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            });
        }
        snack.show();
    }

    /**
     * Shows the interstitial as soon as it finishes loading; it relies on mInterstitialAd having
     * been assigned before loadAd was called.
     */
    private class InterstitialListener extends AdListener {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            mInterstitialAd.show();
        }
    }
}
