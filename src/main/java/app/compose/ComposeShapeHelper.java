/*
 * Static helpers that start or extend Compose vector paths with fixed command sequences. Most
 * append commands to the given PathBuilder, while the two start methods create one and return it
 * for the caller to extend. The class also holds three unrelated one-liners: one tags a field
 * descriptor with a protobuf tag, one prefixes a cipher parameter class name, and one applies
 * layout-node setters in a composer.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

import org.spongycastle.crypto.CipherParameters;

public final class ComposeShapeHelper {
    /**
     * Example: startPath(2, 4, 10) moves to (2, 4) and draws a line to (10, 4), which becomes the
     * builder's current point.
     */
    public static PathBuilder startPath(float x, float y, float endX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        return pathBuilder;
    }

    /**
     * Example: with (1, 2, 5, 3, 0) the path moves to (1, 2), goes to (5, 2), goes down 3 to (5,
     * 5), then goes left to (0, 5).
     */
    public static PathBuilder startPathWithVertical(float x, float y, float x2, float dy, float endX) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(endX);
        return pathBuilder;
    }

    public static FieldDescriptor buildProtoField(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Gives prefix followed by the fully qualified runtime class name; a null prefix or a null
     * parameters throws NullPointerException.
     */
    public static String appendParameterClassName(CipherParameters parameters, String prefix) {
        return prefix.concat(parameters.getClass().getName());
    }

    public static Function2 setNodeUpdaters(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap localMap) {
        // Sets the measure policy and the resolved locals, then returns the composite key hash
        // setter for the caller to apply.
        // Updater.set: a value is stored and applied only while inserting or when it changed.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), measurePolicy)) {
            // Storing the value before applying it means the next pass compares against it and
            // skips the setter.
            composer.updateRememberedValue(measurePolicy);
            composer.apply(measurePolicy, companion.getSetMeasurePolicy());
        }
        if (localsComposer.getInserting() || !Objects.equals(localsComposer.rememberedValue(), localMap)) {
            localsComposer.updateRememberedValue(localMap);
            localsComposer.apply(localMap, companion.getSetResolvedCompositionLocals());
        }
        return companion.getSetCompositeKeyHash();
    }

    /**
     * close() draws back to the start of the current subpath, which is the point of the last
     * moveTo.
     */
    public static void addVerticalLineClose(PathBuilder pathBuilder, float dy, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void addVerticalHorizontalLine(PathBuilder pathBuilder, float dy, float x, float dx, float lineDy) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.lineToRelative(dx, lineDy);
    }
}
