package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

/** Возвращает id первого изображения из набора с индексом index. */
class GroupImageIdLookup(
    private val fragment: ChangeGroupImageDialogFragment,
) : (Int) -> Any {
    /**
     * Throws if index is out of range or the set at that index is empty or missing, because element
     * [0] is read.
     */
    override fun invoke(index: Int): Any = fragment.groupImagesInfoPairs[index]!![0]!!.id
}
