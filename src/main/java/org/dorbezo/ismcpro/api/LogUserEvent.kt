/*
 * Login and logout user events, each paired with its lowercase string value.
 */
package org.dorbezo.ismcpro.api

enum class LogUserEvent(val value:String) {
    Login("login"),
    Logout("logout")
}
