package app.dynamicfeature

import androidx.compose.runtime.Composer
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment

class MainContentLambda(
    private val fragment: DynamicFeatureDialogFragment,
    private val triggerSource: Int
) : Function2<Composer?, Int, kotlin.Unit> {
  override fun invoke(composer: Composer?, count: Int) {
    // The lowest bit is always set and the other bits pass through unchanged, so 4 becomes 5 and 5
    // stays 5.
    fragment.MainContent(composer, (triggerSource or 1))
  }
}
