/*
 * Stores the flag under the key "extraLongLived", replacing any earlier value there.
 */
package app.platform;

import android.os.PersistableBundle;

public final class PersistableBundleHelper {
    public static void putExtraLongLived(PersistableBundle bundle, boolean longLived) {
        bundle.putBoolean("extraLongLived", longLived);
    }
}
