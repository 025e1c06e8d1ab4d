/*
 * Function object that calls requestReview on the bound MainActivity.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class RequestReviewReference(private val receiver: MainActivity): () -> Unit {
    override fun invoke() { receiver.requestReview() }
}
