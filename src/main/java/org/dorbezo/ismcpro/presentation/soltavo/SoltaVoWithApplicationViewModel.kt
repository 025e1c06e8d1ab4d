package org.dorbezo.ismcpro.presentation.soltavo

import android.app.Application
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

/**
 * Adds nothing to BaseViewModel and passes the Application straight to it.
 */
class SoltaVoWithApplicationViewModel(application: Application) : BaseViewModel(application) {}
