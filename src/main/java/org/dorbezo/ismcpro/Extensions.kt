/*
 * Small Kotlin helpers for LiveData, fragments, text fields and colours; some are paired with a
 * top-level function under a @JvmName, so Java callers can reach them as static methods.
 */
package org.dorbezo.ismcpro

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes with owner's lifecycle; null values are skipped. */
fun <T> LiveData<T>.observeExtension(owner: LifecycleOwner, action: (T) -> Unit) =
    observe(owner) { value -> if (value != null) action(value) }

/**
 * Same as the extension form, for callers that pass the LiveData as an argument.
 */
@JvmName("observeLiveData")
fun <T> observeExtension(liveData: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) =
    liveData.observeExtension(owner, action)

/** Runs action on the main thread of the fragment's activity; nothing when it is detached. */
fun Fragment.runOnUiThread(action: () -> Unit) {
    // A detached fragment has a null activity, so the action is dropped, not queued.
    activity?.runOnUiThread(action)
}

@JvmName("runOnUiThreadOf")
fun runOnUiThread(fragment: Fragment, action: () -> Unit) = fragment.runOnUiThread(action)

/**
 * Only afterTextChanged reaches action; the other two callbacks are empty.
 */
fun EditText.textChangesAfter(action: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = action(s)
    })
}

fun Context.colorByResource(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

/**
 * Throws IllegalStateException through requireContext when the fragment has no context.
 */
fun Fragment.colorByResource(@ColorRes res: Int): Int = requireContext().colorByResource(res)

@JvmName("colorByResourceOf")
fun colorByResource(context: Context, @ColorRes res: Int): Int = context.colorByResource(res)

/**
 * Resolves the colour through the view's context.
 */
@JvmName("colorByResourceOfView")
fun colorByResource(view: View, @ColorRes res: Int): Int = view.context.colorByResource(res)
