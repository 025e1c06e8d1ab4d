/*
 * Wraps a DynamicUiToggleHandler as an Observer of Boolean and passes each emitted value straight
 * to it.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.lifecycle.Observer
import app.groups.callbacks.DynamicUiToggleHandler
import kotlin.jvm.internal.FunctionAdapter

/** Адаптер функции обратного вызова к Observer. */
class ObserverFunctionAdapter(
    private val function: DynamicUiToggleHandler,
) : Observer<Boolean>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters count as equal when they wrap equal handlers, so equality lookups such as
     * removing an observer match another adapter around the same handler. hashCode follows the
     * handler to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Boolean) {
        function.invoke(value)
    }
}
