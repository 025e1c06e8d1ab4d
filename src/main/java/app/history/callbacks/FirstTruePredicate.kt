/*
 * Accepts a pair only when its Boolean first element is true.
 */
package app.history.callbacks

import io.reactivex.rxjava3.functions.Predicate
import kotlin.Pair

internal object FirstTruePredicate : Predicate<Pair<Boolean, *>> {
    override fun test(t: Pair<Boolean, *>): Boolean = t.first
}
