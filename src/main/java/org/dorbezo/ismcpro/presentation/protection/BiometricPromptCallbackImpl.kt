/*
 * Routes biometric prompt results to two lambdas: a success runs actionOnSuccess and an error,
 * such as a cancel, runs actionOnFail; onAuthenticationFailed is not overridden, so a rejected
 * attempt calls neither.
 */
package org.dorbezo.ismcpro.presentation.protection

import androidx.biometric.BiometricPrompt

class BiometricPromptCallbackImpl(
    val actionOnSuccess: () -> Unit,
    val actionOnFail: () -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        actionOnFail()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        actionOnSuccess()
    }
}
