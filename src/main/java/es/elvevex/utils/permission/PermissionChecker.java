package es.elvevex.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for storage permission and tells the caller whether it was granted.
 */
public class PermissionChecker {

    public static final int FILE_SYSTEM_REQUEST_CODE = 4242;

    public interface PermissionCallback {
        void onResult(boolean authorized);
    }

    private static PermissionCallback sPendingCallback;

    /**
     * Calls back at once when the permission is held; else asks the user, and the answer reaches
     * the callback through ClosableActivity.
     */
    public static void askFileSystemPermission(Activity activity, PermissionCallback callback) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
        } else {
            sPendingCallback = callback;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, FILE_SYSTEM_REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != FILE_SYSTEM_REQUEST_CODE || sPendingCallback == null) return;
        PermissionCallback callback = sPendingCallback;
        sPendingCallback = null;
        callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
