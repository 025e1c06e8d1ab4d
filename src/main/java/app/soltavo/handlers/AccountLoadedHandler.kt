package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoCurrentFragment

/**
 * Callback after the accounts are loaded: runs the three same-fragment refresh steps of
 * SoltaVoCurrentFragment in order.
 */
class AccountLoadedHandler(
    private val fragment: SoltaVoCurrentFragment,
) : (Boolean) -> Unit {
    /**
     * The finished flag is ignored; all three steps run on every call, in this order.
     */
    override fun invoke(finished: Boolean) {
        fragment.setUserAccount()
        fragment.setJalvaNexInfo()
        fragment.hideProgressAndShowSupportInfo()
    }
}
