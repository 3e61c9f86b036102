/*
 * Android button that collapses from a text-and-icon form into a small rounded icon-only shape and
 * expands back, driven by a seven-value state machine. The first onDraw records the laid-out width
 * and text and marks the button EXPANDED. After that, startAnimation is accepted only in EXPANDED
 * and revertAnimation only in COLLECTED. Each runs a lazily built AnimatorSet that animates the
 * background corner radius, layout width and height, and horizontal translation together, while
 * listener callbacks move the state and hide or restore the text. The draw after each animation
 * ends completes the transition, and in the collected form the icon bitmap is painted centred on
 * the canvas.
 */
package uz.avtoelon.advertlist.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.math.abs
import kz.albevo.kolesadesign.R as DesignR
import kz.albevo.sdk.util.extension.getDrawableCompat
import kz.albevo.sdk.util.extension.view.hideDrawables
import kz.albevo.sdk.util.extension.view.setDrawableStart
import uz.avtoelon.R

/**
 * A button that morphs from its text form into a compact rounded icon and back.
 *
 * @see androidx.appcompat.widget.AppCompatButton
 */
class SaveSearchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), Drawable.Callback, LifecycleObserver {

    /**
     * Read-only view of the morph state for callers; only the class's own animation callbacks and
     * onDraw change it.
     */
    val state: State
        get() = _state

    /**
     * Starts at BEFORE_DRAW so the first onDraw can capture the measured width before any
     * animation is allowed.
     */
    private var _state: State = State.BEFORE_DRAW

    //region animators
    private val morphAnimator by lazy {
        // Built on the first startAnimation, so every captured value (heights, widths, root width,
        // initialState) is read once then and reused for later morphs; the EXPANDED guard means
        // initialState already holds the laid-out width by this time.
        AnimatorSet().apply {
            // The translation target is half the root width minus the right margin, e.g. a 1080 px
            // root gives 540 - rightMargin; integer division drops any odd pixel.
            playTogether(
                cornerAnimator(drawableBackground, initialCorner, finalCorner),
                widthAnimator(this@SaveSearchButton, initialState.initialWidth, finalWidth),
                heightAnimator(this@SaveSearchButton, initialHeight, finalHeight),
                translationXAnimator(this@SaveSearchButton, (rootView.width / 2 - rightMargin).toFloat())
            )
            // Start hides text and icon; end sets MORPHING_END, which the next onDraw turns into
            // COLLECTED.
            addListener(morphListener(::morphStart, ::morphEnd))
        }
    }
    private val morphRevertAnimator by lazy {
        // Mirrors morphAnimator: the same four properties are animated back to their initial
        // values, and translation returns to 0.
        AnimatorSet().apply {
            playTogether(
                cornerAnimator(drawableBackground, finalCorner, initialCorner),
                widthAnimator(this@SaveSearchButton, finalWidth, initialState.initialWidth),
                heightAnimator(this@SaveSearchButton, finalHeight, initialHeight),
                translationXAnimator(this@SaveSearchButton, START_TRANSLATION_X_ANIMATOR)
            )
            // End restores text and icon and sets MORPHING_REVERT_END, which the next onDraw turns
            // into EXPANDED.
            addListener(morphListener(::morphRevertStart, ::morphRevertEnd))
        }
    }
    //endregion

    //region attributes
    @Px
    private var initialCorner: Float = 0f
    @Px
    private var finalCorner: Float = 0f
    //endregion

    //region dimensions
    private val finalHeight by lazy { height }
    /**
     * Both heights are read from height on first access, which happens while morphAnimator is
     * being built.
     */
    private val initialHeight by lazy { height }
    private val finalWidth by lazy {
        val padding = Rect()
        drawableBackground.getPadding(padding)
        // Example: height 48 with background padding top 12 and left 16 gives 48 - 2 * 4 = 40.
        finalHeight - 2 * (abs(padding.top - padding.left)) // to compute square dimension
    }
    private val saveSearchDrawableResId = R.drawable.ic_button_save_search
    /**
     * Converted to a bitmap once at construction; if it is null the collected form draws no icon.
     */
    private val saveSearchBitmap = context.getDrawableCompat(saveSearchDrawableResId)?.toBitmap()
    //endregion

    @Px
    private val iconHorizontalPadding = resources.getDimensionPixelSize(DesignR.dimen.padding_8x)
    @Px
    private val rightMargin = resources.getDimensionPixelSize(DesignR.dimen.margin_36x)

