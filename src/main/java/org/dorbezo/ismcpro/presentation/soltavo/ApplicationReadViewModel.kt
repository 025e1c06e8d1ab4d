/*
 * An empty view model that only inherits BaseViewModel's behavior.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.app.Application
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class ApplicationReadViewModel(application: Application) : BaseViewModel(application)
