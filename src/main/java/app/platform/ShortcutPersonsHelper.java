/*
 * Attaches the given people to a shortcut builder, changing it in place.
 */
package app.platform;

import android.app.Person;
import android.content.pm.ShortcutInfo;

public final class ShortcutPersonsHelper {
    public static void setShortcutPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }
}
