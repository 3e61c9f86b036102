/*
 * Shows a password's strength as a line of text, a PasswordComplexityIndicator and an optional
 * info box, all driven by one PasswordComplexityData passed to setComplexity. For NONE a plain
 * base text in the default color is shown. For other levels a format string receives the level
 * word, and the text from the format's last space to the end is colored by level. The current data
 * is kept in a field so onSaveInstanceState can parcel it, and onRestoreInstanceState reapplies it
 * through setComplexity.
 */
package kz.albevo.authentication.settings.password.complexity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kz.albevo.authentication.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, including the (Context,
 * AttributeSet) one used when the view is inflated from XML.
 */
class DefaultPasswordComplexityView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), PasswordComplexityView {

    /**
     * Last applied data, kept for saving instance state; it starts at NONE.
     */
    private var passwordComplexityData: PasswordComplexityData =
        PasswordComplexityData(PasswordComplexity.NONE)

    private val passwordComplexityTextView: TextView
    private val passwordComplexityIndicator: PasswordComplexityIndicator
    private val passwordComplexityInfoContainer: View
    private val passwordComplexityInfoTextView: TextView
    private val passwordComplexityTextFmt =
        resources.getString(R.string.layout_password_complexity_text_fmt)

    /**
     * Position of the last space in the raw format string. Formatting leaves the text before the
     * placeholder unchanged, so when the placeholder follows that space, the same index in the
     * result starts at the level word and the span covers it to the end.
     */
    private var complexityTextSpanIndex: Int = passwordComplexityTextFmt.indexOfLast {
        it == TEXT_DIVIDER_CHAR
    }

    /**
     * Runs after the property initializers above, since Kotlin runs them in declaration order;
     * every view property without an initializer must be set here.
     */
    init {
        // Inflates the layout with this view as parent, so the inflated children are attached to
        // it.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_password_complexity_view, this, true)

        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL

        // Before the view is added to any parent, rootView is this view itself, so these lookups
        // find the inflated children.
        passwordComplexityTextView =
            rootView.findViewById(R.id.layout_password_complexity_view_text)

        passwordComplexityIndicator =
            rootView.findViewById(R.id.layout_password_complexity_view_seek_bar)

        passwordComplexityInfoContainer =
            rootView.findViewById(R.id.layout_password_complexity_info_container)

        passwordComplexityInfoTextView =
            rootView.findViewById(R.id.layout_password_complexity_info_text_view)
    }

    /**
     * Wraps the superclass state and adds the current complexity data.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        return PasswordComplexityViewSavedState(superState).apply {
            passwordComplexityData = this@DefaultPasswordComplexityView.passwordComplexityData
        }
    }

    /**
     * Superclass state is restored first, then the saved data is reapplied so the text, indicator
     * and info box all match it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as PasswordComplexityViewSavedState).let { defaultPasswordComplexityViewState ->
            super.onRestoreInstanceState(defaultPasswordComplexityViewState.superState)
            setComplexity(defaultPasswordComplexityViewState.passwordComplexityData)
        }
    }

    /**
     * Stores the data, then updates the text, the indicator and the info box from it; each call
     * replaces all three.
     */
    override fun setComplexity(complexityData: PasswordComplexityData) {
        passwordComplexityData = complexityData

        setComplexityText(passwordComplexityData.passwordComplexity)
        passwordComplexityIndicator.setComplexity(passwordComplexityData.passwordComplexity)
        setComplexityInfoText(passwordComplexityData.infoMessageResId)
    }

    override fun showPasswordComplexityView() = this.show()

    override fun hidePasswordComplexityView() = this.gone()

