package app.text;

import android.text.StaticLayout;
import android.view.View;

public final class ViewTextHelper {
    public static void applyAutofillImportance(int importance, View view) {
        // importance is one of View's IMPORTANT_FOR_AUTOFILL constants.
        view.setImportantForAutofill(importance);
    }

    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
