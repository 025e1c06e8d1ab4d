/*
 * Callback object that triggers the given activity's back-press handling through onBackPressed.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import androidx.appcompat.app.AppCompatActivity

object BackPressedAction : (AppCompatActivity) -> Unit {
    override fun invoke(activity: AppCompatActivity) {
        activity.onBackPressed()
    }
}
