/*
 * Sets whether the inset types in the type mask are visible on an insets builder.
 */
package app.platform;

import android.view.WindowInsets;

public final class WindowInsetsBuilderHelper {
    public static void setInsetsVisible(WindowInsets.Builder builder, int type, boolean visible) {
        builder.setVisible(type, visible);
    }
}
