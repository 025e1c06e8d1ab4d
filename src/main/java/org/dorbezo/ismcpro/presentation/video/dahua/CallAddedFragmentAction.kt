/*
 * Action that takes an activity and invokes its back-press handling.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import androidx.appcompat.app.AppCompatActivity

internal object CallAddedFragmentAction : (AppCompatActivity) -> Unit {
    override fun invoke(activity: AppCompatActivity) {
        activity.onBackPressed()
    }
}
