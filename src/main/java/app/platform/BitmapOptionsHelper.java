/*
 * Sets the preferred color space used for bitmap decoding, and creates a directory along with any
 * missing parents. Creating the directory succeeds if it already exists.
 */
package app.platform;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class BitmapOptionsHelper {
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void createDirectories(Path dir, FileAttribute[] attrs) throws IOException {
        Files.createDirectories(dir, attrs);
    }
}
