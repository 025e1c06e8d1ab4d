/*
 * Groups separate extension helpers on an empty object: builders of short Compose vector paths,
 * reading a binder wrapper from a parcel, moving a Single's results to the Android main thread,
 * making a reflective property reference, and mixing a float into a hash.
 */
package app.ui.handlers

import android.os.Parcel
import androidx.compose.ui.graphics.vector.PathBuilder
import com.google.android.gms.dynamic.IObjectWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object PathUtils

fun PathUtils.buildSlantedPath(start: Float, pad: Float, length: Float, a: Float, b: Float): PathBuilder {
    return PathBuilder().apply {
        // Goes from (start, pad) down by length, then diagonally by (a, b). For example, (0, 2,
        // 10, 3, -3) visits (0,2), then (0,12), then (3,9).
        moveTo(start, pad)
        verticalLineToRelative(length)
        lineToRelative(a, b)
    }
}

fun PathUtils.readBinderWrapper(parcel: Parcel): IObjectWrapper {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The parcel is recycled here, so the caller must not touch it afterwards.
    parcel.recycle()
    return wrapper
}

@Suppress("UNUSED_PARAMETER")
fun <T : Any> PathUtils.observeOnMainThread(single: Single<T>, label: String): Single<T> {
    // observeOn moves only downstream emissions to the main thread. Subscription still happens
    // where it did before.
    return single.observeOn(AndroidSchedulers.mainThread())
}

/**
 * Builds a property reference from owner, name, JVM signature and flags, and passes it through
 * Reflection.property1.
 */
fun PathUtils.createProperty1(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> {
    return Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}

fun PathUtils.appendZigZagSteps(builder: PathBuilder, dxFirst: Float, horizontalY: Float, dxSecond: Float, dyFinal: Float) {
    // Relative and absolute moves are mixed. From (1,1) with (2, 5, 3, -1), the pen goes to (3,1),
    // then (3,5), then (6,5), then (6,4).
    builder.horizontalLineToRelative(dxFirst)
    builder.verticalLineTo(horizontalY)
    builder.horizontalLineToRelative(dxSecond)
    builder.verticalLineToRelative(dyFinal)
}

fun PathUtils.buildStepPath(start: Float, pad: Float, dx: Float, height: Float, dy2: Float): PathBuilder {
    return PathBuilder().apply {
        moveTo(start, pad)
        horizontalLineToRelative(dx)
        verticalLineToRelative(height)
        // The last move is absolute, so dy2 acts as an x coordinate. For example, (0, 0, 4, 6, 1)
        // visits (0,0), then (4,0), then (4,6), then (1,6).
        horizontalLineTo(dy2)
    }
}

fun PathUtils.appendVerticalThenHorizontal(builder: PathBuilder, x: Float, top: Float, length: Float, offset: Float) {
    builder.moveTo(x, top)
    builder.verticalLineToRelative(length)
    // offset is an absolute x. For example, (2, 0, 5, 7) draws (2,0), then (2,5), then (7,5).
    builder.horizontalLineTo(offset)
}

fun PathUtils.combineFloatHash(value: Float, seed: Int, multiplier: Int): Int {
    // The raw float bits are used, so 0f and -0f give different results, and Int overflow wraps.
    // For example, 0f with seed 5 and multiplier 31 gives 155.
    return (value.toBits() + seed) * multiplier
}
