@file:JvmName("FragmentManagementHelperKt")

package org.dorbezo.ismcpro.utils

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Does nothing when the fragment has no activity. The count is read once; each pop is synchronous.
 */
fun Fragment.clearFragments() {
    val supportFragmentManager = this.activity?.supportFragmentManager
    try {
        repeat(supportFragmentManager?.backStackEntryCount ?: 0) {
            supportFragmentManager?.popBackStackImmediate()
        }
    } catch (e: IllegalStateException) {
        Log.w("FragmentManagement", "Issue when clear fragments")
    }
}

fun AppCompatActivity.clearFragments() {
    try {
        repeat(supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStackImmediate()
        }
    } catch (e: IllegalStateException) {
        Log.w("FragmentManagement", "Issue when clear fragments")
    }
}

fun Fragment.closeLastFragment() {
    // popBackStack is asynchronous and does nothing on an empty stack; with no activity this
    // returns Unit without popping.
    return this.activity?.supportFragmentManager?.popBackStack() ?: Unit
}

val Fragment.supportFragmentManager: FragmentManager?
    get() = this.activity?.supportFragmentManager

fun Fragment.hideKeyboard() {
    // as? yields null instead of throwing, so a missing activity or service skips the whole block.
    val imm = activity?.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.let {
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        val view = activity?.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun AppCompatActivity.hideKeyboard() {
    val imm = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.let {
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        val view = currentFocus ?: View(this)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
