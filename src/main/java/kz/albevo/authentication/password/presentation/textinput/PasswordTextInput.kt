/*
 * Password field built from a layout whose first three children are the EditText, an eye icon and
 * a show/hide label. Tapping either toggle flips isPasswordVisible, then sets the input type,
 * typeface, cursor and the toggle's icon or label again. showPasswordType, read from XML, chooses
 * which toggle is shown. The background switches among default, focused and error drawables,
 * driven by focus changes and by ErrorView calls from PasswordErrorLayout. Text edits go to the
 * registered TextInputChangeListener, and instance state keeps the text, the visibility flag and
 * the error flag.
 */
package kz.albevo.authentication.password.presentation.textinput

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.password.textinput.ErrorView
import kz.albevo.authentication.settings.password.textinput.TextInputChangeListener
import kz.albevo.sdk.util.AbstractTextWatcher
import kz.albevo.sdk.util.NextActionListener
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard

/**
 * Поле ввода пароля
 */
class PasswordTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), ErrorView {

    /**
     * Слушатель изменения значения
     */
    private var textInputChangeListener: TextInputChangeListener? = null

    /**
     * Поле ввода
     */
    private lateinit var inputEditText: EditText

    /**
     * Текст - подсказка (hint)
     */
    private var hintText: String? = null

    /**
     * Информация отображается ли текущее состояние ошибки
     */
    private var isErrorShown = false

    /**
     * Информация отображается ли пароль
     */
    private var isPasswordVisible = false

    /**
     * Тип изображения переключения видимости пароля
     */
    private var showPasswordType: ShowPasswordType = ShowPasswordType.Image

    /**
     * Only the toggle chosen by showPasswordType is made visible, in changeShowPasswordState; the
     * other keeps the visibility it has in the layout.
     */
    private lateinit var showPasswordImageView: ImageView
    private lateinit var showPasswordTextView: TextView

