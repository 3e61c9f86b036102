/*
 * Shows a titled numeric input for one rent-terms parameter, with close and next actions. Typing
 * goes through RentTermsNumberWatcher, which reformats the field and hands the unformatted value
 * to onTextChanged. onTextChanged clears any error and swaps the active and inactive next buttons.
 * On next, the validators for the current parameter type run in order, and the listener gets the
 * unformatted value only if all of them pass.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.show

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator.PostRentTermsValidatorDataFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator.PostRentTermsValidatorFactory

/**
 * A max length at or below this value leaves the field's length limit unchanged.
 */
private const val NO_MAX_SYMBOLS = 0

class InputRentTermsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var inputRentTermsViewListener: InputRentTermsViewListener? = null
    private var parameterRentTermsType: ParameterRentTermsType? = null

    /**
     * Bound to onTextChanged, so that callback receives the value with formatting removed, not the
     * raw field text.
     */
    private val numberWatcher = RentTermsNumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()
    private val postRentTermsValidatorFactory = PostRentTermsValidatorFactory()
    private val postRentTermsValidatorMapper = PostRentTermsValidatorDataFactory()

    private var titleTextView: TextView
    private var closeButton: ImageButton
    private var editText: EditText
    private val errorText: TextView
    private var nextButton: Button
    private var inactiveNextButton: Button

    init {
        inflate(context, R.layout.layout_dialog_input_rent_terms, this)

        titleTextView = findViewById(R.id.dialog_input_rent_terms_title_text)
        closeButton = findViewById(R.id.dialog_input_rent_terms_close_button)
        editText = findViewById(R.id.dialog_input_rent_terms_input_view)
        errorText = findViewById(R.id.dialog_input_rent_terms_text_error)
        nextButton = findViewById(R.id.dialog_input_rent_terms_next_button)
        inactiveNextButton = findViewById(R.id.dialog_input_rent_terms_inactive_next_button)

        // The watcher is attached only after every view is found, because its callback touches the
        // error text and both buttons.
        editText.addTextChangedListener(numberWatcher)
        editText.requestFocus()

        closeButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        // With an empty field this shows the inactive button, so next cannot be pressed until
        // something is typed.
        changeVisibleNextButton(editText.text.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_input_rent_terms_close_button -> {
                inputRentTermsViewListener?.onCloseClicked()
            }
            R.id.dialog_input_rent_terms_next_button -> {
                onNextClicked()
            }
        }
    }

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    fun setTextButton(text: String) {
        nextButton.text = text
        inactiveNextButton.text = text
    }

    /**
     * An empty string is ignored rather than clearing the field. The cursor moves to the end so
     * further typing appends after the formatted text.
     */
    fun setPrefilledText(text: String) {
        if (text.isNotEmpty()) {
            editText.setText(numberFormatter.getFormattedNumber(text))
            editText.setSelection(editText.text.length)

            changeVisibleNextButton(editText.text.toString())
        }
    }

    fun setMaxLength(length: Int) {
        if (length > NO_MAX_SYMBOLS) {
            // The limit applies to the formatted text, so the symbol count is first converted
            // through the formatter.
            val maxSymbolsWithAdditionalSeparatorSymbols = numberFormatter.getFormattedLength(length)
            editText.setMaxLength(maxSymbolsWithAdditionalSeparatorSymbols)

            changeVisibleNextButton(editText.text.toString())
        }
    }

    /**
     * Unlike setPrefilledText, the value is set as given, and the attached watcher reformats it
     * when it is longer than one character.
     */
    fun setValue(value: String) {
        editText.setText(value)
        editText.setSelection(editText.text.length)

        changeVisibleNextButton(editText.text.toString())
    }

    /**
     * Returns the same unformatted form that the listener's onNextClicked receives.
     */
    fun getValue(): String {
        return numberFormatter.getUnformattedNumber(editText.text.toString())
    }

    private fun onNextClicked() {
        // setParameterRentTermsType must be called before next is pressed, or this throws.
        val parameterRentTermsType = parameterRentTermsType ?: throw IllegalArgumentException("ParameterRentTermsType is not passed")
        for (validatorData in postRentTermsValidatorMapper.getValidatorData(parameterRentTermsType, resources)) {
            val validator = postRentTermsValidatorFactory.getValidator(validatorData)
            // Validators check the formatted field text, not the unformatted value later passed to
            // the listener.
            if (!validator.isValid(editText.text.toString())) {
                // Only the first failing validator's message is shown, and the remaining
                // validators are skipped.
                setError(validatorData.errorMessage)
                return
            }
        }
        inputRentTermsViewListener?.onNextClicked(numberFormatter.getUnformattedNumber(editText.text.toString()), parameterRentTermsType, this)
    }

    private fun setError(errorMessage: String) {
        errorText.show()
        errorText.text = errorMessage
    }

    private fun onTextChanged(text: String) {
        errorText.gone()
        changeVisibleNextButton(text)
    }

    /**
     * Exactly one of the two buttons is visible at a time, and the inactive one has no click
     * listener.
     */
    private fun changeVisibleNextButton(text: String) {
        if (text.isEmpty()) {
            nextButton.gone()
            inactiveNextButton.show()
        } else {
            nextButton.show()
            inactiveNextButton.gone()
        }
    }

    fun getParameterRentTermsType(): ParameterRentTermsType? = parameterRentTermsType

    fun setInputCreateRentTermsViewListener(listener: InputRentTermsViewListener) {
        this.inputRentTermsViewListener = listener
    }

    fun setParameterRentTermsType(type: ParameterRentTermsType) {
        parameterRentTermsType = type
    }
}
