/*
 * Returns the lowest value the color space allows for component 0.
 */
package app.platform;

import android.graphics.ColorSpace;

public final class ColorSpaceHelper {
    public static float minComponentValue(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }
}
