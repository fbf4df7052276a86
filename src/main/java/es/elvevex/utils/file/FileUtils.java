package es.elvevex.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Returns the file itself when it is free, else "name (n).ext" with the first free n from
     * the given one.
     */
    public static File getFileWithoutDuplicates(File file, int n) {
        File candidate = file;
        if (n > 0) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String base = dot < 0 ? name : name.substring(0, dot);
            String extension = dot < 0 ? "" : name.substring(dot);
            candidate = new File(file.getParentFile(), base + " (" + n + ")" + extension);
        }
        return candidate.exists() ? getFileWithoutDuplicates(file, n + 1) : candidate;
    }

    /**
     * Saves the bitmap as a PNG in the app's cache and returns its Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("image", ".png", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
