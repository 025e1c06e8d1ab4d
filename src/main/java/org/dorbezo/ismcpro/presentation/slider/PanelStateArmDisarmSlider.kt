/*
 * Draggable arm/disarm slider: a thumb rides a horizontal track laid out by left, center and right
 * guidelines, and can also be pulled down onto bottom rails. Touch moves go through UiLogic to
 * clamp the thumb and report progress to SliderStateListener. On release, LogicForSlider chooses
 * the resting position and an optional SliderIntent. dispatchIntent updates the labels, starts the
 * pulsing progress ring and may schedule a delayed reset back to READY. currentState,
 * thumbPosition, armPossibility and lastIntent are shared by these paths, and updateView redraws
 * everything from them and snaps the thumb to the position mapped from the state. Holding the
 * thumb at the bottom runs a countdown that ends by dispatching Panic.
 */
package org.dorbezo.ismcpro.presentation.slider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import kotlin.math.abs

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.group.SliderOperationState
import org.dorbezo.ismcpro.presentation.settings.logging.LogTag
import org.dorbezo.ismcpro.presentation.slider.DirectionMove.Left
import org.dorbezo.ismcpro.presentation.slider.DirectionMove.None
import org.dorbezo.ismcpro.presentation.slider.DirectionMove.Right
import org.dorbezo.ismcpro.presentation.slider.ThumbPosition.CenterTop
import org.dorbezo.ismcpro.presentation.slider.ThumbPosition.LeftTop
import org.dorbezo.ismcpro.presentation.slider.ThumbPosition.RightTop
import org.dorbezo.ismcpro.utils.PanicHelper

/**
 * Acts as the thumb's touch listener, and as a one-shot global layout listener so the first full
 * render waits until the guidelines have real positions.
 */
