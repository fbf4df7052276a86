package es.elvevex.png2jpg;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import es.elvevex.utils.NutUtils;

/**
 * Entry point of the application.
 */

public class ConverterApplication extends MultiDexApplication {

    /**
     * Set in onCreate, before any activity runs. It is true unless the package name contains
     * "premium".
     */
    public static boolean isBuiltWithAds;

    @Override
    public void onCreate() {
        super.onCreate();
        //Check if it was built with ads
        isBuiltWithAds = !getPackageName().contains("premium");
        NutUtils.init(getString(R.string.app_name));
        // The SDK is started here, once per process, so activities can load ad units right away.
        MobileAds.initialize(getApplicationContext(), Constants.ADMOB.APP_ID);
    }
}
