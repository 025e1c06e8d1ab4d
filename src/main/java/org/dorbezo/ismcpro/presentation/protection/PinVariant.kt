package org.dorbezo.ismcpro.presentation.protection

/**
 * Screens a PIN dialog can serve; the view model branches on these.
 */
enum class PinVariant {
    PreferencesEnable, PreferencesDisable, LoginRegular, LoginFirst, EnableBiometry, EditPin
}