    /**
     * Assigned in initAttributes during init; the corner animators change its GradientDrawable
     * directly.
     */
    private lateinit var drawableBackground: Drawable
    /**
     * Holds width 0 until the first onDraw replaces it, because the view is not yet laid out
     * during init.
     */
    private var initialState: InitialState

    /**
     * Kotlin runs property initializers and this block in textual order, so this block must stay
     * below iconHorizontalPadding, saveSearchBitmap and the resource ids it uses.
     */
    init {
        initialState = InitialState(width, text)
        _state = State.BEFORE_DRAW

        gravity = Gravity.CENTER
        initAttributes(attrs, defStyleAttr)
        setSaveSearchIconInTextView()
        addLifecycleObserver(context, this)
    }

    /**
     * super draws background and text first, so the icon bitmap lands on top; states without a
     * branch, including both MORPHING_*_START states and EXPANDED, draw nothing extra.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (_state) {
            State.BEFORE_DRAW -> {
                _state = State.EXPANDED
                saveInitialState()
            }
            State.MORPHING_END -> {
                _state = State.COLLECTED
                drawSaveSearchIconInCanvas(canvas)
            }
            State.COLLECTED -> drawSaveSearchIconInCanvas(canvas)
            State.MORPHING_REVERT_END -> _state = State.EXPANDED
            else -> return
        }
    }

    /**
     * end() is called while listeners are still attached, so a running set jumps to its final
     * values and its end callback still updates the state before the listeners are removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        disposeAnimator(morphAnimator)
        disposeAnimator(morphRevertAnimator)
    }

    /**
     * Ignored unless fully expanded, which rejects calls made before the first draw and during
     * either animation.
     */
    fun startAnimation() {
        if (_state != State.EXPANDED) return

        startMorphAnimation()
    }

    /**
     * Ignored unless collected, that is, after a morph has finished and been drawn.
     */
    fun revertAnimation() {
        if (_state != State.COLLECTED) return

        startMorphRevertAnimation()
    }

    private fun saveInitialState() {
        initialState = InitialState(
            width,
            text
        )
    }

