/*
 * Holds stateless helpers that build Compose vector paths, register names on a spongycastle
 * ConfigurableProvider and move Rx delivery to the main thread. The path helpers mutate the
 * builder they are given in call order, so each segment starts where the previous command left the
 * current point. The object also implements two callbacks: a cursor test for SQLiteEventStore and
 * a Tasks Continuation.
 */
package app.lambdas

import android.database.Cursor
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.jcajce.provider.config.ConfigurableProvider

object PathAndAlgorithmUtils : SQLiteEventStore.Function<Cursor, Boolean>, Continuation<Any?, Int> {
    /**
     * Moves emissions to the Android main thread, and throws a NullPointerException naming `name`
     * if observeOn yields null.
     */
    fun observeOnMainThread(subject: Subject<Object?>, name: String): Observable<Object?> =
        subject.observeOn(AndroidSchedulers.mainThread()) ?: throw NullPointerException("$name must not be null")

    fun concatStrings(first: String, second: String): String = first + second

    /**
     * Registers `algorithm` under prefix+suffix, then returns prefix+tail: prefix "A", suffix "B"
     * and tail "C" register "AB" and return "AC".
     */
    fun addAlgorithmAndSuffix(prefix: String, suffix: String, provider: ConfigurableProvider, algorithm: String, tail: String): String {
        provider.addAlgorithm(algorithm, prefix + suffix)
        return prefix + tail
    }

    /**
     * Draws a line to (x, y), then a vertical line to absolute endY, then closes the subpath, and
     * returns the builder's node list.
     */
    fun buildPathNodes(builder: PathBuilder, x: Float, y: Float, endY: Float): List<PathNode> {
        builder.lineTo(x, y)
        builder.verticalLineTo(endY)
        builder.close()
        return builder.nodes
    }

    /**
     * Runs the same three commands as buildPathNodes without returning the nodes.
     */
    fun buildClosedPath(builder: PathBuilder, x: Float, y: Float, endY: Float) {
        builder.lineTo(x, y)
        builder.verticalLineTo(endY)
        builder.close()
    }

    /**
     * Ends at (x+dx, y+dy), with dx and dy offsets from the previous point, and leaves the subpath
     * open.
     */
    fun buildRelativePath(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.lineTo(x, y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
    }

    /**
     * The builder's existing text prefixes the OID: "X." plus OID 1.2.3 gives the key "X.1.2.3".
     */
    fun appendOidAlgorithm(builder: StringBuilder, identifier: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String) {
        builder.append(identifier)
        provider.addAlgorithm(builder.toString(), algorithm)
    }

    /**
     * Mixes relative and absolute moves: only x is absolute, the others offset the current point.
     */
    fun buildVerticalPath(builder: PathBuilder, dy1: Float, x: Float, dy2: Float, dx: Float) {
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineTo(x)
        builder.verticalLineToRelative(dy2)
        builder.horizontalLineToRelative(dx)
    }

    /**
     * The cursor's rows are counted but not read, and it is not moved or closed.
     */
    override fun apply(cursor: Cursor): Boolean {
        // Reading the field triggers the class's static initialization.
        SQLiteEventStore.f
        return cursor.count > 0
    }

    /**
     * Returns 403 whatever the task's outcome, and never reads its result.
     */
    override fun then(task: Task<Any?>): Int {
        // Reading the field triggers the class's static initialization.
        FcmBroadcastProcessor.c
        return 403
    }
}
