/*
 * Handles the two actions of the no-panel screen. openUproxInstaller launches the org.dorbezo.mss
 * app when it is installed and opens its store page otherwise, while processLogOut logs out first
 * and then starts LoginActivity with CLEAR_TOP and NEW_TASK.
 */
package org.dorbezo.ismcpro.presentation.group

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.utils.PanelStateUtils

class NoPanelViewModel(application: Application) : BaseViewModel(application) {
    fun openUproxInstaller(){
        if(PanelStateUtils.isUproxInstallerInstalled(context)){
            val packageManager = context.packageManager
            val launchIntentForPackage = packageManager?.getLaunchIntentForPackage("org.dorbezo.mss")
            // If the installed app has no launch intent, nothing is opened.
            if(launchIntentForPackage!= null) {
                startActivity(launchIntentForPackage)
            }
        }
        else{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=org.dorbezo.mss")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
    }


    fun processLogOut(){
        LoginLogoutManager.logOut(context)
        startActivity(Intent(context, LoginActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK) })

    }
}
