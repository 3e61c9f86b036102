/*
 * Builds a titled text field paired with a segment selector, with an error line and a hint line
 * beneath it, all inflated from one layout. setData configures the field from an
 * InputWithSegmentViewData and decides digit grouping first, because both the length limit and the
 * prefilled text depend on that choice. While grouping is on, a NumberWatcher is attached to the
 * EditText, and NumberFormatter converts between the grouped display text and the plain text that
 * getFilledText returns. Errors and conditions share the space below the field: an error hides the
 * hint, and clearing the error brings back a non-empty hint.
 */
package kz.albevo.kolesadesign.input_with_segment

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.input_with_segment.model.InputWithSegmentViewData
import kz.albevo.kolesadesign.segment.OnSegmentSelectListener
import kz.albevo.kolesadesign.segment.SegmentView
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.NumberWatcher
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged

class InputWithSegmentView : FrameLayout, ValidatableView, CustomizableConditionView {
    /**
     * Kept for the view's lifetime and reused across setData calls; handleDivideGroups detaches it
     * before re-adding it, so it is never attached twice.
     */
    private val numberWatcher = NumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()
    /**
     * Written only by handleDivideGroups; handleMaxSymbols, setData and getFilledText read it to
     * choose between grouped and plain text.
     */
    private var isDivideByGroups = false

    private val segmentView: SegmentView
    private val title: TextView
    private val inputView: InputView
    private val errorText: TextView
    private val hintText: TextView
    private val editText: EditText
    private var textChangedListener: OnInputWithSegmentTextChangedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_input_with_segment_view, this)
        segmentView = findViewById(R.id.layout_input_with_segment_segment_view)
        title = findViewById(R.id.layout_input_with_segment_title)
        inputView = findViewById(R.id.layout_input_with_segment_input_view)
        errorText = findViewById(R.id.layout_input_with_segment_error_text)
        hintText = findViewById(R.id.layout_input_with_segment_hint_text)

        editText = inputView.editText

        // Turns on the branches in setError and clearError that use this view's own errorText and
        // hintText.
        inputView.shouldShowTextErrors = true

        // Runs on every text change, including the setText calls in setData, so prefilling also
        // notifies the listener and clears any shown error.
        editText.setOnTextChanged {
            textChangedListener?.onTextChanged(it)
            clearError()
        }
    }

    /**
     * Устанавливает заголовок, хинт, текст по умолчаию, тип вводимых данных, сами данные
     * в сегментах и логику разбиения по группам цифр
     */
    fun setData(data: InputWithSegmentViewData) {
        title.text = data.title
        editText.inputType = data.inputType
        editText.hint = data.hint
        editText.setSingleLine(true)

        segmentView.submitItems(data.segmentViewData)

        // Must run before handleMaxSymbols and the setText below, because both read the
        // isDivideByGroups value set here.
        handleDivideGroups(data.shouldDivideByGroups, data.inputType)
        handleMaxSymbols(data.maxSymbols)

        if (isDivideByGroups) {
            editText.setText(
                numberFormatter.getFormattedNumber(
                    data.prefilledText,
                    data.couldBeEmpty
                )
            )
        } else {
            editText.setText(data.prefilledText)
        }
    }

    override fun setError(errorMessage: String) {
        // The message is not passed to the input view; it is shown in errorText instead, and an
        // empty message leaves errorText and hintText unchanged.
        inputView.setError("")
        if (inputView.shouldShowTextErrors && errorMessage.isNotEmpty()) {
            hintText.gone()
            errorText.setTextAndVisibility(errorMessage)
        }
    }

    override fun setWarning(warningMessage: String) {
        inputView.setWarning(warningMessage)
    }

    override fun clearError() {
        inputView.clearError()
        if (inputView.shouldShowTextErrors) {
            errorText.gone()
            errorText.clear()
            // An empty hint stays hidden, so clearing an error never shows a blank hint line.
            if (!hintText.text.isNullOrEmpty()) {
                hintText.visibility = View.VISIBLE
            }
        }
    }

    // Устанавливает условие
    override fun setConditionView(conditionText: String) {
        // Hides any shown error first, so the condition text is not displayed alongside an error.
        clearError()
        hintText.setTextAndVisibility(conditionText)
    }

    fun setOnSegmentSelectListener(onSegmentSelectListener: OnSegmentSelectListener?) {
        segmentView.setOnSegmentSelectListener(onSegmentSelectListener)
    }

    /**
     * Возвращает ввод заполненный пользователем
     * Если используется [isDivideByGroups], то возвращает ответ без разделения разрядов
     */
    fun getFilledText(): String {
        // With grouping on, the displayed text goes back through NumberFormatter to drop the digit
        // grouping.
        return if (!isDivideByGroups) {
            editText.text.toString()
        } else {
            numberFormatter.getUnformattedNumber(editText.text.toString())
        }
    }

    /**
     * Возвращает индекс выбранного сегмента
     */
    fun getSelectedSegmentIndex(): Int {
        return segmentView.selectedSegmentIndex
    }

    private fun handleDivideGroups(shouldDivideByGroups: Boolean, inputType: Int) {
        editText.removeTextChangedListener(numberWatcher)
        isDivideByGroups = false
        // Phone input is grouped even when shouldDivideByGroups is false.
        if (shouldDivideByGroups || inputType == InputType.TYPE_CLASS_PHONE) {
            with(editText) {
                this.addTextChangedListener(numberWatcher)
                isDivideByGroups = true
            }
        }
    }

    private fun handleMaxSymbols(maxSymbols: Int) {
        // A value of zero or below leaves whatever length limit the EditText already had.
        if (maxSymbols > 0) {
            val maxLength = if (isDivideByGroups) {
                // When grouping is on, the limit counts the formatted text as it is displayed,
                // which NumberFormatter computes from the digit count.
                numberFormatter.getFormattedLength(maxSymbols)
            } else {
                maxSymbols
            }
            editText.setMaxLength(maxLength)
        }
    }

    // Callback of the number watcher; no extra handling here
    internal fun onTextChanged(text: String) {
    }

    /**
     * Passing null stops forwarding text changes, but editing still clears any shown error.
     */
    fun setOnTextChangedListener(textChangedListener: OnInputWithSegmentTextChangedListener?) {
        this.textChangedListener = textChangedListener
    }
}
