/*
 * Stores a consume-window-insets flag in the view's tag; a tag that is unset or not a Boolean
 * reads as true.
 */
package org.dorbezo.ismcpro.presentation.settings.config.panel

import org.dorbezo.ismcpro.R

var DialogFragmentComposeView.consumeWindowInsets: Boolean
    get() = getTag(R.id.consume_window_insets_tag) as? Boolean ?: true
    set(value) {
        setTag(R.id.consume_window_insets_tag, value)
    }