    /**
     * On focus loss the background goes back to error or default, depending on isErrorShown, so an
     * error outline comes back after editing.
     */
    private val editTextFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            setFocusedBackground()
        } else {
            setNoFocusBackground()
        }
    }

    /**
     * Listens changes of [inputEditText] value
     */
    private val inputEditTextTextWatcher = object : AbstractTextWatcher() {
        // Runs for every change, including the programmatic setText calls in setValue and
        // onRestoreInstanceState, so the listener also hears restored values.
        override fun afterTextChanged(editable: Editable) {
            textInputChangeListener?.onValueChanged(editable.toString())
        }
    }

    init {
        // Must run before initView, which reads children by index, and initAttributes must set
        // hintText and showPasswordType before initView uses them.
        LinearLayout.inflate(context, R.layout.layout_password_text_input, this)
        initAttributes(attrs)
        initView()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = PasswordTextInputSavedState(parcelable)
        // The text is saved even though the field holds a password.
        savedState.inputText = inputEditText.text.toString()
        savedState.isPasswordVisible = isPasswordVisible
        savedState.isErrorShown = isErrorShown

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the object built by onSaveInstanceState; its super state is passed up first.
        val savedState = state as PasswordTextInputSavedState
        super.onRestoreInstanceState(savedState.superState)

        savedState.inputText?.let {
            inputEditText.setText(it)
            // Puts the cursor after the restored text, for example at 8 for an 8-character value.
            inputEditText.setSelection(it.length)
        }

        isErrorShown = savedState.isErrorShown
        // Only the error case changes the background here; otherwise the default background set in
        // initView stays.
        if (isErrorShown) {
            setErrorBackground()
        }
        isPasswordVisible = savedState.isPasswordVisible
        // Sets the input type and toggle again, since the inputType set at construction follows
        // the default hidden state.
        setInputState(isPasswordVisible)
    }

    override fun isErrorShown(): Boolean = isErrorShown

    override fun onShowError() {
        isErrorShown = true
        setErrorBackground()
    }

    override fun onHideError() {
        isErrorShown = false
        setDefaultBackground()
    }

    /**
     * Goes through the text watcher, so the change listener gets newText too.
     */
    fun setValue(newText: String) {
        inputEditText.setText(newText)
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        inputEditText.filters = filters
    }

    /**
     * This replaces editTextFocusChangeListener, so once called, focus changes no longer switch
     * the background.
     */
    fun addInputFocusChangeListener(focusChangeListener: View.OnFocusChangeListener) {
        inputEditText.onFocusChangeListener = focusChangeListener
    }

    fun showKeyboard() {
        inputEditText.showKeyboard()
    }

    fun setInputEditTextValueChangeListener(listener: TextInputChangeListener) {
        this.textInputChangeListener = listener
    }

    private fun switchInputTypeState() {
        isPasswordVisible = !isPasswordVisible
        setInputState(isPasswordVisible)
    }

    private fun setInputState(isPasswordVisible: Boolean) {
        // TYPE_CLASS_TEXT alone shows plain text; adding TYPE_TEXT_VARIATION_PASSWORD masks the
        // characters.
        inputEditText.inputType = getInputType(isPasswordVisible)
        // The password variation can switch EditText to a monospace font, so the typeface is set
        // again to keep one look in both states.
        inputEditText.typeface = Typeface.SANS_SERIF
        // Changing the input type can move the selection, so the cursor goes back to the end.
        inputEditText.setSelection(inputEditText.text.length)

        changeShowPasswordState(isPasswordVisible)
    }

    private fun initView() {
        // The indices depend on the child order in layout_password_text_input: 0 EditText, 1
        // ImageView, 2 TextView; any other order fails these casts.
        inputEditText = getChildAt(0) as EditText
        inputEditText.hint = hintText

        inputEditText.addTextChangedListener(inputEditTextTextWatcher)
        inputEditText.setOnEditorActionListener(NextActionListener)
        inputEditText.onFocusChangeListener = editTextFocusChangeListener

        showPasswordImageView = getChildAt(1) as ImageView
        showPasswordImageView.setOnClickListener { switchInputTypeState() }

        showPasswordTextView = getChildAt(2) as TextView
        showPasswordTextView.setOnClickListener { switchInputTypeState() }

        setDefaultBackground()
        // Hides the password and shows the matching toggle for the default state, before any
        // restore.
        setInputState(isPasswordVisible)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PasswordTextInput)
        try {
            hintText = typedArray.getString(R.styleable.PasswordTextInput_android_hint)

            val typeIndex =
                typedArray.getInt(R.styleable.PasswordTextInput_showPasswordType, -1)
            // The XML value is an enum ordinal: -1 (attribute absent) falls back to Image, 0 picks
            // the first declared constant, and a value past the last constant throws
            // ArrayIndexOutOfBoundsException.
            if (typeIndex >= 0) {
                showPasswordType = ShowPasswordType.values()[typeIndex]
            } else {
                showPasswordType = ShowPasswordType.Image
            }
        } finally {
            // In finally, so the TypedArray is recycled even if reading throws.
            typedArray.recycle()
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
        // Error wins over default, so a field with an error keeps the error outline after losing
        // focus.
        if (isErrorShown()) {
            setErrorBackground()
        } else {
            setDefaultBackground()
        }
    }

    @Suppress("SameParameterValue")
    private fun setBackground(@DrawableRes drawableRes: Int) {
        // ViewCompat is used because View.setBackground needs API 16.
        ViewCompat.setBackground(this, ContextCompat.getDrawable(context, drawableRes))
    }

    private fun changeShowPasswordState(isPasswordVisible: Boolean) {
        // Any other type updates neither toggle, and both views keep their layout visibility.
        when (showPasswordType) {
            ShowPasswordType.Image -> changeImageShowPasswordState(isPasswordVisible)
            ShowPasswordType.Text -> changeTextShowPasswordState(isPasswordVisible)
            else -> Unit
        }
    }

    private fun changeImageShowPasswordState(isPasswordVisible: Boolean) {
        showPasswordImageView.show()
        showPasswordImageView.setImageResource(getBackgroundResource(isPasswordVisible))
        // The id changes with the state, so a lookup by the visible or not-visible id finds the
        // toggle only in the matching state.
        showPasswordImageView.id = if (isPasswordVisible) {
            R.id.layout_password_settings_password_visible_view
        } else {
            R.id.layout_password_settings_password_not_visible_view
        }
    }

    private fun changeTextShowPasswordState(isPasswordVisible: Boolean) {
        showPasswordTextView.show()
        // The label names the action a tap will do: hide when visible, show when hidden.
        showPasswordTextView.text = getPasswordVisibilityText(isPasswordVisible)
        showPasswordTextView.id = if (isPasswordVisible) {
            R.id.layout_password_settings_password_visible_view
        } else {
            R.id.layout_password_settings_password_not_visible_view
        }
    }

    @DrawableRes
    private fun getBackgroundResource(isPasswordVisible: Boolean): Int {
        return if (isPasswordVisible) {
            R.drawable.ic_password_visible
        } else {
            R.drawable.ic_password_hidden
        }
    }

    private fun getPasswordVisibilityText(isPasswordVisible: Boolean): String {
        return if (isPasswordVisible) {
            context.getString(R.string.change_password_hide)
        } else {
            context.getString(R.string.change_password_show)
        }
    }

    private fun getInputType(isPasswordVisible: Boolean): Int =
        if (isPasswordVisible) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    private class PasswordTextInputSavedState : BaseSavedState {
        var inputText: String? = null
        var isPasswordVisible = false
        var isErrorShown = false

        constructor(parcelable: Parcelable?) : super(parcelable)

        /**
         * Must read in the same order writeToParcel writes: text, visibility flag, error flag,
         * each flag as 1 or 0.
         */
        constructor(parcel: Parcel) : super(parcel) {
            inputText = parcel.readString()
            isPasswordVisible = parcel.readInt() == 1
            isErrorShown = parcel.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(inputText)
            out.writeInt(if (isPasswordVisible) 1 else 0)
            out.writeInt(if (isErrorShown) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PasswordTextInputSavedState> {
                override fun createFromParcel(parcel: Parcel): PasswordTextInputSavedState {
                    return PasswordTextInputSavedState(parcel)
                }

                override fun newArray(size: Int): Array<PasswordTextInputSavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
