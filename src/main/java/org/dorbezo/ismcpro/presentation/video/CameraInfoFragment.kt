/*
 * Shows an information text with a reject button and an optional accept button, each running a
 * caller-given action on the hosting AppCompatActivity. The factory of fills the fields,
 * onCreateView binds them to the layout and sets the click listeners, and the companion click
 * handlers run the actions. Only the two texts go through saved state.
 */
package org.dorbezo.ismcpro.presentation.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R

/**
 * Create only through of(): the lateinit fields are set nowhere else, so onCreateView on an
 * instance built any other way throws UninitializedPropertyAccessException. A recreated instance
 * takes its texts back from the saved state; its actions are gone, so it shows no accept button
 * and its reject button goes back.
 */
class CameraInfoFragment : Fragment() {

    private lateinit var informationText: String
    private var hasAcceptButton: Boolean = false
    private lateinit var acceptButtonText: String
    private lateinit var tvInfo: TextView
    private lateinit var rejectButton: Button
    private lateinit var rejectButtonText: String
    /**
     * Read only when hasAcceptButton is true, which only of() sets, so a restored instance never
     * reads it unset.
     */
    private lateinit var acceptAction: (activity: AppCompatActivity) -> Unit
    private var rejectAction: (activity: AppCompatActivity) -> Unit = { it.onBackPressed() }
    private lateinit var acceptButton: Button

    companion object {
        /**
         * With the defaults the accept button stays hidden, its text empty and its action a no-op;
         * hasApplyButton becomes hasAcceptButton.
         */
        fun of(
            informationText: String,
            rejectAction: (activity: AppCompatActivity) -> Unit,
            rejectButtonText: String,
            hasApplyButton: Boolean = false,
            acceptAction: (activity: AppCompatActivity) -> Unit = {},
            acceptButtonText: String = ""
        ): CameraInfoFragment {
            val fragment = CameraInfoFragment()
            fragment.informationText = informationText
            fragment.rejectAction = rejectAction
            fragment.rejectButtonText = rejectButtonText
            fragment.hasAcceptButton = hasApplyButton
            fragment.acceptAction = acceptAction
            fragment.acceptButtonText = acceptButtonText
            return fragment
        }

        fun onAcceptClick(fragment: CameraInfoFragment, view: View?) {
            // The activity is taken before going back, so the action still gets it after this
            // fragment is popped; requireActivity throws if the fragment is detached, and the cast
            // throws if the host is not an AppCompatActivity.
            val activity = fragment.requireActivity() as AppCompatActivity
            activity.onBackPressed()
            fragment.acceptAction(activity)
        }

        /**
         * Unlike accept, this does not go back by itself; that is left to rejectAction.
         */
        fun onRejectClick(fragment: CameraInfoFragment, view: View?) {
            fragment.rejectAction(fragment.requireActivity() as AppCompatActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // orEmpty turns a missing key into an empty text, so both lateinit texts are set after
            // a restore.
            informationText = it.getString("information_text").orEmpty()
            rejectButtonText = it.getString("reject_button_text").orEmpty()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("information_text", informationText)
        outState.putString("reject_button_text", rejectButtonText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_camera_info, container, false)

        // A layout without this id makes the !! throw here.
        acceptButton = view.findViewById<Button>(R.id.btnAccept)!!
        if (hasAcceptButton) {
            acceptButton.text = acceptButtonText
            acceptButton.setOnClickListener { onAcceptClick(this, it) }
        } else {
            // GONE also frees the space the button would take.
            acceptButton.visibility = View.GONE
        }

        tvInfo = view.findViewById<TextView>(R.id.tvInfo)!!
        tvInfo.text = informationText

        rejectButton = view.findViewById<Button>(R.id.btnReject)!!
        rejectButton.text = rejectButtonText
        rejectButton.setOnClickListener { onRejectClick(this, it) }
        return view
    }
}
