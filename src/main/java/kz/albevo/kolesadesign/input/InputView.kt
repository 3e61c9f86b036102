/*
 * Wraps an EditText from layout_input_view with a title, an icon, a description, error and warning
 * messages, symbol counters and an optional clear button, and tracks error, warning and icon state
 * in flags. setError switches the field to the error look, and clearError undoes it. clearError
 * runs on every text change but returns at once unless isError is set, and it also removes any
 * warning that is shown. setIcon records the shown icon so that clearError can bring it back after
 * setError hid it.
 */
package kz.albevo.kolesadesign.input

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import androidx.core.widget.doAfterTextChanged
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.kolesadesign.utils.setTextColorRes
import kz.albevo.kolesadesign.utils.setTintCompat
import kz.albevo.sdk.util.extension.handleNonBreakingSpace
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.disableTextScrollInScrollView
import kz.albevo.sdk.util.extension.view.enableTextScrollInScrollView
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.setBackground
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show

class InputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ValidatableView, SymbolCounter {

    private val container: ViewGroup
    private val titleText: TextView
    private val errorIcon: ImageView
    private val icon: ImageView
    private val descriptionText: TextView
    private val errorText: TextView
    private val minSymbolsCount: TextView
    private val maxSymbolsCount: TextView
    private val warningContainer: ViewGroup
    private val warningText: TextView
    private val clearIcon: View

    val editText: EditText
    /**
     * Read from the shouldShowTextErrors XML attribute. When false, setError and clearError leave
     * the error text view untouched.
     */
    var shouldShowTextErrors: Boolean = false
    private var isError: Boolean = false
    private var isWarning: Boolean = false
    /**
     * Set once setIcon succeeds and never reset, so clearError shows the icon again after an
     * error.
     */
    private var isIconShown: Boolean = false

    /**
     * Holds the last resource passed to setIcon. It starts at 0, so an early setIcon(0) returns
     * without effect.
     */
    private var iconResId: Int = 0

    val titleView: TextView
        get() = titleText
    private val leftPadding =
        resources.getDimensionPixelSize(R.dimen.padding_16x)
    private val rightPadding =
        resources.getDimensionPixelSize(R.dimen.padding_40x)
    private val verticalPadding =
        resources.getDimensionPixelSize(R.dimen.padding_10x)
    /**
     * Non-null once enableClearButton has run, which makes later calls to it return early.
     */
    private var clearTextWatcher: TextWatcher? = null

    init {
        FrameLayout.inflate(context, R.layout.layout_input_view, this)

        container = findViewById(R.id.layout_input_view_container)
        titleText = container.findViewById(R.id.layout_input_view_title)
        editText = container.findViewById(R.id.layout_input_view_edit_text)
        errorIcon = container.findViewById(R.id.layout_input_view_error_icon)
        icon = container.findViewById(R.id.layout_input_view_icon)
        descriptionText = container.findViewById(R.id.layout_input_view_description_text)
        errorText = container.findViewById(R.id.layout_input_view_edit_text_error)
        minSymbolsCount = container.findViewById(R.id.layout_input_view_count_text)
        maxSymbolsCount = container.findViewById(R.id.layout_input_view_max_count_text)
        warningContainer = container.findViewById(R.id.layout_input_view_edit_text_warning)
        warningText = warningContainer.findViewById(R.id.layout_input_view_edit_text_warning_text)
        clearIcon = findViewById(R.id.layout_input_view_clear)
        setupAttributes(attrs)

        // Typing after an error restores the normal look. Without an error, the callback only
        // checks isError.
        editText.setOnTextChanged { clearError() }
        editText.enableTextScrollInScrollView()
    }

    override fun setError(errorMessage: String) {
        editText.setBackground(R.drawable.bg_edit_text_error)
        errorIcon.show()
        icon.gone()
        isError = true
        maxSymbolsCount.setTextColorRes(R.color.red)
        // The message is shown only when text errors are enabled and the message is non-empty. In
        // that case the min symbol counter is hidden in its place.
        if (shouldShowTextErrors && errorMessage.isNotEmpty()) {
            errorText.show()
            errorText.text = errorMessage
            clearMinSymbolCounter()
        }
    }