    /**
     * Both typed arrays are null when attrs is null; the default background resource is loaded
     * regardless, and a missing drawable throws IllegalArgumentException.
     */
    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.SaveSearchButton,
                defStyleAttr,
                0
            )
        }
        val backgroundTypedArray = attrs?.let {
            context.obtainStyledAttributes(
                it,
                intArrayOf(android.R.attr.background),
                defStyleAttr,
                0
            )
        }

        // A new mutated copy from constantState, so changing its corner radius does not alter
        // other drawables loaded from the same resource.
        val drawableBackground = (context.getDrawableCompat(R.drawable.bg_save_search_button_default)
                ?: throw IllegalArgumentException("Drawable not determined"))
                .let { it.constantState?.newDrawable()?.mutate() ?: it }
        this.drawableBackground = drawableBackground
        background = drawableBackground

        // With no attrs the corner fields keep 0f rather than the DEFAULT_ constants.
        typedArray?.config()

        typedArray?.recycle()
        backgroundTypedArray?.recycle()
    }

    /**
     * Absent attributes fall back to a 0 px initial radius and a 100 px final radius.
     */
    private fun TypedArray.config() {
        initialCorner = getDimension(R.styleable.SaveSearchButton_ssb_initialCornerAngle, DEFAULT_INITIAL_CORNER_ANGLE)
        finalCorner = getDimension(
            R.styleable.SaveSearchButton_ssb_finalCornerAngle,
            DEFAULT_FINAL_CORNER_ANGLE
        )
    }

    /**
     * Also called after a revert to put the icon back once hideInitialState has removed it.
     */
    private fun setSaveSearchIconInTextView() {
        setDrawableStart(saveSearchDrawableResId)
        compoundDrawablePadding = iconHorizontalPadding
    }

    /**
     * Centres the icon with integer division: width 40 and bitmap width 24 give left 8.
     */
    private fun drawSaveSearchIconInCanvas(canvas: Canvas) {
        saveSearchBitmap ?: return

        val left = (width - saveSearchBitmap.width) / 2
        val top = (height - saveSearchBitmap.height) / 2

        canvas.drawBitmap(saveSearchBitmap, left.toFloat(), top.toFloat(), null)
    }

    private data class InitialState(
        val initialWidth: Int,
        val initialText: CharSequence
    )

    //region morph
    private fun morphStart() {
        /**
         * Runs at animation start, so the text vanishes before the shape shrinks.
         */
        hideInitialState()
        _state = State.MORPHING_START
    }

    private fun morphEnd() {
        _state = State.MORPHING_END
    }

    private fun morphRevertStart() {
        _state = State.MORPHING_REVERT_START
    }

    private fun morphRevertEnd() {
        // Text and icon return only after the shape has grown back to its full width.
        recoverInitialState()
        _state = State.MORPHING_REVERT_END
    }

    private fun recoverInitialState() {
        text = initialState.initialText
        setSaveSearchIconInTextView()
    }

    private fun hideInitialState() {
        text = null
        hideDrawables()
    }

    private fun startMorphAnimation() {
        morphAnimator.start()
    }

    private fun startMorphRevertAnimation() {
        morphRevertAnimator.start()
    }
    //endregion

    //region animators
    private fun cornerAnimator(
        drawable: Drawable,
        initialValue: Float,
        finalValue: Float
    ): ObjectAnimator {
        // ObjectAnimator calls the target's setCornerRadius through this property name on every
        // frame.
        return ObjectAnimator.ofFloat(
            parseGradientDrawable(drawable),
            "cornerRadius",
            initialValue,
            finalValue
        )
    }

    private fun widthAnimator(
        view: View,
        initialValue: Int,
        finalValue: Int
    ): ValueAnimator {
        // Width is driven through layout params, so each frame triggers a new layout pass.
        return ValueAnimator.ofInt(initialValue, finalValue).apply {
            addUpdateListener {
                updateWidth(view, it.animatedValue as Int)
            }
        }
    }

    private fun heightAnimator(
        view: View,
        initialValue: Int,
        finalValue: Int
    ): ValueAnimator {
        return ValueAnimator.ofInt(initialValue, finalValue).apply {
            addUpdateListener {
                updateHeight(view, it.animatedValue as Int)
            }
        }
    }

    /**
     * With a single value, the animation starts from the view's current translationX.
     */
    private fun translationXAnimator(view: View, translation: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_X,
            translation
        )
    }

    /**
     * Forwards start and end events; the end function also runs when a set is cancelled, because
     * cancel is followed by onAnimationEnd.
     */
    private fun morphListener(morphStartFn: () -> Unit, morphEndFn: () -> Unit) = object: AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            morphStartFn()
        }

        override fun onAnimationEnd(animation: Animator) {
            morphEndFn()
        }
    }
    //endregion

    //region parsers/updaters
    private fun parseGradientDrawable(drawable: Drawable): GradientDrawable {
        // A StateListDrawable is accepted only if its current drawable is a GradientDrawable, and
        // the one current when the animator is built is the one animated; anything else throws.
        return when (drawable) {
            is GradientDrawable -> drawable
            is StateListDrawable -> {
                if (drawable.current is GradientDrawable) {
                    drawable.current as GradientDrawable
                } else throw RuntimeException(
                    "Error reading background... Use a shape in xml!"
                )
            }
            else -> throw RuntimeException("Error reading background... Use a shape in xml!")
        }
    }

    /**
     * Reassigning the params object is what makes the view request a new layout; changing its
     * fields alone would not.
     */
    private fun updateWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    private fun updateHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        view.layoutParams = layoutParams
    }
    //endregion

    //region utils
    private fun disposeAnimator(animator: Animator) {
        animator.end()
        animator.removeAllListeners()
        animator.cancel()
    }

    private fun addLifecycleObserver(context: Context, observer: LifecycleObserver) {
        // LifecycleOwner is checked first, so an activity that is both an owner and a theme
        // wrapper registers directly; theme wrappers are unwrapped recursively, and any other
        // context registers nothing, leaving dispose uncalled.
        when (context) {
            is LifecycleOwner -> context.lifecycle.addObserver(observer)
            is ContextThemeWrapper -> addLifecycleObserver(context.baseContext, observer)
            is androidx.appcompat.view.ContextThemeWrapper ->
                addLifecycleObserver(context.baseContext, observer)
        }
    }
    //endregion

    enum class State {
        BEFORE_DRAW,
        MORPHING_START,
        /**
         * Set by the end of a morph and turned into COLLECTED on the next draw.
         */
        MORPHING_END,
        /**
         * Stable state while the icon-only form is shown; EXPANDED is the stable text form.
         */
        COLLECTED,
        MORPHING_REVERT_START,
        MORPHING_REVERT_END,
        EXPANDED
    }
}

private const val CORNER_RADIUS_PROPERTY_NAME = "cornerRadius"

/**
 * Revert translation target, which returns the button to its laid-out position.
 */
private const val START_TRANSLATION_X_ANIMATOR = 0F

/**
 * Used only when the styled attribute is absent from an existing typed array.
 */
private const val DEFAULT_INITIAL_CORNER_ANGLE = 0F

private const val DEFAULT_FINAL_CORNER_ANGLE = 100F
