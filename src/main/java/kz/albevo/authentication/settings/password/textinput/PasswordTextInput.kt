/*
 * A password field built from an inflated layout whose first child is the text field and second an
 * eye icon. Tapping the icon flips masking through setInputState, which keeps the input type, icon
 * and icon id in step. The background follows focus and error state, and losing focus restores the
 * error look if an error is shown. The entered text, visibility and error flag go into a custom
 * saved state and are reapplied on restore. Every text change is forwarded as a string to the
 * listener, if one is set.
 */
package kz.albevo.authentication.settings.password.textinput

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable.Creator
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kz.albevo.authentication.R
import kz.albevo.sdk.util.AbstractTextWatcher
import kz.albevo.sdk.util.NextActionListener

/**
 * Child indexes follow the order of views in layout_password_text_input, so reordering that layout
 * breaks the casts in initView.
 */
private const val INPUT_EDIT_TEXT_POSITION = 0

private const val INPUT_TYPE_IMAGE_VIEW_POSITION = 1

/**
 * Booleans are written to the Parcel as ints, 1 for true and 0 for false.
 */
private const val BOOLEAN_TRUE_VALUE = 1

private const val BOOLEAN_FALSE_VALUE = 0

internal class PasswordTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ErrorView {

    private var listener: TextInputChangeListener? = null
    private var hintText: String? = null
    private lateinit var inputTypeImageView: ImageView
    private lateinit var inputEditText: EditText
    private var isPasswordVisible = false
    private var isErrorShown = false

