/*
 * Home screen. On create it binds its views, loads a banner when the app is built with ads, hides
 * the upgrade section in premium packages and reports a launch to the rater and Patreon helpers.
 * Tapping the select section asks for file permission and then opens a chooser for PNG content.
 * onActivityResult takes the returned URI, or builds one from a bitmap in the extras, stores it in
 * mImageUri and starts ConverterActivity with it. The store and Patreon sections open external
 * pages and only log failures.
 */
package es.elvevex.png2jpg.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tapadoo.alerter.Alerter;

import es.elvevex.png2jpg.Constants;
import es.elvevex.png2jpg.ConverterApplication;
import es.elvevex.png2jpg.R;
import es.elvevex.utils.file.FileUtils;
import es.elvevex.utils.patreon.Patreon;
import es.elvevex.utils.permission.PermissionChecker;
import es.elvevex.utils.rater.AppRater;

/**
 * Main screen of the application.
 * Lets the user pick a PNG image and opens the converter with it.
 */

public class MainActivity extends BaseActivity {


    /**
     * Always this activity; set in onCreate and passed as the host for the permission request.
     */
    private MainActivity mActivity;
    private Uri mImageUri;

    @BindView(R.id.section_go_pro)
    View mSectionGoPro;
    @BindView(R.id.banner_container)
    FrameLayout mContainerAd;

    /**
     * Ties the chooser launch to the matching branch in onActivityResult.
     */
    public static final int FILE_SELECT_CODE = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mActivity = this;
        if (ConverterApplication.isBuiltWithAds) loadBanner();
        // Uses the same package-name test the application uses to decide whether the build has
        // ads.
        if (getPackageName().contains("premium")) {
            mSectionGoPro.setVisibility(View.GONE);
        }
        AppRater.applicationHasLaunched(this);
        Patreon.applicationHasLaunched(this);
    }

    @OnClick(R.id.section_select_image)
    public void showSelectImageDialog() {
        // When permission is denied, the callback does nothing and no chooser opens.
        PermissionChecker.askFileSystemPermission(mActivity, authorized -> {
            if (authorized) {
                Intent intent = new Intent();
                intent.setType("image/png");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.dialog_title_select_image)), FILE_SELECT_CODE);
            }
        });
    }

    @OnClick(R.id.section_go_pro)
    public void openPremiumAppLink() {
        try {
            // Points the store at the current package name with "_premium" appended; for example,
            // "es.elvevex.png2jpg" becomes "es.elvevex.png2jpg_premium".
            String packageName = getPackageName() + "_premium";
            String url = "market://details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.section_patreon)
    public void openPatreonLink() {
        try {
            String url = "https://www.patreon.com/sampledev";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip conversion, but super is still called for
        // every result.
        if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // When there is neither a URI nor a "data" bitmap, the result ends in the catch
                // block, which shows the URI error alert instead of crashing.
                if (uri == null) {
                    //No uri returned: build one from the bitmap in the extras.
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    uri = FileUtils.getImageUri(getApplicationContext(), bitmap);
                }
                mImageUri = uri;
                goToConverter();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.alert_title_error_uri), getString(R.string.alert_message_error_uri));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Constants.ADMOB.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mContainerAd.addView(adView);
    }

    private void showMessage(String title, String message) {
        Alerter
                .create(this)
                .setTitle(title)
                .setText(message)
                .setBackgroundColorRes(R.color.colorPrimary)
                .show();
    }

    /**
     * Passes mImageUri under the "uri" key that ConverterActivity.onCreate reads.
     */
    public void goToConverter() {
        Intent intent = new Intent(getApplicationContext(), ConverterActivity.class);
        intent.putExtra("uri", mImageUri);
        startActivity(intent);
    }
}
