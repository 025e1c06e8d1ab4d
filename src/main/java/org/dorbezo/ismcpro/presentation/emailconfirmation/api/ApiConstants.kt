/*
 * Holds one shared string constant whose value is "code".
 */
package org.dorbezo.ismcpro.presentation.emailconfirmation.api

object ApiConstants {

    const val URL_PARAMETER_CODE = "code"
}
