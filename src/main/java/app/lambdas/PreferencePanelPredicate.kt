/*
 * Adapts a Kotlin function into a java.util.function.Predicate by delegating test to it.
 */
package app.lambdas

import java.util.function.Predicate

class PreferencePanelPredicate(private val filterFunction: Function1<Object?, Boolean>) : Predicate<Object?> {
    override fun test(item: Object?): Boolean = filterFunction.invoke(item)
}
