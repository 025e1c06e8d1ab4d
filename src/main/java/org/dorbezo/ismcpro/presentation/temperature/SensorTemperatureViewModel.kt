/*
 * ViewModel for the temperature screen that adds nothing to BaseViewModel.
 */
package org.dorbezo.ismcpro.presentation.temperature

import android.app.Application
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class SensorTemperatureViewModel(application: Application) : BaseViewModel(application)
