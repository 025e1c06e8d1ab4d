/*
 * A four-digit PIN keypad dialog whose behaviour depends on its PinVariant: it either sets a new
 * PIN by asking for it twice, checks the entry against the PIN stored in Preferences, or (EditPin)
 * checks the current PIN and then sets a new one. Digit keys feed updateImageAndAddDigitToList,
 * which fills the dots and, once four digits are held, runs the branch for the variant. The state
 * between key presses lives in currentInput, currentInputCopy and pinExists, while
 * EnablePinViewModel chooses the texts and which controls are shown. newInstance must be used so
 * that pinVariant and actionOnSuccess are set before the view is created.
 */
package org.dorbezo.ismcpro.presentation.protection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogEnablePinBinding
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.utils.viewBinding

class EnablePinDialogFragment : BaseDialogFragment(R.layout.dialog_enable_pin) {
    companion object {
        /**
         * Both values go into plain fields, not fragment arguments, so a fragment rebuilt by the
         * system has no success action and its pinVariant is null, which onViewCreated treats as
         * LoginRegular.
         */
        fun newInstance(pinVariant: PinVariant, actionOnSuccess: () -> Unit) =
            EnablePinDialogFragment().apply {
                this.pinVariant = pinVariant
                this.actionOnSuccess = actionOnSuccess
            }
    }

    /**
     * Bound to the dialog's root view, so it can only be used while the view exists.
     */
    private val binding by viewBinding(DialogEnablePinBinding::bind)
    /**
     * The digits of the entry being typed, in order and at most four, each taken from the pressed
     * key's text.
     */
    val currentInput: MutableList<String> = ArrayList()
    /**
     * The first entry of a new PIN: size 0 means that entry is still to come, and size 4 means the
     * next four digits are the repeat that must match it.
     */
    val currentInputCopy: MutableList<String> = ArrayList()
    private var actionOnSuccess: (() -> Unit)? = null
    var pinVariant: PinVariant? = null
    /**
     * Null until onViewCreated. For EditPin it is false until the current PIN has been accepted
     * and true after that; for the other variants it records whether a PIN was stored when the
     * view was created.
     */
    private var pinExists: Boolean? = null
    /**
     * Dot view ids by position: index n is the dot for digit n + 1.
     */
    val currentImages = listOf(R.id.ivInput0, R.id.ivInput1, R.id.ivInput2, R.id.ivInput3)

