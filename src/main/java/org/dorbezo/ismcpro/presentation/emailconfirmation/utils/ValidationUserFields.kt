/*
 * Accepts text only if it is non-null, non-empty and matches Android's standard e-mail pattern.
 */
package org.dorbezo.ismcpro.presentation.emailconfirmation.utils

import android.text.TextUtils
import android.util.Patterns

object ValidationUserFields {
    fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
}
