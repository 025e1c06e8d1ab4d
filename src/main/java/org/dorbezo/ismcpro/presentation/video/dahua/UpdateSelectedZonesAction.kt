/*
 * Replaces the fragment's selected zone indexes with the given list; an empty list clears the
 * selection.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UpdateSelectedZonesAction(private val fragment: DahuaCameraAddFragment) :
    (List<Int>) -> Unit {
    override fun invoke(selectedPanels: List<Int>) {
        fragment.currentSelectedZonesIndexes.clear()
        fragment.currentSelectedZonesIndexes.addAll(selectedPanels)
    }
}