    /**
     * Adds one digit and fills its dot. On the fourth digit it runs the branch for pinVariant,
     * which either stores the entry as the first of two, compares the two entries, or compares the
     * entry with the stored PIN.
     */
    private fun updateImageAndAddDigitToList(number: String) {
        // When four digits are already held nothing is added, but the fourth dot is filled again
        // and the four-digit branch runs again on the same digits.
        if (currentInput.size < 4) {
            currentInput.add(number)
        }
        // After the add, size - 1 is the position of the newest digit: with one digit the index is
        // 0, so ivInput0 is filled.
        val imageId = currentImages[currentInput.size - 1]
        val currentView = view?.findViewById<ImageView?>(imageId)
        currentView?.setImageResource(R.drawable.ic_ellipse_blue_primary)
        // Sizes 1 to 3 only fill dots; everything else waits for the fourth digit.
        when (currentInput.size) {
            4 -> {
                when (pinVariant) {
                    PinVariant.PreferencesEnable -> {
                        when (currentInputCopy.size) {
                            0 -> {//first input
                                // The first entry moves into currentInputCopy (for example
                                // ["1","2","3","4"]) and currentInput is emptied for the repeat;
                                // updateHint then sees a non-empty copy and shows the repeat hint.
                                currentInputCopy.clear()
                                currentInputCopy += currentInput
                                currentInput.clear()
                                resetDots()
                                updateHint()
                            }
                            4 -> {//second input after first input
                                // Entries are compared as joined strings, so "1234" matches "1234"
                                // only when the same digits come in the same order.
                                if (currentInputCopy.joinToString("") == currentInput.joinToString(
                                        ""
                                    )
                                ) {
                                    binding.viewError.visibility = View.GONE
                                    binding.tvError.visibility = View.GONE
                                    // Must run before anything clears currentInput, because the
                                    // value it saves is read from currentInput.
                                    savePinFromInput()
                                    actionOnSuccess?.invoke()
                                    dismiss()
                                } else {
                                    // Only the repeat is cleared; the first entry stays in
                                    // currentInputCopy, so the next four digits are compared with
                                    // it again.
                                    showErrorAndClear()
                                }
                            }
                        }
                    }
                    PinVariant.PreferencesDisable -> {
                        // When no PIN is stored, getStoredPin() is null and the joined entry never
                        // equals it, so every try ends in the error branch.
                        when (currentInput.joinToString("")) {
                            getStoredPin() -> {
                                actionOnSuccess?.invoke()
                                dismiss()
                            }
                            else -> {
                                showErrorAndClear()
                            }
                        }
                    }
                    PinVariant.LoginRegular -> {
                        // pinExists was set in onViewCreated from whether a PIN was stored then.
                        when (pinExists) {
                            true -> {
                                when (currentInput.joinToString("")) {
                                    getStoredPin() -> {
                                        // The dialog is not dismissed here and currentInput keeps
                                        // its four digits; anything further is up to
                                        // actionOnSuccess.
                                        actionOnSuccess?.invoke()
                                    }
                                    else -> {
                                        showErrorAndClear()
                                    }
                                }
                            }
                            false -> {
                                // With no stored PIN, LoginRegular sets one through the same
                                // two-entry flow used by PreferencesEnable.
                                when (currentInputCopy.size) {
                                    0 -> {//first input
                                        currentInputCopy.clear()
                                        currentInputCopy += currentInput
                                        currentInput.clear()
                                        resetDots()
                                        updateHint()
                                    }
                                    4 -> {//second input after first input
                                        if (currentInputCopy.joinToString("") == currentInput.joinToString(
                                                ""
                                            )
                                        ) {
                                            binding.viewError.visibility = View.GONE
                                            binding.tvError.visibility = View.GONE
                                            savePinFromInput()
                                            actionOnSuccess?.invoke()
                                            dismiss()
                                        } else {
                                            showErrorAndClear()
                                        }
                                    }
                                }
                            }
                            // Only possible before onViewCreated has run, so nothing is done.
                            null -> {
                            }
                        }
                    }
                    PinVariant.EnableBiometry -> {
                        when (currentInput.joinToString("")) {
                            getStoredPin() -> {
                                actionOnSuccess?.invoke()
                                dismiss()
                            }
                            else -> {
                                showErrorAndClear()
                            }
                        }
                    }
                    PinVariant.LoginFirst -> {
                        // LoginFirst always sets a new PIN in two entries, whether or not one is
                        // already stored.
                        when (currentInputCopy.size) {
                            0 -> {//first input
                                currentInputCopy.clear()
                                currentInputCopy += currentInput
                                currentInput.clear()
                                resetDots()
                                updateHint()
                            }
                            4 -> {//second input after first input
                                if (currentInputCopy.joinToString("") == currentInput.joinToString(
                                        ""
                                    )
                                ) {
                                    binding.viewError.visibility = View.GONE
                                    binding.tvError.visibility = View.GONE
                                    savePinFromInput()
                                    actionOnSuccess?.invoke()
                                    dismiss()
                                } else {
                                    showErrorAndClear()
                                }
                            }
                        }
                    }
                    PinVariant.EditPin -> {
                        // EditPin has two phases: false means the current PIN is being checked,
                        // and true means a new PIN is being entered twice.
                        when (pinExists) {
                            true -> {
                                // This is the second phase: the same two-entry flow as
                                // PreferencesEnable, and its success saves over the old PIN.
                                when (currentInputCopy.size) {
                                    0 -> {//first input
                                        currentInputCopy.clear()
                                        currentInputCopy += currentInput
                                        currentInput.clear()
                                        resetDots()
                                        updateHint()
                                    }
                                    4 -> {//second input after first input
                                        if (currentInputCopy.joinToString("") == currentInput.joinToString(
                                                ""
                                            )
                                        ) {
                                            binding.viewError.visibility = View.GONE
                                            binding.tvError.visibility = View.GONE
                                            savePinFromInput()
                                            actionOnSuccess?.invoke()
                                            dismiss()
                                        } else {
                                            showErrorAndClear()
                                        }
                                    }
                                }
                            }
                            false -> {
                                // This is the first phase: the entry must equal the stored PIN
                                // before a new one can be typed.
                                when (currentInput.joinToString("")) {
                                    getStoredPin() -> {
                                        binding.viewError.visibility = View.GONE
                                        binding.tvError.visibility = View.GONE
                                        resetDots()
                                        currentInput.clear()
                                        // Switching to the second phase while currentInputCopy is
                                        // still empty makes the next four digits the first entry
                                        // of the new PIN. isRepeatStep is now true, so the hint
                                        // and title calls below show the texts for the second
                                        // phase.
                                        pinExists = true
                                        updateHint()
                                        updateTitle()
                                    }
                                    else -> {
                                        showErrorAndClear()
                                    }
                                }
                            }
                            null -> {
                            }
                        }
                    }
                    else -> {
                    }
                }

            }
        }
    }