    /**
     * A warning is cleared only through clearError, which returns early when no error is set. A
     * warning on its own therefore stays visible while the user types.
     */
    override fun setWarning(warningMessage: String) {
        warningContainer.show()
        warningText.text = warningMessage
        isWarning = true
    }

    /**
     * Padding goes to the inner container, not to this FrameLayout itself.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        container.setPadding(left, top, right, bottom)
    }

    override fun clearError() {
        if (!isError) {
            return
        }
        editText.setBackground(R.drawable.bg_edit_text)
        errorIcon.gone()
        isError = false
        maxSymbolsCount.setTextColorRes(R.color.grey_primary)
        // Restores the icon that setError hid, but only if setIcon has been called before.
        if (isIconShown) icon.show()
        if (shouldShowTextErrors) {
            errorText.gone()
            errorText.text = ""
        }
        clearWarning()
    }

    override fun showMinSymbolCounter(requiredNumberSymbols: Int) {
        minSymbolsCount.show()
        // The count fills the placeholder of review_min_symbol_count.
        minSymbolsCount.text = resources.getString(
            R.string.review_min_symbol_count,
            requiredNumberSymbols
        )
    }

    override fun showMinSymbolCounter(text: String) {
        minSymbolsCount.show()
        // Unlike the numeric overload, free text passes through handleNonBreakingSpace before
        // display.
        minSymbolsCount.text = text.handleNonBreakingSpace()
    }

    override fun clearMinSymbolCounter() {
        minSymbolsCount.gone()
    }

    override fun showMaxSymbolCounter(currentNumberSymbols: Int, maxSymbols: Int) {
        maxSymbolsCount.show()
        // Both numbers fill the format string in order; for example, 12 and 100 become its first
        // and second arguments. The text colour stays as setError or clearError last set it.
        maxSymbolsCount.text = resources.getString(
            R.string.review_max_symbol_count, currentNumberSymbols, maxSymbols
        )
    }

    override fun clearMaxSymbolCounter() {
        maxSymbolsCount.gone()
    }

    fun disableTextScrollInScrollView() {
        editText.disableTextScrollInScrollView()
    }

    fun setIcon(@DrawableRes resId: Int) {
        // Passing the same resource as last time returns early, so the icon is not reloaded and
        // isIconShown is not touched.
        if (resId == iconResId) return

        icon.setImageResource(resId)
        icon.show()
        isIconShown = true
        iconResId = resId
    }

    fun setEmptyTextIconTint() {
        icon.setTintCompat(R.color.grey_primary)
    }

    fun setFilledTextIconTint() {
        icon.setTintCompat(R.color.torvilio_black)
    }

    fun enableClearButton() {
        if (clearTextWatcher != null) return

        editText.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding)
        // doAfterTextChanged returns the watcher it adds, and storing it marks the button as
        // enabled. The clear icon's visibility follows the text only after the next change.
        clearTextWatcher = editText.doAfterTextChanged {
            if (it.isNullOrEmpty()) clearIcon.gone()
            else clearIcon.show()
        }

        clearIcon.setOnClickListener { editText.clear() }
    }

    fun setViewDescription(description: String) {
        descriptionText.setTextAndVisibility(description)
    }

    /**
     * Runs the full setError and then overrides only the error icon's visibility. With withIcon
     * false, the icon is hidden through hide() instead of gone().
     */
    fun setError(errorMessage: String, withIcon: Boolean) {
        setError(errorMessage)
        errorIcon.let {
            if (withIcon) it.show() else it.hide()
        }
    }

    private fun clearWarning() {
        if (!isWarning) {
            return
        }
        isWarning = false
        warningContainer.gone()
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InputView,
            0, 0
        ).apply {
            // Defaults to false when the attribute is not set in XML.
            shouldShowTextErrors =
                getBoolean(R.styleable.InputView_shouldShowTextErrors, false)
            recycle()
        }
    }
}
