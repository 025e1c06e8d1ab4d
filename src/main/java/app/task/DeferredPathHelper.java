/*
 * Appends fixed PathBuilder command sequences for vector paths, and registers a new empty list
 * under a key in a map.
 */
package app.task;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DeferredPathHelper implements Deferred.DeferredHandler {
    @Override
    public void handle(Provider provider) {
    }

    /**
     * Any list already stored under the key is replaced. The new list is returned for the caller
     * to fill, and whatever is added to it shows in the map.
     */
    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static void addHorizontalLineClose(PathBuilder pathBuilder, float dx, float x, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.lineTo(x, y);
        pathBuilder.close();
    }

    public static void addLineHorizontalVertical(PathBuilder pathBuilder, float x, float y, float dx, float endY) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(endY);
    }

    /**
     * close() must come before moveTo, so that it returns to the old subpath's start. Example: (4,
     * 0, 2, 9) then starts a new subpath at (4, 0), goes down to (4, 2), then goes across to (9,
     * 2).
     */
    public static void addClosePathMove(PathBuilder pathBuilder, float x, float y, float dy, float endX) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineTo(endX);
    }

    public static void addHorizontalVerticalLineClose(PathBuilder pathBuilder, float dx, float y, float lineX, float lineY) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.close();
    }
}
