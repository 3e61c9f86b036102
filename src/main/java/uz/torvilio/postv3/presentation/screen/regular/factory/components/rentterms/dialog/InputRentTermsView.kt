/*
 * Runs the input form of a rent-terms dialog: a title, a numeric field, an error line and two next
 * buttons, of which only one is visible at a time. The caller sets it up through the setters, and
 * must set the parameter type before next is pressed. Typing goes through RentTermsNumberWatcher,
 * which reformats the digits and calls back here to hide the error and swap the buttons. Pressing
 * next runs each validator for the type and, if all of them pass, hands the unformatted digits to
 * the listener.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog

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
import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator.PostRentTermsValidatorDataFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator.PostRentTermsValidatorFactory

/**
 * A maximum length at or below this value means no limit, so setMaxLength leaves the field
 * untouched.
 */
private const val NO_MAX_SYMBOLS = 0

internal class InputRentTermsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val numberFormatter = NumberFormatter()
    private val postRentTermsValidatorFactory = PostRentTermsValidatorFactory()
    private val postRentTermsValidatorMapper = PostRentTermsValidatorDataFactory()
    /**
     * Receives the plain digits after each edit. The view uses the call only to clear the error
     * and refresh the buttons.
     */
    private val numberWatcher = RentTermsNumberWatcher(::onTextChanged)

    private lateinit var titleTextView: TextView
    private lateinit var closeButton: ImageButton
    private lateinit var editText: EditText
    private val errorText: TextView
    private lateinit var nextButton: Button
    private lateinit var inactiveNextButton: Button

    private var parameterRentTermsType: ParameterRentTermsType? = null
    private var inputRentTermsViewListener: InputRentTermsViewListener? = null

    init {
        inflate(context, R.layout.layout_dialog_input_rent_terms, this)
        titleTextView = findViewById(R.id.dialog_input_rent_terms_title_text)
        closeButton = findViewById(R.id.dialog_input_rent_terms_close_button)
        editText = findViewById(R.id.dialog_input_rent_terms_input_view)
        errorText = findViewById(R.id.dialog_input_rent_terms_text_error)
        nextButton = findViewById(R.id.dialog_input_rent_terms_next_button)
        inactiveNextButton = findViewById(R.id.dialog_input_rent_terms_inactive_next_button)

        // The watcher is attached before any text is set, so text from setPrefilledText or
        // setValue is also reformatted and refreshes the buttons.
        editText.addTextChangedListener(numberWatcher)
        editText.requestFocus()

        closeButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        // Sets the starting button state from whatever the field holds after inflation.
        changeVisibleNextButton(editText.text.toString())
    }

    /**
     * Only the close button and the active next button are registered here. The inactive button
     * gets no listener in this class.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        when {
            viewId == R.id.dialog_input_rent_terms_close_button -> {
                inputRentTermsViewListener?.onCloseClicked()
            }
            viewId == R.id.dialog_input_rent_terms_next_button -> {
                onNextClicked()
            }
        }
    }

    fun setParameterRentTermsType(type: ParameterRentTermsType) {
        this.parameterRentTermsType = type
    }

    fun getParameterRentTermsType(): ParameterRentTermsType? = parameterRentTermsType

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    fun setTextButton(text: String) {
        nextButton.text = text
        inactiveNextButton.text = text
    }

    fun setPrefilledText(text: String) {
        // Empty text is ignored, which leaves the field and the buttons as they were.
        if (text.isNotEmpty()) {
            editText.setText(numberFormatter.getFormattedNumber(text))
            // Moves the cursor to the end so that further typing appends digits.
            editText.setSelection(editText.text.length)
            changeVisibleNextButton(editText.text.toString())
        }
    }

    fun setMaxLength(length: Int) {
        if (length > NO_MAX_SYMBOLS) {
            // The field holds formatted text, so the formatter first converts the digit limit into
            // a length for that text.
            val maxLengthWithFormatting = numberFormatter.getFormattedLength(length)
            editText.setMaxLength(maxLengthWithFormatting)
            changeVisibleNextButton(editText.text.toString())
        }
    }

    fun setValue(value: String) {
        // Unlike setPrefilledText, this accepts empty text and sets the text as given. The
        // attached watcher still reformats it.
        editText.setText(value)
        editText.setSelection(editText.text.length)
        changeVisibleNextButton(editText.text.toString())
    }

    /**
     * Strips the formatting so that callers get plain digits.
     */
    fun getValue(): String = numberFormatter.getUnformattedNumber(editText.text.toString())

    fun setInputCreateRentTermsViewListener(listener: InputRentTermsViewListener) {
        this.inputRentTermsViewListener = listener
    }

    private fun onNextClicked() {
        // also returns its receiver, so the throw on the right happens only when no type was set.
        parameterRentTermsType?.also { parameterRentTermsType ->
            val validatorDataList = postRentTermsValidatorMapper.getValidatorData(parameterRentTermsType, resources)

            // Validators run in list order on the formatted text. Only the first failure's message
            // is shown, and the listener is then not called.
            for (validatorData in validatorDataList) {
                val isValid = postRentTermsValidatorFactory.getValidator(validatorData).isValid(editText.text.toString())
                if (!isValid) {
                    setError(validatorData.errorMessage)
                    return
                }
            }
            val unformatted = numberFormatter.getUnformattedNumber(editText.text.toString())
            // Passes the view itself so the listener knows which dialog the value came from.
            inputRentTermsViewListener?.onNextClicked(unformatted, parameterRentTermsType, this)
        } ?: throw IllegalArgumentException("ParameterRentTermsType is not passed")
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
     * Null or empty text shows the inactive button and hides the active one. Any other text does
     * the reverse, so exactly one of them is visible.
     */
    private fun changeVisibleNextButton(text: String?) {
        if (text.isNullOrEmpty()) {
            nextButton.gone()
            inactiveNextButton.show()
        } else {
            nextButton.show()
            inactiveNextButton.gone()
        }
    }
}
