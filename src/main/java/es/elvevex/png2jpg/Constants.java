/*
 * Ad identifiers read at application startup and by the activities' banner and interstitial
 * loaders.
 */
package es.elvevex.png2jpg;

public interface Constants {

    interface ADMOB {
        String APP_ID = "ca-app-pub-0000000000000000~0000000000";
        String BANNER = "ca-app-pub-0000000000000000/1111111111";
        String INTERSTITIAL = "ca-app-pub-0000000000000000/2222222222";
    }
}
