/*
 * Checks the PIN screen that launch opens once a login and a PIN are saved. The right four digits
 * lead on to the main activity, while a wrong set shows an error and keeps the PIN activity open.
 * openPinDialog prepares the saved state and waits for the EnablePinDialogFragment's view. The
 * View.type extension then taps digit keys inside that view, one tap per character.
 */
package org.dorbezo.ismcpro.jobs

import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment
import org.dorbezo.ismcpro.presentation.protection.PinActivity
import org.dorbezo.ismcpro.stubs.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinUnlockTest : CloudTest() {
    /**
     * Saves the PIN before launch so the app opens PinActivity. The dialog fragment attaches
     * later, so this waits up to 5 s for its view before returning both the activity and that
     * view.
     */
    private fun openPinDialog(): Pair<PinActivity, View> {
        saveLogin()
        Preferences(context).savePin("2580")
        val pin = assertOpens(PinActivity::class.java, launch())
        Host.waitFor(5_000) { Host.fragments(pin).any { it is EnablePinDialogFragment && it.view != null } }
        return pin to Host.fragments(pin).first { it is EnablePinDialogFragment }.requireView()
    }

    /**
     * Indexed by digit value: position n holds the id of key n, so the order must stay 0 through
     * 9.
     */
    private val keys = listOf(R.id.tvNumber0, R.id.tvNumber1, R.id.tvNumber2, R.id.tvNumber3, R.id.tvNumber4,
        R.id.tvNumber5, R.id.tvNumber6, R.id.tvNumber7, R.id.tvNumber8, R.id.tvNumber9)

    /**
     * Maps each character to its key by subtracting '0', so '5' - '0' = 5 picks tvNumber5. A
     * character that is not a digit gives an index outside 0..9 and throws.
     */
    private fun View.type(pin: String) = pin.forEach { Host.tap(findViewById<View>(keys[it - '0'])!!) }

    @Test
    fun rightPin_opensMain() {
        val (_, dialog) = openPinDialog()
        dialog.type("2580")
        assertOpens(MainActivity::class.java, Host.openNext())
    }

    @Test
    fun wrongPin_showsError_andStays() {
        val (pin, dialog) = openPinDialog()
        val error = context.getString(R.string.features_error_wrong_pin)
        // Checked before typing, so the later assertion shows that the error came from the wrong
        // entry.
        assertFalse(error in Host.texts(dialog))
        dialog.type("1111")
        // Gives the dialog a second to check the entry. After that, the error must be shown, no
        // activity started, and the PIN activity not finishing.
        Host.waitFor(1_000)
        assertTrue(Host.texts(dialog).toString(), error in Host.texts(dialog))
        assertNull(Host.nextStarted())
        assertFalse(pin.isFinishing)
    }
}
