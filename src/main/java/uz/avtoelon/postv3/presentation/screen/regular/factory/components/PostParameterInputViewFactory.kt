/*
 * Builds the styled text input for a single post parameter and later reads the entered value back
 * from that view. `createView` sets up the `InputView`'s `EditText` in order: input type and line
 * count, prefilled text, maximum length, change notification, then optional upper-casing,
 * character restriction, symbol counter and number formatting, and finally the title and layout.
 * Whether number formatting is on is stored per view in a weak map, and `getViewParameter` later
 * reads that flag to decide how to turn the text into a `PostParameterValue`. A single
 * `RentTermsNumberWatcher` instance is attached to every formatted field that this factory
 * creates.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import java.util.WeakHashMap
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.input.SymbolCounter
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInput
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.RentTermsNumberWatcher

private const val ZERO_VALUE = 0

@Suppress("TooManyFunctions")
class PostParameterInputViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper,
    private val spannableFactory: PostParameterSpannableFactory
) {

    /**
     * Keys are held weakly, so an entry goes away once its view is garbage collected and is no
     * longer referenced elsewhere.
     */
    private val numberFormatViews = WeakHashMap<View, Boolean>()
    private val numberWatcher = RentTermsNumberWatcher(::onTextChanged)
    private val numberFormatter = NumberFormatter()

    fun createView(
        context: Context,
        parameter: PostParameterInput,
        isFirstView: Boolean,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        // A selected value that has no string form becomes an empty string.
        val inputText = parameter.selectedValue.asString().orEmpty()
        val lineCount = parameter.lineCount
        val maxSymbols = parameter.maxSymbols

        val inputView = InputView(context)
        inputView.apply {
            editText.apply {
                hint = parameter.hint
                inputType = inputTypeMapper.map(
                    inputType = parameter.inputType,
                    lineCount = lineCount
                )
                // Setting the minimum and maximum to the same count keeps the field at a fixed
                // height of `lineCount` lines.
                minLines = lineCount
                maxLines = lineCount
                setText(inputText)

                setMaxLength(parameter)
                // The listener receives the parameter definition, not the text, so reading the
                // current value is left to the listener.
                setOnTextChanged {
                    viewChangedListener.onParameterChanged(parameter)
                }

                if (parameter.shouldAllCaps) {
                    // `+=` replaces the array with a copy that has `AllCaps` added, so any filters
                    // already on the field are kept.
                    filters += InputFilter.AllCaps()
                }

                if (parameter.allowedSymbols.isNotEmpty()) {
                    restrictEnteredChars(parameter.allowedSymbols, editText = this)
                }

                if (parameter.needsSymbolCounter) {
                    setSymbolsCountersListener(maxSymbols, inputView)
                    // Shows the counter for the prefilled text right away, because the watcher
                    // added just above only reacts to later edits.
                    handleMaxNumberSymbols(text, maxSymbols, symbolCounter = inputView)
                }

                // getViewParameter reads the flag stored for this view to decide whether to strip
                // formatting from the entered text.
                numberFormatViews[inputView] = parameter.isNeedNumberFormatter
                if (parameter.isNeedNumberFormatter) {
                    addTextChangedListener(numberWatcher)
                }
            }

            val errorColor = context.getColorCompat(R.color.red)
            val titleText = spannableFactory.getSpannedText(
                text = parameter.title,
                spanColor = errorColor
            )
            val margin4x = context.resources.getDimensionPixelSize(R.dimen.margin_4x)

            titleView.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_16x))
                editText.setMargin(top = margin4x)
                // The title is only set and shown when it is non-empty; otherwise the title view
                // keeps whatever visibility `InputView` gave it.
                if (titleText.isNotEmpty()) {
                    text = titleText
                    show()
                }
            }

            val padding16x = context.resources.getDimensionPixelSize(R.dimen.padding_16x)
            // There is no top padding, so spacing above the title comes from neighbouring views.
            setPadding(padding16x, 0, padding16x, padding16x)
            setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            shouldShowTextErrors = true
        }

        return inputView
    }

    fun getViewParameter(view: View): PostParameterValue {
        // Any view that is not an `InputView`, or has no text, ends up as `Empty`.
        val text = (view as? InputView)?.editText?.text?.toString()

        return if (!text.isNullOrEmpty()) {
            // A view missing from the map gives `null` here, so its text is returned unformatted.
            val value = if (numberFormatViews[view] == true) numberFormatter.getUnformattedNumber(text) else text

            PostParameterValue.StringValue(value)
        } else {
            PostParameterValue.Empty
        }
    }

    /**
     * Uses `parameterMaxSymbols` whenever it is non-zero; otherwise it falls back to the
     * `numberOfDigits` validator. For example, 0 with a validator value of "9" gives 9, while a
     * missing or non-numeric value gives back 0, meaning no limit.
     */
    private fun getMaxSymbols(parameterMaxSymbols: Int, validators: List<PostParameterValidatorData>): Int =
        when {
            parameterMaxSymbols != ZERO_VALUE -> parameterMaxSymbols
            else -> {
                validators
                    .find { it.name == "numberOfDigits" }
                    ?.value
                    .orEmpty()
                    .toIntOrNull()
                    ?: parameterMaxSymbols
            }
        }

    private fun restrictEnteredChars(allowedChars: List<Char>, editText: EditText) {
        editText.addTextChangedListener(object : BaseTextWatcher() {
            // `editable.replace` below fires `afterTextChanged` again on the same watcher; while
            // `locked` is set, that nested call does nothing.
            private var locked = false

            override fun afterTextChanged(editable: Editable?) {
                editable ?: return

                if (tryLock()) {
                    try {
                        // Drops every character not in allowedChars, so with allowed ['1', '2']
                        // the text "1a2" becomes "12". The content is replaced only when a
                        // character was dropped, and the cursor is put back after the kept
                        // characters that preceded it.
                        val original = editable.toString()
                        val text = original.filter(allowedChars::contains)
                        if (text != original) {
                            // `selectionEnd` can be -1 when there is no selection, hence the clamp
                            // to 0. For "1a2" with the cursor at 2, the prefix "1a" keeps one
                            // allowed character, so the cursor moves to 1.
                            val cursor = original.take(editText.selectionEnd.coerceAtLeast(0))
                                .count(allowedChars::contains)
                            editable.replace(0, editable.length, text)
                            editText.setSelection(cursor.coerceAtMost(editable.length))
                        }
                    } finally {
                        unlock()
                    }
                }
            }

            // Returns true only when no filtering pass is already running, and marks one as
            // running either way.
            private fun tryLock(): Boolean = (!locked).also { locked = true }

            private fun unlock() {
                locked = false
            }
        })
    }

    private fun EditText.setMaxLength(parameter: PostParameterInput) {
        val maxLength = getMaxSymbols(parameter.maxSymbols, parameter.validators)

        // A zero limit leaves the field without a length cap.
        if (maxLength == ZERO_VALUE) {
            return
        }

        if (parameter.isNeedNumberFormatter) {
            // Formatted fields get the length that the formatter reports for `maxLength` digits,
            // so the formatting characters do not use up the limit.
            setMaxLength(numberFormatter.getFormattedLength(maxLength))
        } else {
            setMaxLength(maxLength)
        }
    }

    /**
     * This receives `parameter.maxSymbols` as-is rather than the validator fallback, so a
     * parameter whose own max is 0 shows no counter.
     */
    private fun setSymbolsCountersListener(maxSymbols: Int, inputView: InputView) {
        inputView.editText.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val currentEnteredText = editable ?: return
                handleMaxNumberSymbols(currentEnteredText, maxSymbols, symbolCounter = inputView)
            }
        })
    }

    private fun handleMaxNumberSymbols(
        editable: Editable,
        maxSymbols: Int,
        symbolCounter: SymbolCounter
    ) {
        // A limit of zero or below hides nothing and shows nothing; the counter is simply never
        // updated.
        if (maxSymbols <= ZERO_VALUE) {
            return
        }

        symbolCounter.showMaxSymbolCounter(enteredSymbolCount = editable.length, maxSymbols = maxSymbols)
    }

    private fun onTextChanged(text: String) {
    }
}
