/*
 * Acts as a function object that shows the given fragment's no-permission dialog when it is
 * invoked.
 */
package org.dorbezo.ismcpro

class BlockedByNoPermissionObserver(private val fragment: BaseFragment) : (Boolean) -> Unit {

    override fun invoke(isNoPermission: Boolean) {
        fragment.showBlockedByNoPermission()
    }
}
