/*
 * Lets code that only accepts a plain (Int, Boolean) function forward a group index and checked
 * flag to the fragment it holds.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

/** Ссылка-лямбда actionOnGroupCheck(i,r) -> fragment.actionOnGroupCheck(i,r) (захват fragment). */
class ActionOnGroupCheckReference(
    private val fragment: MultiGroupControlFragment,
) : (Int, Boolean) -> Unit {
    override fun invoke(
        i: Int,
        r: Boolean,
    ) {
        fragment.actionOnGroupCheck(i, r)
    }
}
