/*
 * A stateless singleton that passes a pair only when its first element is true.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.functions.Predicate

// Filter for "true" results
object TruePairFilter : Predicate<Pair<*, *>> {
    /**
     * The cast means a non-Boolean first element throws ClassCastException.
     */
    override fun test(any: Pair<*, *>): Boolean = any.first as Boolean
}
