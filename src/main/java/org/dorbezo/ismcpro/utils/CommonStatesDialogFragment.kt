/*
 * Helpers that add dialog fragments through a FragmentManager and size dialog windows through
 * WindowManager.LayoutParams.
 */
package org.dorbezo.ismcpro.utils

import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object CommonStatesDialogFragment {
    fun commitWithAllowingStateLoss(
        dialogFragment: DialogFragment,
        supportFragmentManager: FragmentManager?,
        tag: String? = null
    ) {
        // With a null manager every safe call is skipped and nothing is shown.
        // commitAllowingStateLoss commits even after state is saved, at the risk of the dialog
        // being lost on restore.
        val ft: FragmentTransaction? = supportFragmentManager?.beginTransaction()
        ft?.add(dialogFragment, tag)
        ft?.commitAllowingStateLoss()
    }

    fun formatDialogSize(dialog: Dialog?) {
        val w: Window? = dialog?.window
        val p = w?.attributes
        p?.width = WindowManager.LayoutParams.MATCH_PARENT
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what makes the window apply the new size. If the dialog
        // or its window is null, casting null here throws.
        dialog?.window?.attributes = p as WindowManager.LayoutParams
    }

    fun setHeightMatchParent(dialog: Dialog?) {
        val w: Window? = dialog?.window
        val p = w?.attributes
        p?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = p as WindowManager.LayoutParams
    }
}
