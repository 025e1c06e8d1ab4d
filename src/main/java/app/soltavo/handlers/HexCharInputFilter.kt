package app.soltavo.handlers

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts only lowercase 0-9 and a-f. If any typed character falls outside that set, the typed
 * range of source is replaced by its hex-only characters, so "A" is dropped.
 */
class HexCharInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val hex = arrayListOf("a", "b", "c", "d", "e", "f", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
        // Returning null keeps the input as typed.
        for (i in start until end) {
            if (!hex.contains(source[i].toString())) {
                val sb = StringBuilder()
                for (j in start until end) {
                    val char = source[j]
                    if (hex.contains(char.toString())) {
                        sb.append(char)
                    }
                }
                return sb
            }
        }
        return null
    }
}
