/*
 * Declares an empty view model on the shared base class, adding no members.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.app.Application
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class SoltaVoRefuseApplicationViewModel(application: Application) : BaseViewModel(application) {
}
