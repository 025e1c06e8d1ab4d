/*
 * Holds the user shown on the added screen and emits a close event that the fragment observes.
 */
package org.dorbezo.ismcpro.presentation.useraccess.adding

import android.app.Application
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class UserAccessAddedViewModel(application: Application) : BaseViewModel(application) {

    lateinit var addedUser: AllowedUser

    val closePage = MutableLiveData<Boolean>()

    /**
     * postValue allows calls from any thread; true is delivered to observers on the main thread.
     */
    fun closePage() {
        closePage.postValue(true)
    }

}
