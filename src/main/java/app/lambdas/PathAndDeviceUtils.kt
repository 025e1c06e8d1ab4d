/*
 * Holds stateless helpers for Rx disposal, provider name registration, Compose path building and a
 * device capability check. The path helpers append commands to the caller's PathBuilder in order,
 * each starting from the current point the previous one left. None of them keep state between
 * calls.
 */
package app.lambdas

import androidx.compose.ui.graphics.vector.PathBuilder
import com.lorreno.opensdk.media.Device
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.spongycastle.asn1.ASN1ObjectIdentifier
import org.spongycastle.jcajce.provider.config.ConfigurableProvider

object PathAndDeviceUtils {
    /**
     * A disposed CompositeDisposable disposes anything added later at once. The caller must
     * therefore swap in the returned fresh container to keep tracking subscriptions.
     */
    fun cancelAndRenew(disposable: CompositeDisposable): CompositeDisposable {
        disposable.dispose()
        return CompositeDisposable()
    }

    /**
     * Registers `algorithm` under the builder's full text plus the OID, leaving the caller's
     * builder extended. It returns a separate builder that starts with `initial`.
     */
    fun appendOidAndCreate(builder: StringBuilder, identifier: ASN1ObjectIdentifier, provider: ConfigurableProvider, algorithm: String, initial: String): StringBuilder {
        builder.append(identifier)
        provider.addAlgorithm(builder.toString(), algorithm)
        return StringBuilder(initial)
    }

    /**
     * Only x is absolute; dy1 and dy2 offset the current y, and the path stays open.
     */
    fun buildVerticalRelativePath(builder: PathBuilder, dy1: Float, x: Float, dy2: Float) {
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineTo(x)
        builder.verticalLineToRelative(dy2)
    }

    /**
     * The path ends at (x+dx, endY) and is left open.
     */
    fun buildLinePath(builder: PathBuilder, x: Float, y: Float, endY: Float, dx: Float) {
        builder.lineTo(x, y)
        builder.verticalLineTo(endY)
        builder.horizontalLineToRelative(dx)
    }

    /**
     * Throws a NullPointerException naming `expression` when the device has no ability string.
     * With mask 2 the search is case-sensitive even if ignoreCase is true, and with mask 0
     * ignoreCase applies as given.
     */
    fun deviceAbilityContains(device: Device, expression: String, ability: String, ignoreCase: Boolean, defaultsMask: Int, defaultsMarker: Any?): Boolean {
        val deviceAbility = device.ability ?: throw NullPointerException("$expression must not be null")
        // Bit 2 of the mask selects the default value (false) for ignoreCase.
        return deviceAbility.contains(ability, if (defaultsMask and 2 != 0) false else ignoreCase)
    }

    /**
     * From (x0, y0) the path goes to (x0, y0+dy1), (x0+dx1, y0+dy1), (x0+dx1, y), then
     * (x0+dx1+dx2, y).
     */
    fun buildZigzagPath(builder: PathBuilder, dy1: Float, dx1: Float, y: Float, dx2: Float) {
        builder.verticalLineToRelative(dy1)
        builder.horizontalLineToRelative(dx1)
        builder.verticalLineTo(y)
        builder.horizontalLineToRelative(dx2)
    }

    /**
     * Two absolute lines and a close form a triangle with the subpath's start point.
     */
    fun buildTrianglePath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
        builder.lineTo(x1, y1)
        builder.lineTo(x2, y2)
        builder.close()
    }
}
