/*
 * Makes the fragment's MainContent callable as an object, so invoking it inside composition
 * renders that content.
 */
package app.dynamicfeature

import androidx.compose.runtime.Composable
import org.dorbezo.ismcpro.presentation.dynamicfeature.DynamicFeatureDialogFragment

class MainContentLambda(
    private val fragment: DynamicFeatureDialogFragment
) {
  @Composable
  operator fun invoke() {
    fragment.MainContent()
  }
}
