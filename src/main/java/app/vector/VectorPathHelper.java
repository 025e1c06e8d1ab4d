/*
 * Appends fixed command sequences to Compose vector PathBuilders, two of which return the
 * builder's node list afterwards. It also holds a string-slicing helper and a helper that stores a
 * new DefaultXMSSMTOid in a map.
 */
package app.vector;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;
import java.util.List;

import org.spongycastle.pqc.crypto.xmss.DefaultXMSSMTOid;

public final class VectorPathHelper {
    /**
     * Example: ("a.b", '.', 1) finds '.' at 1 and returns "b". With no match, indexOf gives -1, so
     * an offset of 1 returns the whole string and an offset of 0 throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringAfter(String value, int delimiter, int beforePeriod) {
        return value.substring(value.indexOf(delimiter) + beforePeriod);
    }

    public static List addHorizontalVerticalClose(PathBuilder pathBuilder, float dx, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List addLineHorizontalClose(PathBuilder pathBuilder, float x, float y, float endX) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(endX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void addVerticalLineHorizontal(PathBuilder pathBuilder, float dy, float x, float y, float endX) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(endX);
    }

    public static void putOid(String name, HashMap map, String name2) {
        map.put(name2, new DefaultXMSSMTOid(name));
    }

    /**
     * close() comes before moveTo, so the closed subpath ends at its own start and (moveX, moveY)
     * begins a new one.
     */
    public static void addHorizontalVerticalMove(PathBuilder pathBuilder, float x, float y, float moveX, float moveY) {
        pathBuilder.horizontalLineTo(x);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static void addRelativeHorizontalVerticalLine(PathBuilder pathBuilder, float dx, float dy, float lineDx, float lineDy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.lineToRelative(lineDx, lineDy);
    }
}
