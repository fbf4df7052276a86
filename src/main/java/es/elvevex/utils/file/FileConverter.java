package es.elvevex.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts images between formats.
 */
public class FileConverter {

    /**
     * Writes the image behind the Uri as a JPEG to outputPath. Returns that file, or null when the
     * Uri holds no image.
     */
    public static File pngToJpg(Context context, Uri uri, String outputPath) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) return null;
        File output = new File(outputPath);
        output.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return output;
    }
}
