package org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar of the recorded-video layout (fragment_media_record).
 */
class RecoderSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs)