class PanelStateArmDisarmSlider : RelativeLayout, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Receives intents and drag progress. onDetachedFromWindow sets it to null, so a host that
     * re-attaches the view must set it again.
     */
    var sliderStateListener: SliderStateListener? = null
    /**
     * Runs once each time a new SOS countdown starts, which is when the thumb first reaches the
     * panic position with no timer running.
     */
    private var panicLocationAction: (() -> Unit)? = null
    /**
     * Used only to detect a change in setSliderCountdown. Because it starts at 0, a first call
     * with 0 does nothing.
     */
    private var countdown: Int = 0
    /**
     * Difference between the thumb's position and the finger's raw coordinate, captured on
     * ACTION_DOWN so that later moves keep the same grip point instead of jumping the thumb's
     * corner to the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Non-null while a panic countdown is running or has finished. It is set back to null whenever
     * the countdown is cancelled, so that a new one can start.
     */
    private var sosTimer: CountDownTimer? = null
    /**
     * Created lazily once and then reused. cancelProgress only pauses it, so later calls to
     * startProgressAnimation resume it instead of restarting it.
     */
    private var progressAnimator: ObjectAnimator? = null
    /**
     * When false, vertical drags keep the thumb's current y. The bottom-rails check in ACTION_MOVE
     * still runs either way.
     */
    var isAllowedMoveToBottom = false
    /**
     * Starts with no arming allowed, so labels use DISABLED_ALPHA and the mode icons stay dimmed
     * until setArmPossibility is called.
     */
    private var armPossibility = ArmPossibility.ARM_NOT_ALLOWED
    /**
     * Assigning this directly does not redraw anything. setSliderState also cancels any pending
     * reset and calls updateView.
     */
    var currentState: SliderState = SliderState.CONNECTING
    /**
     * Rest position that drag progress and the clamping in UiLogic are measured from. It is
     * overwritten on ACTION_UP and again by every updateView.
     */
    private var thumbPosition = CenterTop
    /**
     * Records every dispatched intent, including Cancel. It changes the READY labels in
     * updateStatusForMove and is passed to LogicForSlider on release.
     */
    private var lastIntent: SliderIntent? = null
    /**
     * Main-thread handler for the reset message. Arm, ArmStay and Disarm post it with RESET_DELAY.
     * It is removed by setSliderState, by a newer intent, or by detaching the view.
     */
    private val resetHandler = object :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(inputMessage: Message) {
            when (inputMessage.what) {
                Const.RESET_INTENT -> {
                    // Forces READY and redraws before dispatching Cancel. Cancel falls into the
                    // empty branch of dispatchIntent, so it only records lastIntent and notifies
                    // the listener, without posting another reset.
                    currentState = SliderState.READY
                    updateView()
                    dispatchIntent(SliderIntent.Cancel)
                }
            }
        }
    }
    /**
     * Alpha for mode icons while arming is not allowed or while the thumb is being touched. It is
     * also the cut-off used by setArrowsAlpha.
     */
    private val dimmedAlpha = 0.35f

    /**
     * Both constructors do the same setup: inflate the layout, make this view the thumb's touch
     * listener, and register for the first layout pass.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.panel_arm_disarm_slider2, this)
        findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.panel_arm_disarm_slider2, this)
        findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this)
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Can only dim the icons. Values at or above 0.35 are ignored, so the 1f passed on ACTION_DOWN
     * has no effect, while 0.2 would be applied.
     */
    private fun setArrowsAlpha(alpha: Float) {
        if (alpha < dimmedAlpha) {
            findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = alpha
            findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = alpha
        }
    }

    /**
     * The stay icon depends only on the stay permission. The full-arm icon depends on
     * isFullArmAllowed, which is also true when both modes are allowed.
     */
    private fun setGeneralImages(sliderOperationState: SliderOperationState) {
        val imageForArmStay = ImageMapping.imageForArmStay(
            isAllowedStayArm = armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED,
            sliderOperationState = sliderOperationState
        )
        val imageForArmSimple = ImageMapping.imageForArmSimple(
            allowedSimpleArm = isFullArmAllowed(),
            sliderOperationState = sliderOperationState
        )
        findViewById<ImageView>(R.id.night_mode_icon)!!.setImageResource(imageForArmStay)
        findViewById<ImageView>(R.id.arm_mode_icon)!!.setImageResource(imageForArmSimple)
    }

    /**
     * A new UiLogic is built from the current guideline positions on every access, so it always
     * reflects the latest layout. It is rebuilt several times per move event.
     */
    private val uiLogic: UiLogic
        get() {
            val leftGuidelineX = findViewById<Guideline>(R.id.guideline_left)!!.x
            val centerGuidelineX = findViewById<Guideline>(R.id.guideline_center)!!.x
            val rightGuidelineX = findViewById<Guideline>(R.id.guideline_right)!!.x
            return UiLogic(
                guidelineXLeft = leftGuidelineX,
                guidelineXCenter = centerGuidelineX,
                guidelineXRight = rightGuidelineX
            )
        }

    /**
     * ARMED, ARMED_STAY and PANIC fix the direction regardless of position. Otherwise the thumb's
     * center is compared with the center guideline; width / 2 is integer division. Example: x 100
     * and width 61 give center 130, and with the guideline at 150 the result is Left. Only an
     * exact float match gives None.
     */
    val moveDirection: DirectionMove
        get() {
            val thumbX = findViewById<ConstraintLayout>(R.id.thumb)!!.x
            val goLeft =
                (thumbX + findViewById<ConstraintLayout>(R.id.thumb)!!.width / 2) < findViewById<Guideline>(R.id.guideline_center)!!.x
            val goCenter =
                (thumbX + findViewById<ConstraintLayout>(R.id.thumb)!!.width / 2) == findViewById<Guideline>(R.id.guideline_center)!!.x
            val goRight =
                (thumbX + findViewById<ConstraintLayout>(R.id.thumb)!!.width / 2) > findViewById<Guideline>(R.id.guideline_center)!!.x
            return when {
                currentState == SliderState.ARMED -> {
                    DirectionMove.Left
                }
                currentState == SliderState.ARMED_STAY -> {
                    DirectionMove.Right
                }
                currentState == SliderState.PANIC -> {
                    None
                }
                goLeft -> {
                    DirectionMove.Left
                }
                goCenter -> {
                    None
                }
                goRight -> {
                    DirectionMove.Right
                }
                else -> {
                    None
                }
            }
        }

    /**
     * INVISIBLE rather than GONE, so the icons keep their layout space and the guidelines do not
     * shift.
     */
    fun hideModeIcons() {
        findViewById<ImageView>(R.id.night_mode_icon)!!.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.arm_mode_icon)!!.visibility = View.INVISIBLE
    }

    /**
     * Pausing does not trigger the animator's cancel or end callbacks, so the ring is not resized
     * back. It is hidden, and the thumb circle returns to the normal drawable.
     */
    fun cancelProgress() {
        findViewById<ImageView>(R.id.thumb_progress)!!.visibility = View.INVISIBLE
        if (progressAnimator != null) {
            progressAnimator!!.pause()
        }
        findViewById<ImageView>(R.id.thumb_circle)!!.setImageResource(R.drawable.ic_slider_thumb)
    }

    fun isFullArmAllowed(): Boolean {
        return armPossibility == ArmPossibility.ONLY_FULL_ARM_ALLOWED || armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED
    }

    /**
     * Animates to UiLogic's coordinates for the given position over 100 ms. updateView cancels
     * this animation straight away and sets x and y directly.
     */
    fun animateThumbTo(position: ThumbPosition) {
        val x = uiLogic.getThumbXAxisValue(position, findViewById<ConstraintLayout>(R.id.thumb)!!)
        val y = uiLogic.getThumbYAxisValue(
            position,
            findViewById<LinearLayout>(R.id.linearLayout2)!!,
            findViewById<ConstraintLayout>(R.id.thumb)!!,
            height.toFloat()
        )
        findViewById<ConstraintLayout>(R.id.thumb)!!.animate()
            .x(x)
            .y(y)
            .setDuration(100)
            .withEndAction {
            }
            .start()
    }

    /**
     * lastIntent is recorded first, and the listener is notified last, after the views have
     * changed, for every intent including Cancel. Arm, ArmStay and Disarm restart the reset timer
     * by removing any pending reset before posting a new one. Disarm and Panic remove the thumb's
     * touch listener, so dragging is blocked until a state redraw attaches it again.
     */
    fun dispatchIntent(intent: SliderIntent) {
        this.lastIntent = intent
        val handler = resetHandler
        when (intent) {
            // Full arm writes on the right label and ArmStay on the left. Because of this,
            // isArming only recognises the Arm case.
            SliderIntent.Arm -> {
                handler.removeMessages(Const.RESET_INTENT)
                handler.sendEmptyMessageDelayed(Const.RESET_INTENT, Const.RESET_DELAY)
                findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.right_state_status_text)!!.setAlpha(1f)
                findViewById<TextView>(R.id.right_state_status_text)!!.setText(R.string.features_info_arming_action)
                findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                hideModeIcons()
                findViewById<ImageView>(R.id.thumb_icon)!!.visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this)
                startProgressAnimation()
            }
            SliderIntent.ArmStay -> {
                handler.removeMessages(Const.RESET_INTENT)
                handler.sendEmptyMessageDelayed(Const.RESET_INTENT, Const.RESET_DELAY)
                findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.left_state_status_text)!!.alpha = 1f
                findViewById<TextView>(R.id.left_state_status_text)!!.setText(R.string.features_info_arming_action)
                findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                hideModeIcons()
                findViewById<ImageView>(R.id.thumb_icon)!!.visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this)
                startProgressAnimation()
            }
            SliderIntent.Disarm -> {
                handler.removeMessages(Const.RESET_INTENT)
                handler.sendEmptyMessageDelayed(Const.RESET_INTENT, Const.RESET_DELAY)
                // In ARMED_STAY the thumb moves right to disarm, since moveDirection is Right, so
                // the text goes on the right. Every other state uses the left label.
                if (currentState == SliderState.ARMED_STAY) {
                    findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.right_state_status_text)!!.alpha = 1f
                    findViewById<TextView>(R.id.right_state_status_text)!!.setText(R.string.features_info_disarming_action)
                    findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                    hideModeIcons()
                    findViewById<ImageView>(R.id.thumb_icon)!!.visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(null)
                    startProgressAnimation()
                } else {
                    findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.left_state_status_text)!!.alpha = 1f
                    findViewById<TextView>(R.id.left_state_status_text)!!.setText(R.string.features_info_disarming_action)
                    findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                    hideModeIcons()
                    findViewById<ImageView>(R.id.thumb_icon)!!.visibility = View.INVISIBLE
                    findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(null)
                    startProgressAnimation()
                }
            }
            // Panic does not post a reset, and it hides the thumb icon with GONE rather than
            // INVISIBLE.
            SliderIntent.Panic -> {
                findViewById<ImageView>(R.id.thumb_icon)!!.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(null)
                startProgressAnimation()
            }
            else -> {

            }
        }
        sliderStateListener?.onSliderIntent(intent)
    }

    /**
     * Picks a pair of thumb positions for the current state and hands it to
     * UiLogic.calculateAlphaForText. In READY and CONNECTING the second position follows the drag
     * direction, and in PANIC both are CenterTop.
     */
    fun updateStatusForMove(move: DirectionMove) {
        val (leftPos, rightPos) = when (currentState) {
            SliderState.DISARM_DELAY -> {
                RightTop to LeftTop
            }
            SliderState.ARM_DELAY -> {
                RightTop to LeftTop
            }
            SliderState.ARMED -> {
                RightTop to LeftTop
            }
            SliderState.ARMED_STAY -> {
                LeftTop to RightTop
            }
            SliderState.READY, SliderState.CONNECTING -> {
                if (move == DirectionMove.Left) {
                    CenterTop to LeftTop
                } else {
                    CenterTop to RightTop
                }
            }
            SliderState.PANIC -> {
                CenterTop to CenterTop
            }
        }

        val alpha = UiLogic.calculateAlphaForText(
            currentState, leftPos, rightPos, findViewById<ConstraintLayout>(R.id.thumb)!!, uiLogic
        )
        // The inverse of the label alpha is halved unless it is exactly 1. Example: alpha 0.6
        // gives 0.4, then 0.2, which setArrowsAlpha applies. Alpha 0 gives 1, which is left
        // unchanged and then ignored by setArrowsAlpha.
        var armStayIconAlpha = (1 - alpha)
        if (armStayIconAlpha < 1) {
            armStayIconAlpha /= 2
        }


        // In ARM_DELAY, dragging right shows the arming text and dragging left shows the
        // cancellation text.
        val rightResText = R.string.features_info_arming_action
        val leftResText = R.string.features_info_cancellation_action
        // ARMED, ARMED_STAY and DISARM_DELAY only fade the label that updateView already filled
        // in. The other states also switch which label is visible.
        when (currentState) {
            SliderState.ARMED_STAY -> {
                findViewById<TextView>(R.id.left_state_status_text)!!.alpha = alpha
            }
            SliderState.ARM_DELAY -> {
                when (move) {
                    Right -> {
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.right_state_status_text)!!.setText(rightResText)

                        findViewById<TextView>(R.id.right_state_status_text)!!.alpha = alpha
                        setArrowsAlpha(armStayIconAlpha)
                    }
                    Left -> {
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.left_state_status_text)!!.setText(leftResText)
                        findViewById<TextView>(R.id.left_state_status_text)!!.alpha = abs(alpha)
                        setArrowsAlpha(armStayIconAlpha)
                    }
                    None -> {
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                    }
                    else -> {}
                }
            }
            SliderState.READY, SliderState.CONNECTING -> {
                when (move) {
                    DirectionMove.Left -> {
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                        // The left drag offers arm stay unless the previous intent was Arm, in
                        // which case it offers cancellation. The right drag mirrors this with
                        // ArmStay. A side whose mode is not permitted shows DISABLED_ALPHA instead
                        // of the computed fade.
                        val leftText = when (lastIntent != SliderIntent.Arm) {
                            true -> {
                                R.string.features_info_arm_stay_action
                            }
                            false -> {
                                leftResText
                            }
                        }

                        findViewById<TextView>(R.id.left_state_status_text)!!.setText(leftText)
                        findViewById<TextView>(R.id.left_state_status_text)!!.alpha = if (armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED) {
                            abs(alpha)
                        } else Const.DISABLED_ALPHA
                        setArrowsAlpha(armStayIconAlpha)
                    }
                    DirectionMove.Right -> {
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.right_state_status_text)!!.setText(
                            if (lastIntent == SliderIntent.ArmStay) {
                                leftResText
                            } else rightResText
                        )
                        findViewById<TextView>(R.id.right_state_status_text)!!.alpha = if (isFullArmAllowed()) {
                            abs(alpha)
                        } else Const.DISABLED_ALPHA
                        setArrowsAlpha(armStayIconAlpha)
                    }
                    None -> {
                        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                    }
                    else -> {}
                }
            }
            SliderState.DISARM_DELAY -> {
                findViewById<TextView>(R.id.right_state_status_text)!!.alpha = alpha
            }
            SliderState.ARMED -> {
                findViewById<TextView>(R.id.right_state_status_text)!!.alpha = alpha
            }
            else -> {}
        }

    }

    /**
     * Both delay views use the right label, keep the thumb draggable and start or resume the
     * progress ring. setSliderCountdown calls them again each time the countdown value changes.
     */
    fun showArmDelay() {
        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_state_status_text)!!.alpha = 1f
        findViewById<TextView>(R.id.right_state_status_text)!!.setText(R.string.features_info_arming_action)
        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
        hideModeIcons()
        findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
        startProgressAnimation()
    }

    fun showDisarmDelay() {
        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_state_status_text)!!.alpha = 1f
        findViewById<TextView>(R.id.right_state_status_text)!!.setText(R.string.features_info_disarm_action)
        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
        hideModeIcons()
        findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
        startProgressAnimation()
    }

    /**
     * Detects arming from what the right label shows. This covers the Arm intent, showArmDelay and
     * right drags in ARM_DELAY, but not ArmStay, which writes on the left.
     */
    fun isArming(context: Context): Boolean {
        val statusText = findViewById<TextView>(R.id.right_state_status_text)!!.text.toString()
        return statusText == context.getString(R.string.features_info_arming_action) &&
                findViewById<TextView>(R.id.right_state_status_text)!!.visibility == View.VISIBLE
    }

    /**
     * Whenever isFullArmAllowed is true, both icons are fully opaque. Otherwise, including
     * ARM_STAY_ONLY-style values outside the two full-arm modes, both are dimmed.
     */
    fun updateModeIconsAlpha() {
        if (isFullArmAllowed() && armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED) {
            findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = 1.0f
            findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = 1.0f
        } else if (isFullArmAllowed()) {
            findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = 1.0f
            findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = 1.0f
        } else if (!isFullArmAllowed()) {
            findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = dimmedAlpha
            findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = dimmedAlpha
        }
    }

    /**
     * When full arm is not allowed, the icon alpha is left as it is. updateView corrects it
     * afterwards through updateModeIconsAlpha.
     */
    fun showReady() {
        findViewById<ImageView>(R.id.night_mode_icon)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.arm_mode_icon)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
        findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
        cancelProgress()
        if (isFullArmAllowed()) {
            findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = 1.0f
            findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = 1.0f
            findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
            cancelProgress()
        }
    }

    /**
     * Start progress animation
     */
    fun startProgressAnimation() {
        findViewById<ImageView>(R.id.thumb_progress)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.thumb_circle)!!.setImageResource(R.drawable.ic_slider_thumb2)
        if (progressAnimator == null) {
            progressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                findViewById<ImageView>(R.id.thumb_progress)!!,
                PropertyValuesHolder.ofFloat("scaleX", 24f),
                PropertyValuesHolder.ofFloat("scaleY", 24f)
            )
            progressAnimator!!.duration = 1000
            progressAnimator!!.repeatCount = ValueAnimator.INFINITE
            progressAnimator!!.interpolator = FastOutSlowInInterpolator()
            progressAnimator!!.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    val size = resources.getDimensionPixelSize(R.dimen.thumb_progress_initial_size)
                    val resizeWidthAnimation = ResizeWidthAnimation(
                        view = findViewById<ImageView>(R.id.thumb_progress)!!, targetWidth = size, targetHeight = size
                    )
                    resizeWidthAnimation.startNow()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    val size = resources.getDimensionPixelSize(R.dimen.thumb_progress_initial_size)
                    val resizeWidthAnimation = ResizeWidthAnimation(
                        view = findViewById<ImageView>(R.id.thumb_progress)!!, targetWidth = size, targetHeight = size
                    )
                    resizeWidthAnimation.startNow()
                }
            })
        }
        if (progressAnimator != null && !progressAnimator!!.isStarted) {
            progressAnimator?.start()
        } else {
            progressAnimator?.resume()
        }
    }

    /**
     * Stops the pending reset, the SOS timer and the ring. Cancelling the ring fires its resize
     * callbacks. The animator is kept, so a later start restarts it from the beginning.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetHandler.removeMessages(Const.RESET_INTENT)
        sosTimer?.cancel()
        sosTimer = null
        progressAnimator?.cancel()
        this.clearAnimation()
        sliderStateListener = null
    }

    /**
     * Removes itself after the first call, so updateView runs from here only once. After that,
     * redraws come from the public setters.
     */
    override fun onGlobalLayout() {
        updateView()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        sliderStateListener?.onSliderMoving(true)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                findViewById<ConstraintLayout>(R.id.thumb)!!.clearAnimation()
                sliderStateListener?.onSliderThumbMove(true)
                sliderStateListener?.onSliderThumbTouch()
                setArrowsAlpha(1f)
                // Example: thumb x 40 with raw x 300 gives an offset of -260. A finger at 350 then
                // targets x 90, so the thumb moves the same 50 pixels as the finger.
                touchOffsetX = view.x - event.rawX
                touchOffsetY = view.y - event.rawY

                findViewById<ImageView>(R.id.arm_mode_icon)!!.alpha = dimmedAlpha
                findViewById<ImageView>(R.id.night_mode_icon)!!.alpha = dimmedAlpha
            }
            MotionEvent.ACTION_UP -> {
                sliderStateListener?.onSliderThumbMove(false)
                sliderStateListener?.onSliderMoving(false)
                sliderStateListener?.onSliderStopTouch()
                // LogicForSlider turns the state, edge hits, permissions and lastIntent into a
                // resting position and an optional intent. thumbPosition is stored before the
                // dispatch. The SOS timer is cancelled, so lifting the finger before the countdown
                // ends prevents Panic.
                val isAtLeft =
                    uiLogic.isThumbAtLeft(findViewById<ConstraintLayout>(R.id.thumb)!!)
                val isAtRight =
                    uiLogic.isThumbAtRight(findViewById<ConstraintLayout>(R.id.thumb)!!)
                val (positions, intentData) = LogicForSlider.findPositionAndIntent(
                    currentState = currentState,
                    isThumbAtRight = isAtRight,
                    isThumbAtLeft = isAtLeft,
                    isAllowedSimpleArm = isFullArmAllowed(),
                    isAllowedStayArm = armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED,
                    lastIntent = lastIntent
                )
                thumbPosition = positions
                intentData?.let {
                    dispatchIntent(it)
                }
                animateThumbTo(thumbPosition)
                updateModeIconsAlpha()
                sosTimer?.cancel()
                sosTimer = null
            }
            MotionEvent.ACTION_MOVE -> {
                // The direction is read from the thumb's position before this move. UiLogic then
                // clamps the finger target to the allowed x, and to the allowed y when bottom
                // moves are enabled.
                val x = event.rawX + touchOffsetX
                val y = event.rawY + touchOffsetY
                val moveDirection =
                    moveDirection
                val thumbOnBottomRails =
                    uiLogic.isThumbOnBottomRails(
                        direction = moveDirection,
                        currentThumbPosition = thumbPosition,
                        belt = findViewById<LinearLayout>(R.id.linearLayout2)!!,
                        thumb = view
                    )
                val afterMove =
                    uiLogic.findXAfterMove(
                        thumb = view,
                        awaitedXAfterUserAction = x,
                        isThumbOnBottomRails = thumbOnBottomRails,
                        currentThumbPosition = thumbPosition
                    )

                val afterMoveVertical: Float = if (isAllowedMoveToBottom) {
                    uiLogic.findYAfterMove(
                        awaitedYAfterUserAction = y,
                        direction = moveDirection,
                        currentThumbPosition = thumbPosition,
                        thumb = view,
                        belt = findViewById<LinearLayout>(R.id.linearLayout2)!!,
                        heightOfSlider = height.toFloat()
                    )
                } else {
                    view.y
                }


                // A zero-duration animation applies the clamped position, and the listener gets
                // onSliderMoveFinish from its end action.
                view.animate()
                    .x(afterMove)
                    .y(afterMoveVertical)
                    .setDuration(0)
                    .withEndAction {
                        sliderStateListener?.onSliderMoveFinish()
                    }
                    .start()
                // Progress is the distance from the rest position divided by the path length.
                // Example: guidelines at 0 and 500 with thumb width 100. From LeftTop the path is
                // 400, and x 100 gives 0.25. From RightTop the start is 400, and x 300 gives 0.25.
                // From CenterTop, with center 250, the path is 250, and x 250 gives a center of
                // 300, so 0.2. Any other rest position reports 1.
                val leftGuideLineX = findViewById<Guideline>(R.id.guideline_left)!!.x
                val rightGuideLineX = findViewById<Guideline>(R.id.guideline_right)!!.x
                val centerGuideLineX = findViewById<Guideline>(R.id.guideline_center)!!.x
                val fullPath: Float
                val leftDistance: Float
                val moveProgress: Float = when (this.thumbPosition) {
                    LeftTop -> {
                        fullPath = rightGuideLineX - leftGuideLineX - findViewById<ConstraintLayout>(R.id.thumb)!!.width
                        val startX = leftGuideLineX
                        val thumbX = findViewById<ConstraintLayout>(R.id.thumb)!!.x
                        leftDistance = abs(startX - thumbX)
                        leftDistance / fullPath
                    }
                    RightTop -> {
                        val startX = rightGuideLineX - findViewById<ConstraintLayout>(R.id.thumb)!!.width
                        fullPath = startX - leftGuideLineX
                        val thumbX = findViewById<ConstraintLayout>(R.id.thumb)!!.x
                        leftDistance = abs(startX - thumbX)
                        leftDistance / fullPath
                    }
                    CenterTop -> {
                        fullPath = abs(rightGuideLineX - centerGuideLineX)
                        val centerCurrent = findViewById<ConstraintLayout>(R.id.thumb)!!.x +
                                findViewById<ConstraintLayout>(R.id.thumb)!!.width / 2
                        leftDistance = abs(centerGuideLineX - centerCurrent)
                        leftDistance / fullPath
                    }
                    else -> {
                        1f
                    }
                }
                sliderStateListener?.onSliderMoveHorizontal(moveProgress)


                // Checked again with the direction and thumb read after the move, so it can differ
                // from the check made before moving.
                if (uiLogic.isThumbOnBottomRails(
                        direction = this.moveDirection,
                        currentThumbPosition = thumbPosition,
                        belt = findViewById<LinearLayout>(R.id.linearLayout2)!!,
                        thumb = findViewById<ConstraintLayout>(R.id.thumb)!!
                    )
                ) {
                    //listener moveToBottom with progress
                    val percentOfDowngoing: Float =
                        uiLogic.getPercentOfThumbGoingDownOnRails(
                            findViewById<LinearLayout>(R.id.linearLayout2)!!,
                            findViewById<ConstraintLayout>(R.id.thumb)!!,
                            height.toFloat()
                        )
                    // Reaching the bottom starts one countdown that ticks every 100 ms with the
                    // remaining milliseconds and dispatches Panic when it finishes. The timer is
                    // not set to null on finish, so staying at the bottom afterwards does not
                    // start another countdown.
                    val isOnPanicPosition: Boolean =
                        uiLogic.isThumbAtBottom(findViewById<ConstraintLayout>(R.id.thumb)!!, height.toFloat())
                    sliderStateListener?.onSliderMoveToBottom(percentOfDowngoing)

                    if (isOnPanicPosition) {

                        if (sosTimer == null) {
                            panicLocationAction?.invoke()
                            sosTimer = object : CountDownTimer(PanicHelper.timeForSosMills, 100) {
                                override fun onTick(millisUntilFinished: Long) {
                                    sliderStateListener?.onSliderAtBottomTick(millisUntilFinished.toInt())
                                }

                                override fun onFinish() {
                                    dispatchIntent(SliderIntent.Panic)
                                }
                            }
                            sosTimer?.start()
                        }
                    } else {
                        // Leaving the bottom while still on the rails cancels the countdown and
                        // tells the listener, so it can clear any tick display.
                        sosTimer?.cancel()
                        sosTimer = null
                        sliderStateListener?.onSliderAtBottomCancel()
                    }
                } else {
                    // Off the rails, these cancel callbacks are sent on every move event, not only
                    // on the move that leaves.
                    sliderStateListener?.onSliderAtBottomCancel()
                    sliderStateListener?.onSliderNotMoveToBottom()
                    sosTimer?.cancel()
                    sosTimer = null
                }
            }
            // Returns false for cancel, unlike the other handled actions. It does not run the
            // release logic, so the thumb stays where it was dropped.
            MotionEvent.ACTION_CANCEL -> {
                sosTimer?.cancel()
                sosTimer = null
                sliderStateListener?.onSliderAtBottomCancel()
                return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Set arming possibilities status
     * @param mode arm possibility
     */
    fun setArmPossibility(mode: ArmPossibility, sliderOperationState: SliderOperationState) {
        Log.i(LogTag.UIAction.name, "action: [set slider arm possibility to $mode]")
        armPossibility = mode
        setGeneralImages(sliderOperationState)
        updateView()
    }

    /**
     * Only the icon set changes with the operation state. The permission stays as it was, and a
     * full redraw follows.
     */
    fun setSliderColor(sliderOperationState: SliderOperationState) {
        setGeneralImages(sliderOperationState)
        updateView()
    }

    /**
     * Set countdown and refresh the delay state view
     * @param countdown countdown
     */
    fun setSliderCountdown(countdown: Int) {
        if (this.countdown != countdown) {
            this.countdown = countdown
            when (currentState) {
                SliderState.DISARM_DELAY -> {
                    showDisarmDelay()
                }
                SliderState.ARM_DELAY -> {
                    showArmDelay()
                }
                else -> {}
            }
        }
    }

    fun setSliderPanicLocationAction(action: () -> Unit) {
        panicLocationAction = action
    }

    /**
     * Removing a pending reset lets the state passed in win over the delayed reset to READY.
     */
    fun setSliderState(newState: SliderState) {
        currentState = newState
        resetHandler.removeMessages(Const.RESET_INTENT)
        updateView()
    }

    /**
     * set thumb icon drawable
     * @param icon thumb drawable
     */
    fun setThumbIcon(icon: Drawable) {
        // In CONNECTING, updateView starts the icon if it is an AnimationDrawable, so an animated
        // icon should be set before that state is applied.
        findViewById<ImageView>(R.id.thumb_icon)!!.setImageDrawable(icon)
    }

    fun updateView() {
        val currentState = currentState
        // This animates toward the stored position. That animation is cancelled below, and the x
        // and y set there place the thumb directly at the position mapped from the state.
        animateThumbTo(thumbPosition)
        // PANIC only starts the ring and leaves the labels as they were. CONNECTING renders like
        // READY and also starts an animated thumb icon.
        when (currentState) {
            SliderState.CONNECTING -> {
                showReady()
                val drawable = findViewById<ImageView>(R.id.thumb_icon)!!.drawable
                if (drawable != null && drawable is AnimationDrawable) {
                    drawable.start()
                }
            }
            SliderState.PANIC -> {
                startProgressAnimation()
            }
            SliderState.READY -> {
                showReady()
            }
            SliderState.ARMED -> {
                findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.right_state_status_text)!!.alpha = 1f
                findViewById<TextView>(R.id.right_state_status_text)!!.setText(R.string.features_info_disarm_action)
                hideModeIcons()
                findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
                cancelProgress()
            }
            SliderState.ARMED_STAY -> {
                findViewById<TextView>(R.id.left_state_status_text)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.left_state_status_text)!!.alpha = 1f
                findViewById<TextView>(R.id.left_state_status_text)!!.setText(R.string.features_info_disarm_action)
                hideModeIcons()
                findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.thumb)!!.setOnTouchListener(this@PanelStateArmDisarmSlider)
                cancelProgress()
            }
            SliderState.DISARM_DELAY -> showDisarmDelay()
            SliderState.ARM_DELAY -> showArmDelay()
        }
        // Takes the first pair in mappingStates whose state matches, or CenterTop if none does.
        // Any position chosen on release is therefore replaced on the next redraw.
        val newPosition =
            UiLogic.mappingStates.find { it.second == currentState }?.first ?: CenterTop
        thumbPosition = newPosition
        // Cancelling the 100 ms animation first stops it from pulling the thumb back after x and y
        // are set directly below.
        findViewById<ConstraintLayout>(R.id.thumb)!!.animate().cancel()


        findViewById<ConstraintLayout>(R.id.thumb)!!.x =
            uiLogic.getThumbXAxisValue(newPosition, findViewById<ConstraintLayout>(R.id.thumb)!!)
        findViewById<ConstraintLayout>(R.id.thumb)!!.y = uiLogic.getThumbYAxisValue(
            newPosition,
            findViewById<LinearLayout>(R.id.linearLayout2)!!,
            findViewById<ConstraintLayout>(R.id.thumb)!!,
            height.toFloat()
        )
        // Thumb icon visibility comes only from the state, which overrides the INVISIBLE or GONE
        // set by dispatchIntent.
        findViewById<ImageView>(R.id.thumb_icon)!!.visibility = ImageMapping.visibilityThumbIcon(
            currentState = currentState
        )
        updateModeIconsAlpha()


    }

    /**
     * Only visibility changes. The label's text and alpha stay as they were.
     */
    fun hideRightStatus() {
        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.INVISIBLE
    }

    fun showRightStatus() {
        findViewById<TextView>(R.id.right_state_status_text)!!.visibility = View.VISIBLE
    }

    /**
     * Posts the reset immediately, but it runs later on the main looper, not inside this call. A
     * delayed reset that is already queued is not removed and will fire again.
     */
    fun resetOperation() {
        resetHandler.sendEmptyMessage(Const.RESET_INTENT)
    }

}
