/*
 * Implements four interfaces whose methods pass class-loader work on to other code. zzb hands the
 * loader and both files to PanelsUpdateFilter.loadIntoClassLoader, together with a new b1_2, the
 * string "zip" and a new DexLoadHelper. One zza passes "makePathElements" and typed arguments to
 * zzbw.zze. The other zza hands the set to PanelsUpdateFilter.addToClassLoader. A separate static
 * helper fills in the hint text of an input editor.
 */
package app.multidex;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import app.loader.DexLoadHelper;
import app.ui.handlers.PanelsUpdateFilter;

import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.zzkf;
import com.google.android.gms.internal.stats.zze;
import com.google.android.gms.internal.vision.v3_2;
import com.google.android.gms.internal.vision.x3;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.play.core.internal.zzaz;
import com.google.android.play.core.internal.zzbj;
import com.google.android.play.core.internal.zzbw;

import java.io.File;
import java.util.List;
import java.util.Set;

public final class MultiDexExtractor implements zze, zzaz, zzkf, zzbj {
    public static zzab analyticsService;
    /**
     * Shared instances, created once when the class is loaded.
     */
    public static final v3_2 sinkFactory = new v3_2();
    public static final x3 bufferFactory = new x3();

    public MultiDexExtractor() {
        super();
    }

    public MultiDexExtractor(int unused) {
        super();
    }

    @Override
    public final boolean zzb(ClassLoader loader, File file, File file1, boolean flag) {
        return PanelsUpdateFilter.loadIntoClassLoader(loader, file, file1, flag, new b1_2(), "zip", new DexLoadHelper());
    }

    @Override
    public final Object[] zza(Object target, List list, File file, List list1) {
        // The arguments follow the name as type-and-value pairs (List, File, List), and the result
        // is cast to Object[].
        return (Object[])zzbw.zze(target, "makePathElements", Object[].class, List.class, list, File.class, null, List.class, list1);
    }

    @Override
    public final void zza(ClassLoader loader, Set set) {
        PanelsUpdateFilter.addToClassLoader(loader, set);
    }

    // Fills in the editor's hint text from the nearest parent that provides one.
    public static void applyHintText(View view, InputConnection connection, EditorInfo editorInfo) {
        // Nothing happens when there is no connection, and a hint that is already set is never
        // overwritten.
        if(connection != null) {
            if(editorInfo.hintText != null) {
                return;
            }

            // The walk ends at the first parent that is not a View, or at the first WithHint, even
            // when that hint is null.
            for(ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if((parent instanceof WithHint)) {
                    editorInfo.hintText = ((WithHint)parent).getHint();
                    break;
                }
            }
        }
    }
}
