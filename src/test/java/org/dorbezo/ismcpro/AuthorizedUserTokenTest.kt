/*
 * Tests AuthorizedUser's token flow against a local cloud server that each test starts and names
 * in the ismcpro.server system property. requestToken turns the callback-based getToken into a
 * blocking call. The tests cover a token kept after sign-in, renewal after expiry and refusal of a
 * wrong password.
 */
package org.dorbezo.ismcpro

import android.os.Looper
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.stubs.StubCloud
import org.dorbezo.ismcpro.utils.PasswordCrypt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AuthorizedUser's token flow against the stand-in cloud, as the app's screens call it. */
@RunWith(RobolectricTestRunner::class)
class AuthorizedUserTokenTest {
    private val cloud = StubCloud()

    @Before
    fun setUp() {
        System.setProperty("ismcpro.server", cloud.start())
        // Clearing first stops a token kept from an earlier test from answering getToken without a
        // login.
        AuthorizedUser.clear()
    }

    @After
    fun tearDown() {
        System.clearProperty("ismcpro.server")
        cloud.close()
    }

    private fun requestToken(password: String): Pair<String?, Boolean> {
        var token: String? = null
        var failed = false
        AuthorizedUser.init("demo@example.com", PasswordCrypt.encryptPassword(password))
        AuthorizedUser.getToken({ token = it }, { failed = true })
        // Polls every 20 ms for at most 15 s, idling the main looper each time so callbacks posted
        // to it run under Robolectric; on timeout it returns a null token with failed still false.
        val deadline = System.currentTimeMillis() + 15_000
        while (token == null && !failed && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return token to failed
    }

    @Test
    fun demoPassword_getsTokenFromCloud_andKeepsIt() {
        val (token, failed) = requestToken("demo-pass-1")
        assertFalse(failed)
        assertNotNull(token)
        // The second call is served from memory: the same token, no new login.
        var again: String? = null
        AuthorizedUser.getToken { again = it }
        assertEquals(token, again)
    }

    @Test
    fun expiredToken_isRenewedByANewLogin() {
        // A 1 ms lifetime plus the 5 ms sleep below makes the first token expired by the second
        // request, so a second login must happen and return a different token.
        cloud.tokenLifetimeMs = 1
        val (first, _) = requestToken("demo-pass-1")
        Thread.sleep(5)
        val (second, failed) = requestToken("demo-pass-1")
        assertFalse(failed)
        assertNotNull(second)
        assertTrue(first != second)
    }

    @Test
    fun wrongPassword_failsWithoutToken() {
        val (token, failed) = requestToken("wrong-pass")
        assertTrue(failed)
        assertEquals(null, token)
    }
}