    /**
     * Only the dots are cleared; callers clear currentInput themselves so that the dots and the
     * list agree.
     */
    private fun resetDots() {
        currentImages.forEach {
            val currentView = view?.findViewById<ImageView?>(it)
            currentView?.setImageResource(R.drawable.ic_ellipse_blue_primary_empty)
        }
    }

    /**
     * Leaves the PIN flow through LoginLogoutManager.logOut, then opens LoginActivity with
     * CLEAR_TOP | NEW_TASK and finishes the hosting activity.
     */
    private fun logOutToLogin() {
        LoginLogoutManager.logOut(requireContext())
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * With an empty entry nothing happens. After a removal the size equals the index of the
     * removed digit's dot: with three digits, the removal leaves a size of 2, so ivInput2 is
     * emptied.
     */
    private fun deleteDigitFromList() {
        if (currentInput.size >= 1) {
            currentInput.removeAt(currentInput.size - 1)
            val imageId = currentImages[currentInput.size]
            val currentView = view?.findViewById<ImageView?>(imageId)
            currentView?.setImageResource(R.drawable.ic_ellipse_blue_primary_empty)
        }
    }

    // The second entry of a new PIN, or (EditPin) any entry after the current PIN was accepted.
    private fun isRepeatStep() = pinExists == true || currentInputCopy.isNotEmpty()

    /**
     * A null hint resource leaves the old text in place; whether the view is shown at all is up to
     * visibilityByText.
     */
    private fun updateHint() {
        val hintRes = viewModel.pickHint(isRepeatStep())
        binding.tvHint.visibility = viewModel.visibilityByText(hintRes)
        if (hintRes != null) {
            binding.tvHint.setText(hintRes)
        }
    }

    /**
     * Called only from onViewCreated and when EditPin accepts the current PIN, so the title
     * changes at most once after the dialog opens.
     */
    private fun updateTitle() {
        val titleRes = viewModel.pickTitle(isRepeatStep())
        binding.tvTitle.visibility = viewModel.visibilityByText(titleRes)
        if (titleRes != null) {
            binding.tvTitle.setText(titleRes)
        }
    }

    /**
     * The error views stay visible while new digits are typed; only a successful match in the
     * set-PIN or EditPin branches hides them again.
     */
    private fun showErrorAndClear() {
        binding.tvError.visibility = View.VISIBLE
        binding.viewError.visibility = View.VISIBLE
        resetDots()
        currentInput.clear()
    }

    /**
     * Assigned in onViewCreated; updateHint, updateTitle and the pick calls read it, so they must
     * not run before that.
     */
    lateinit var viewModel: EnablePinViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the ViewModel outlives a configuration change of the dialog.
        viewModel = ViewModelProvider(this).get(EnablePinViewModel::class.java)
        // Each new view copies the variant into the ViewModel again, and a null variant becomes
        // LoginRegular.
        viewModel.pinVariant = pinVariant ?: PinVariant.LoginRegular
        // LoginRegular checks a stored PIN (or sets one when none is stored); EditPin starts by
        // asking for the current PIN.
        pinExists = if (viewModel.pinVariant == PinVariant.EditPin) false else getStoredPin() != null
        // Whether back or an outside tap can close the dialog is decided by the variant.
        this.isCancelable = viewModel.pickIsCancelableDialog()
        // Both forgot-PIN controls lead to the same log-out.
        binding.btnForgotPin.setOnClickListener {
            logOutToLogin()
        }
        binding.tvForgotPin.setOnClickListener {
            logOutToLogin()
        }
        binding.ivDialogDeleteClose.setOnClickListener {
            if (it.id == binding.ivDialogDeleteClose.id) {
                dismiss()
            }
        }
        // The digit added is each key's displayed text, not something derived from its id.
        listOf(
            R.id.tvNumber0,
            R.id.tvNumber1,
            R.id.tvNumber2,
            R.id.tvNumber3,
            R.id.tvNumber4,
            R.id.tvNumber5,
            R.id.tvNumber6,
            R.id.tvNumber7,
            R.id.tvNumber8,
            R.id.tvNumber9
        ).forEach {
            // A key id missing from the layout gives null and simply gets no listener.
            val viewNumber = this.view?.findViewById<TextView?>(it)
            viewNumber?.setOnClickListener {
                if (it.id == viewNumber.id) {
                    updateImageAndAddDigitToList((it as TextView).text.toString())
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            if (it.id == binding.btnCancel.id) {
                // Cancel (never shown for LoginRegular) only drops this dialog.
                dismissAllowingStateLoss()
            }
        }
        // Erase removes only the last digit and never touches currentInputCopy, so it cannot undo
        // a finished first entry.
        binding.ivErase.setOnClickListener {
            if (it.id == binding.ivErase.id) {
                deleteDigitFromList()
            }
        }
        // The biometry checkbox visibility set here later decides whether savePinFromInput stores
        // the biometry choice.
        binding.chkbxBiometry.visibility = viewModel.pickBiometryCheckboxVisibility()
        val forgotPinVisibility = viewModel.pickForgotPinVisibility()
        binding.tvForgotPin.visibility = forgotPinVisibility
        binding.btnForgotPin.visibility = forgotPinVisibility
        // Starts with empty dots. For EditPin, and for a new PIN, isRepeatStep is false here; for
        // LoginRegular with a stored PIN it is already true, because pinExists is true.
        resetDots()
        updateHint()
        updateTitle()
        binding.btnCancel.visibility = viewModel.pickCancelVisibility()
        binding.ivDialogDeleteClose.visibility = viewModel.pickCloseVisibility()
    }

    /**
     * A new Preferences is read on each call, so a PIN saved earlier in this dialog is seen at
     * once; requireContext throws if the fragment is detached.
     */
    private fun getStoredPin(): String? {
        return Preferences(requireContext()).pin
    }

    /**
     * Saves the four digits as one string, for example "0427", and saves the checkbox state only
     * while the checkbox is visible.
     */
    private fun savePinFromInput() {
        Preferences(requireContext()).savePin(currentInput.joinToString(""))
        // The biometry checkbox is offered on first login only.
        if (binding.chkbxBiometry.visibility == View.VISIBLE) {
            Preferences(requireContext()).saveBiometry(binding.chkbxBiometry.isChecked)
        }
    }
}