    /**
     * Losing focus goes through setNoFocusBackground, so an active error keeps its error
     * background instead of reverting to default.
     */
    private val editTextFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            setFocusedBackground()
        } else {
            setNoFocusBackground()
        }
    }

    private val inputEditTextTextWatcher = object : AbstractTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            listener?.onValueChanged(editable.toString())
        }
    }

    /**
     * inflate must run first because initView reads children by index, and initAttributes must
     * precede initView so hintText is set before it is applied.
     */
    init {
        inflate(context, R.layout.layout_password_text_input, this)
        initAttributes(attrs)
        initView()
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = PasswordTextInputSavedState(parcelable)
        savedState.inputText = inputEditText.text.toString()
        savedState.isPasswordVisible = isPasswordVisible
        savedState.isErrorShown = isErrorShown
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the object produced by onSaveInstanceState; any other Parcelable type fails this
        // cast.
        val savedState = state as PasswordTextInputSavedState
        super.onRestoreInstanceState(savedState.superState)
        savedState.inputText?.let { inputText ->
            inputEditText.setText(inputText)
            // Puts the caret after the restored text rather than at the start.
            inputEditText.setSelection(inputText.length)
        }
        isErrorShown = savedState.isErrorShown
        // Only the error look needs reapplying; otherwise the default background set in initView
        // already applies.
        if (isErrorShown) {
            setErrorBackground()
        }
        isPasswordVisible = savedState.isPasswordVisible
        // Reapplies the input type and icon.
        setInputState(isPasswordVisible)
    }

    public override fun onShowError() {
        isErrorShown = true
        setErrorBackground()
    }

    public override fun onHideError() {
        isErrorShown = false
        setDefaultBackground()
    }

    public override fun isErrorShown(): Boolean {
        return isErrorShown
    }

    fun setInputEditTextValueChangeListener(listener: TextInputChangeListener) {
        this.listener = listener
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        inputEditText.filters = filters
    }

    /**
     * This replaces the internal focus listener, so the focused and unfocused backgrounds stop
     * being applied.
     */
    fun addInputFocusChangeListener(focusChangeListener: OnFocusChangeListener) {
        inputEditText.onFocusChangeListener = focusChangeListener
    }

    /**
     * setText fires the text watcher, so the change listener is also notified of programmatic
     * values.
     */
    fun setValue(newText: String) {
        inputEditText.setText(newText)
    }

    private fun switchInputTypeState() {
        isPasswordVisible = !isPasswordVisible
        setInputState(isPasswordVisible)
    }

    private fun setInputState(isPasswordVisible: Boolean) {
        inputEditText.inputType = getInputType(isPasswordVisible)
        // Reassigned after every input type change so both masked and visible states use the same
        // typeface.
        inputEditText.typeface = Typeface.SANS_SERIF
        // Keeps the caret at the end of the text after switching the mode.
        inputEditText.setSelection(inputEditText.length())
        inputTypeImageView.setImageResource(getBackgroundResource(isPasswordVisible))
        // The icon's id reflects the current mode, e.g. visible gives
        // layout_password_settings_password_visible_view.
        inputTypeImageView.id = if (isPasswordVisible) {
            R.id.layout_password_settings_password_visible_view
        } else {
            R.id.layout_password_settings_password_not_visible_view
        }
    }

    private fun initView() {
        inputEditText = getChildAt(INPUT_EDIT_TEXT_POSITION) as EditText
        inputEditText.apply {
            hint = hintText
            addTextChangedListener(inputEditTextTextWatcher)
            setOnEditorActionListener(NextActionListener)
            onFocusChangeListener = editTextFocusChangeListener
        }
        inputTypeImageView = getChildAt(INPUT_TYPE_IMAGE_VIEW_POSITION) as ImageView
        inputTypeImageView.setOnClickListener {
            switchInputTypeState()
        }
        setDefaultBackground()
        setInputState(isPasswordVisible)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val themedAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.PasswordTextInput)
        try {
            hintText = themedAttributes.getString(R.styleable.PasswordTextInput_android_hint)
        } finally {
            themedAttributes.recycle()
        }
    }

    private fun setFocusedBackground() {
        setBackground(R.drawable.password_input_focused_bg)
    }

    private fun setDefaultBackground() {
        setBackground(R.drawable.password_input_default_bg)
    }

    private fun setErrorBackground() {
        setBackground(R.drawable.password_input_error_bg)
    }

    private fun setNoFocusBackground() {
        // Uses the ErrorView method, which returns the same isErrorShown flag.
        if (isErrorShown()) {
            setErrorBackground()
        } else {
            setDefaultBackground()
        }
    }

    private fun setBackground(drawableRes: Int) {
        ViewCompat.setBackground(this, ContextCompat.getDrawable(context, drawableRes))
    }

    @DrawableRes
    private fun getBackgroundResource(isPasswordVisible: Boolean): Int {
        return if (isPasswordVisible) {
            R.drawable.ic_password_visible
        } else {
            R.drawable.ic_password_hidden
        }
    }

    private fun getInputType(isPasswordVisible: Boolean): Int {
        // Visible gives plain TYPE_CLASS_TEXT; hidden adds TYPE_TEXT_VARIATION_PASSWORD, so
        // characters are masked.
        return if (isPasswordVisible) InputType.TYPE_CLASS_TEXT
        else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private class PasswordTextInputSavedState : BaseSavedState {

        companion object {

            @JvmField
            val CREATOR: Creator<PasswordTextInputSavedState> =
                object : Creator<PasswordTextInputSavedState> {

                    override fun createFromParcel(`in`: Parcel): PasswordTextInputSavedState {
                        return PasswordTextInputSavedState(`in`)
                    }

                    override fun newArray(size: Int): Array<PasswordTextInputSavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        var inputText: String? = null
        var isPasswordVisible = false
        var isErrorShown = false

        constructor(parcelable: Parcelable?) : super(parcelable)

        /**
         * Reads must follow the write order in writeToParcel: text, then visibility, then error
         * flag.
         */
        internal constructor(`in`: Parcel) : super(`in`) {
            inputText = `in`.readString()
            isPasswordVisible = `in`.readInt() == BOOLEAN_TRUE_VALUE
            isErrorShown = `in`.readInt() == BOOLEAN_TRUE_VALUE
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(inputText)
            out.writeInt(if (isPasswordVisible) BOOLEAN_TRUE_VALUE else BOOLEAN_FALSE_VALUE)
            out.writeInt(if (isErrorShown) BOOLEAN_TRUE_VALUE else BOOLEAN_FALSE_VALUE)
        }
    }
}