    private fun setComplexityText(complexity: PasswordComplexity) {
        // NONE shows the base text instead of a formatted one.
        if (complexity == PasswordComplexity.NONE) {
            setBaseComplexityText()
            return
        }

        val complexityText = getComplexityText(complexity)
        val complexityTextColor = getComplexityTextColor(complexity)

        // The level word fills the format's placeholder. Only the span from
        // complexityTextSpanIndex to the end takes the level color; the rest keeps the text view's
        // current color.
        val resultText = String.format(passwordComplexityTextFmt, complexityText)
        val resultTextSpannable = SpannableString(resultText).apply {
            this.setSpan(
                ForegroundColorSpan(complexityTextColor),
                complexityTextSpanIndex,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        passwordComplexityTextView.text = resultTextSpannable
    }

    /**
     * The base text is set as plain text, and the whole view's text color becomes the default
     * color.
     */
    private fun setBaseComplexityText() {
        passwordComplexityTextView.text =
            passwordComplexityTextView.resources
                .getString(R.string.layout_password_complexity_text)
        passwordComplexityTextView.setTextColor(getComplexityTextColor(PasswordComplexity.NONE))
    }

    private fun setComplexityInfoText(@StringRes complexityInfoTextResId: Int?) {
        // A null resource id hides the info box; otherwise the box gets that text and is shown.
        if (complexityInfoTextResId == null) {
            passwordComplexityInfoContainer.gone()
            return
        }

        passwordComplexityInfoTextView.text =
            resources.getString(complexityInfoTextResId)

        passwordComplexityInfoContainer.show()
    }

    /**
     * NONE falls to the else branch, but setComplexityText returns before calling this for NONE.
     */
    private fun getComplexityText(
        complexity: PasswordComplexity
    ): String = when (complexity) {
        PasswordComplexity.EASY ->
            resources.getString(R.string.password_complexity_easy)
        PasswordComplexity.MEDIUM ->
            resources.getString(R.string.password_complexity_medium)
        PasswordComplexity.DIFFICULT ->
            resources.getString(R.string.password_complexity_difficult)
        else -> EMPTY_STRING
    }

    @ColorInt
    private fun getComplexityTextColor(complexity: PasswordComplexity): Int {
        // NONE and any other value map to the default color; ContextCompat resolves it against
        // this view's context.
        val colorRes = when (complexity) {
            PasswordComplexity.EASY -> R.color.password_complexity_color_easy
            PasswordComplexity.MEDIUM -> R.color.password_complexity_color_medium
            PasswordComplexity.DIFFICULT -> R.color.password_complexity_color_difficult
            else -> R.color.password_complexity_color_default
        }

        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Parcelable state that carries the complexity data next to the superclass state.
     */
    private class PasswordComplexityViewSavedState : BaseSavedState {

        var passwordComplexityData: PasswordComplexityData =
            PasswordComplexityData(PasswordComplexity.NONE)

        override fun writeToParcel(out: Parcel?, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the superclass state, and the Parcel constructor reads it back in the
            // same order; the data class is Serializable, so it goes in as one value.
            out?.writeSerializable(passwordComplexityData)
        }

        companion object {

            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up
             * to rebuild the state.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordComplexityViewSavedState> {
                override fun createFromParcel(source: Parcel): PasswordComplexityViewSavedState {
                    return PasswordComplexityViewSavedState(source)
                }

                override fun newArray(size: Int): Array<PasswordComplexityViewSavedState?> {
                    return arrayOfNulls<PasswordComplexityViewSavedState>(size)
                }
            }
        }

        constructor(parcel: Parcel) : super(parcel) {
            // Reads the value written by writeToParcel; a missing or wrong-typed value falls back
            // to NONE.
            passwordComplexityData =
                (parcel.readSerializable() as? PasswordComplexityData)
                    ?: PasswordComplexityData(
                        PasswordComplexity.NONE
                    )
        }

        /**
         * Used when saving: it wraps the superclass state, and the data is assigned right after.
         */
        constructor(parcelable: Parcelable?) : super(parcelable)
    }
}

private const val EMPTY_STRING = ""
/**
 * Marks where the colored part of the complexity text starts.
 */
private const val TEXT_DIVIDER_CHAR = ' '
