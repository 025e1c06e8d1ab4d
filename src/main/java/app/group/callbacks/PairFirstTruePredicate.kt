/*
 * Singleton Rx predicate keeping pairs whose first element is true; a null or non-Boolean first
 * element throws.
 */
package app.group.callbacks

import io.reactivex.rxjava3.functions.Predicate
import kotlin.Pair

object PairFirstTruePredicate : Predicate<Pair<*, *>> {
    override fun test(o: Pair<*, *>): Boolean {
        return o.first as Boolean
    }
}
