// Stand-in for the Play Store's in-app update and review on the Robolectric host (no Play Store there): Robolectric
// shadows of Play Core's factories handing Play Core's own fakes, one of each per app process: no update is offered
// unless a test offers one, and a review flow is answered and recorded.
package org.dorbezo.ismcpro.stubs

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.play.core.tasks.Task
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The Play Store as the app's process sees it; [reset] when the process starts anew. */
object PlayStore {
    lateinit var update: FakeAppUpdateManager
        private set
    lateinit var review: Review
        private set

    /** Play Core's fake review manager; the activities a review flow was launched over are kept. */
    class Review(context: Context) : FakeReviewManager(context) {
        val launched = mutableListOf<Activity>()
        override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
            super.launchReviewFlow(activity, info).also { launched += activity }
    }

    init { reset() }

    fun reset() {
        val app = RuntimeEnvironment.getApplication()
        update = FakeAppUpdateManager(app)
        review = Review(app)
    }
}

@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic @Implementation fun create(context: Context): AppUpdateManager = PlayStore.update
    }
}

@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        @JvmStatic @Implementation fun create(context: Context): ReviewManager = PlayStore.review
    }
}
