/*
 * Adds a list of dynamic shortcuts, and sets the MIME types an editor accepts for content. The
 * array is stored as given, not copied.
 */
package app.platform;

import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class ShortcutAndEditorHelper {
    public static void addDynamicShortcutList(ShortcutManager manager, List shortcuts) {
        manager.addDynamicShortcuts(shortcuts);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
