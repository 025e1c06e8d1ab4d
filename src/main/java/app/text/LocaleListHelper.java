package app.text;

import android.os.LocaleList;

public final class LocaleListHelper {
    public static boolean equalsLocaleList(Object other, LocaleList localeList) {
        // Equality depends on order, so the same locales in another order differ.
        return localeList.equals(other);
    }
}
