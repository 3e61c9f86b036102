/*
 * A CardView wrapping an inflated Button and ProgressBar that switches between a normal look and a
 * loading state. In init, setupAttributes reads pb_buttonType, and reDrawView turns it into a
 * background, text colour and elevation kept in fields. setEnabled, showProgress and stopProgress
 * swap between those stored values and a fixed disabled look, so the fields hold what gets
 * restored.
 */
package kz.albevo.kolesadesign.buttons

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.Button
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val button: Button
    private val progressBar: ProgressBar
    /**
     * Kept apart from the Button's text so stopProgress can restore the label that showProgress
     * blanks.
     */
    private var text: String? = null
    private val disabledButtonTextColor = ContextCompat.getColor(context, R.color.text_primary_transparent_60)
    private val disabledButtonBackground =
        ContextCompat.getDrawable(context, R.drawable.bg_grey_progress_button_rounded)
    private val elevationRaised: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.elevation_2x).toFloat()
    }

    private val noElevation: Float = 0.0f
    /**
     * Elevation to restore when enabled or after loading; noElevation is used while disabled or
     * loading.
     */
    private var elevationValue = noElevation

    private var buttonType: Int = 0

    private var buttonBackground: Drawable? = null
    private var textColor = ContextCompat.getColor(context, R.color.text_primary)

    /**
     * Property initializers above run first. Inflation and lookup must precede setupAttributes,
     * whose setText writes to the Button, and reDrawView must follow it because it reads
     * buttonType.
     */
    init {
        inflate(context, R.layout.layout_progress_button, this)
        button = findViewById(R.id.layout_progress_button_button)
        progressBar = findViewById(R.id.layout_progress_button_progress_bar)

        radius = resources.getDimension(R.dimen.corner_radius_8x)

        setupAttributes(attrs)
        reDrawView()
    }

    /**
     * Clicks are handled by the inner Button, so while the Button is disabled the listener does
     * not fire.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * Stored as the enabled background so setEnabled(true) brings it back; the card's own
     * background is left alone.
     */
    override fun setBackground(drawable: Drawable) {
        buttonBackground = drawable
        button.background = drawable
    }

    fun setText(strText: String?) {
        text = strText ?: ""
        button.text = strText ?: ""
    }

    /**
     * Parses strings such as "#1E88E5" with Color.parseColor, which throws
     * IllegalArgumentException for an unknown format.
     */
    fun setTextColor(color: String) {
        setTextColor(Color.parseColor(color))
    }

    fun setTextColor(color: Int) {
        textColor = color
        button.setTextColor(color)
    }

    fun elevate() {
        elevationValue = elevationRaised
        elevation = elevationValue
    }

    fun unElevate() {
        elevationValue = noElevation
        elevation = elevationValue
    }

    /**
     * Setting isEnabled goes through the setEnabled override, which restores the stored
     * background, text colour and elevation.
     */
    fun stopProgress() {
        progressBar.gone()
        button.text = text
        isEnabled = true
        elevation = elevationValue
    }

    /**
     * Blanks only the Button's label and keeps text for stopProgress. Disabling swaps in the
     * disabled background and text colour.
     */
    fun showProgress() {
        progressBar.show()
        button.text = ""
        isEnabled = false
        elevation = noElevation
    }

    /**
     * Enables or disables the card and the Button together. It then applies either the stored look
     * or the disabled look with no elevation.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled

        if (enabled) {
            button.background = buttonBackground
            button.setTextColor(textColor)
            elevation = elevationValue
        } else {
            button.background = disabledButtonBackground
            button.setTextColor(disabledButtonTextColor)
            elevation = noElevation
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without attrs, buttonType stays 0 and the default style applies.
        attrs ?: return

        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ProgressButton, 0, 0
        )

        val labelText = typedArray.getString(R.styleable.ProgressButton_pb_label_text)

        if (!labelText.isNullOrEmpty()) {
            setText(labelText)
        }

        buttonType = typedArray.getInt(R.styleable.ProgressButton_pb_buttonType, 0)

        typedArray.recycle()
    }

    /**
     * Types 1 to 4 each pick their own drawable, colour and elevation, and any other value, such
     * as 0 or 7, falls to the else branch. For example, type 4 gives no elevation, the
     * bg_rounded_8_light_blue_button background and blue_primary text.
     */
    private fun reDrawView() {
        when (buttonType) {
            1 -> {
                elevationValue = elevationRaised
                buttonBackground = ContextCompat
                    .getDrawable(context, R.drawable.bg_white_progress_button_rounded)
                textColor = ContextCompat.getColor(context, R.color.red)
            }
            2 -> {
                elevationValue = elevationRaised
                buttonBackground = ContextCompat
                    .getDrawable(context, R.drawable.bg_white_progress_button_rounded)
                textColor = ContextCompat.getColor(context, R.color.blue_primary)
            }
            3 -> {
                elevationValue = elevationRaised
                buttonBackground = ContextCompat
                    .getDrawable(context, R.drawable.bg_rounded_8_blue_button)
                textColor = ContextCompat.getColor(context, R.color.white)
            }
            4 -> {
                elevationValue = noElevation
                buttonBackground = ContextCompat
                    .getDrawable(context, R.drawable.bg_rounded_8_light_blue_button)
                textColor = ContextCompat.getColor(context, R.color.blue_primary)
            }
            else -> {
                elevationValue = noElevation
                buttonBackground = ContextCompat
                    .getDrawable(context, R.drawable.bg_yellow_progress_button_rounded)
                textColor = ContextCompat.getColor(context, R.color.text_primary)
            }
        }

        elevation = elevationValue
        button.background = buttonBackground
        button.setTextColor(textColor)
    }
}
