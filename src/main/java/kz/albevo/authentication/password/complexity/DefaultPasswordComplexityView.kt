/*
 * Shows how strong a password is as three stacked parts: a label whose trailing word is colored by
 * level, an indicator bar, and an optional info message. setComplexity is the one entry point. It
 * stores the data, then updates the label, the indicator and the info container in that order. The
 * label's format string is read once at construction, and its last space marks where the colored
 * span begins. The stored data is written into a custom saved state as a Serializable, and on
 * restore it is replayed through setComplexity.
 */
package kz.albevo.authentication.password.complexity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.password.complexity.PasswordComplexity
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityData
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityIndicator
import kz.albevo.authentication.settings.password.complexity.PasswordComplexityView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class DefaultPasswordComplexityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PasswordComplexityView {

    /**
     * Starts at NONE with no info message, so restoring a state saved before any setComplexity
     * call shows the base text and hides the info container.
     */
    private var passwordComplexityData: PasswordComplexityData = PasswordComplexityData(PasswordComplexity.NONE)

    private val passwordComplexityTextView: TextView
    private val passwordComplexityIndicator: PasswordComplexityIndicator
    private val passwordComplexityInfoContainer: View
    private val passwordComplexityInfoTextView: TextView

    private val passwordComplexityTextFmt: String
    /**
     * Index of the last space in the unformatted string, reused as the span start on the formatted
     * text. For "Strength: %s" it is 9, so "Strength: Easy" colors " Easy" (9 to 14). The %s must
     * come after that space, and a format with no space gives -1, which setSpan rejects.
     */
    private var complexityTextSpanIndex: Int

    /**
     * Inflating with attachToRoot true puts the layout's children directly into this LinearLayout.
     * The layout params set next replace any from XML attributes.
     */
    init {
        // Inflate view.
        LayoutInflater.from(context).inflate(R.layout.layout_password_complexity_view, this, true)
        // Set up base layout.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        // Get UI components.
        passwordComplexityTextView = rootView.findViewById(R.id.layout_password_complexity_view_text)
        // No parent exists yet during construction, so rootView is this view itself and the
        // lookups search only the inflated layout.
        passwordComplexityIndicator = rootView.findViewById(R.id.layout_password_complexity_view_seek_bar)
        passwordComplexityInfoContainer = rootView.findViewById(R.id.layout_password_complexity_info_container)
        passwordComplexityInfoTextView = rootView.findViewById(R.id.layout_password_complexity_info_text_view)

        // Text fmt must contain ONLY ONE java-style parameter (%s) formatting.
        // So, the colored span starts at the last space of the format.
        passwordComplexityTextFmt = resources
            .getString(R.string.layout_password_complexity_text_fmt)
        complexityTextSpanIndex = passwordComplexityTextFmt.indexOfLast { it == ' ' }
    }

    /**
     * Wraps the parent's state so the current complexity data survives recreation.
     */
    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        return PasswordComplexityViewSavedState(parcelable).apply {
            passwordComplexityData = this@DefaultPasswordComplexityView.passwordComplexityData
        }
    }

    /**
     * Expects the state built by onSaveInstanceState. The super state goes back to LinearLayout
     * first, then the saved data is reapplied so the text, indicator and info container all match
     * it again.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val viewState = state as PasswordComplexityViewSavedState
        super.onRestoreInstanceState(viewState.superState)
        setComplexity(viewState.passwordComplexityData)
    }

    /**
     * - Set the password complexity view.
     *
     * @see PasswordComplexityData
     */
    override fun setComplexity(complexityData: PasswordComplexityData) {
        // Stored before the UI is updated, so a later save captures the latest data.
        this.passwordComplexityData = complexityData
        setComplexityText(complexityData.passwordComplexity)
        passwordComplexityIndicator.setComplexity(passwordComplexityData.passwordComplexity)
        // A null id hides the info container, and any other id shows its text.
        setComplexityInfoText(passwordComplexityData.infoMessageResId)
    }

    override fun showPasswordComplexityView() {
        show()
    }

    override fun hidePasswordComplexityView() {
        gone()
    }

    /**
     * Sets text to [passwordComplexityTextView] based on [complexity] param.
     *
     * @param complexity Password complexity level.
     */
    private fun setComplexityText(complexity: PasswordComplexity) {
        // NONE shows the plain base string and colors the whole TextView. The other levels color
        // only a span.
        if (complexity == PasswordComplexity.NONE) {
            setBaseComplexityText()
        } else {
            // Complexity text.
            val complexityText: String = getComplexityText(complexity)
            // Only the span gets this color. The rest keeps whatever TextView color was set
            // before, which is the default color after a NONE call.
            val complexityTextColor: Int = getComplexityTextColor(complexity)
            // String.format uses the default locale to fill the single %s with the level word.
            val modifiedText = String.format(
                passwordComplexityTextFmt,
                complexityText
            )
            val spannableText = SpannableString(modifiedText)
            // Colors from the last-space index to the end of the text, which covers the level word
            // and the space before it.
            spannableText.setSpan(
                ForegroundColorSpan(complexityTextColor),
                complexityTextSpanIndex,
                spannableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Set text.
            passwordComplexityTextView.text = spannableText
        }
    }

    /**
     * Sets base complexity text to [passwordComplexityTextView].
     */
    private fun setBaseComplexityText() {
        passwordComplexityTextView.text = passwordComplexityTextView
            .resources.getString(R.string.layout_password_complexity_text)

        passwordComplexityTextView.setTextColor(
            getComplexityTextColor(PasswordComplexity.NONE)
        )
    }

    /**
     * - Shows text in info container based on [complexityInfoTextResId] param.
     * - Hides info container if passed resource id is null.
     *
     * @param complexityInfoTextResId Text message id for info container.
     */
    private fun setComplexityInfoText(complexityInfoTextResId: Int?) {
        // Any non-null id is looked up as a string resource, and an unknown id makes getString
        // throw.
        if (complexityInfoTextResId == null) {
            // Hide info container if passed resource id is null.
            passwordComplexityInfoContainer.gone()
        } else {
            // Show info container.
            passwordComplexityInfoTextView.text = resources.getString(complexityInfoTextResId)
            passwordComplexityInfoContainer.show()
        }
    }

    /**
     * Returns complexity text based on [complexity] param.
     *
     * @param complexity Password complexity level.
     */
    private fun getComplexityText(complexity: PasswordComplexity): String {
        // NONE and any other level fall to an empty string. setComplexityText never asks for NONE
        // because it branches away first.
        return when (complexity) {
            PasswordComplexity.EASY -> resources.getString(R.string.password_complexity_easy)
            PasswordComplexity.MEDIUM -> resources.getString(R.string.password_complexity_medium)
            PasswordComplexity.DIFFICULT -> resources.getString(R.string.password_complexity_difficult)
            else -> ""
        }
    }

    /**
     * Returns complexity color based on [complexity] param.
     *
     * @param complexity Password complexity level.
     */
    private fun getComplexityTextColor(complexity: PasswordComplexity): Int {
        val colorResId: Int = when (complexity) {
            PasswordComplexity.EASY -> R.color.password_complexity_color_easy
            PasswordComplexity.MEDIUM -> R.color.password_complexity_color_medium
            PasswordComplexity.DIFFICULT -> R.color.password_complexity_color_difficult
            else -> R.color.password_complexity_color_default
        }
        // ContextCompat resolves the color resource through this view's context.
        return ContextCompat.getColor(context, colorResId)
    }

    private class PasswordComplexityViewSavedState : BaseSavedState {

        var passwordComplexityData: PasswordComplexityData = PasswordComplexityData(PasswordComplexity.NONE)

        /**
         * Read path used by CREATOR. It reads the Serializable after the super state, the same
         * order writeToParcel writes them. A null or foreign object falls back to NONE.
         */
        constructor(parcel: Parcel) : super(parcel) {
            val serializable = parcel.readSerializable() as? PasswordComplexityData
            passwordComplexityData = serializable ?: PasswordComplexityData(PasswordComplexity.NONE)
        }

        /**
         * Save path, wrapping the parent's state with the data left at its NONE default until set.
         */
        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Must stay after the super write so the Parcel constructor reads the fields in
            // matching order.
            out.writeSerializable(passwordComplexityData)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordComplexityViewSavedState> {
                override fun createFromParcel(parcel: Parcel): PasswordComplexityViewSavedState =
                    PasswordComplexityViewSavedState(parcel)

                override fun newArray(size: Int): Array<PasswordComplexityViewSavedState?> =
                    arrayOfNulls(size)
            }
        }
    }
}
