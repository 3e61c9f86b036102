/*
 * Builds a single text input view for an input parameter and reads its text back as a parameter
 * value. createView sets the keyboard type, line count, length limit, caps and allowed characters.
 * It also records for each view whether number formatting is on. getViewParameter uses that record
 * to strip the formatting before returning a StringValue, and empty text gives Empty. The length
 * limit comes from maxSymbols, or else from a "numberOfDigits" validator. The number watcher and
 * formatter are single instances shared by every view this factory creates.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText

import java.util.WeakHashMap

import androidx.core.content.ContextCompat

import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.utils.NumberFormatter
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.setPadding
import kz.albevo.sdk.util.extension.view.show

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterInput
import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asString
import uz.torvilio.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.RentTermsNumberWatcher

internal class PostParameterInputViewFactory(
    private val inputTypeMapper: PostParameterInputTypeMapper
) {

  /**
   * Holds the flag of each created view, so getViewParameter reads the one of the view it is given.
   */
  private val numberFormatViews = WeakHashMap<View, Boolean>()

  /**
   * This one watcher instance is added to every view whose parameter needs number formatting.
   */
  private val numberWatcher = RentTermsNumberWatcher(::onTextChanged)

  private val numberFormatter = NumberFormatter()

  private fun onTextChanged(text: String) {
  }

  fun createView(
      context: Context,
      parameter: PostParameterInput,
      isFirstView: Boolean,
      viewChangedListener: PostParameterViewChangedListener
  ): View {
    // A missing or non-string stored value leaves the field empty.
    val initialText = parameter.selectedValue.asString().orEmpty()
    return InputView(context).apply {
      editText.apply {
        hint = parameter.hint
        inputType = inputTypeMapper.map(
            parameter.inputType,
            parameter.lineCount
        )
        minLines = parameter.lineCount
        maxLines = parameter.lineCount
        // The initial text is set before the change listener is attached, so prefilling does not
        // call onParameterChanged.
        setText(initialText)
        setOnTextChanged { viewChangedListener.onParameterChanged(parameter) }
        // This resolves to the private overload below that takes the parameter, not the Int
        // version.
        setMaxLength(parameter)

        if (parameter.shouldAllCaps) {
          // Using += appends the filter and keeps any filters already installed on the field.
          filters += InputFilter.AllCaps()
        }

        if (parameter.allowedSymbols.isNotEmpty()) {
          restrictEnteredChars(parameter.allowedSymbols, this)
        }

        if (parameter.isNeedNumberFormatter) {
          addTextChangedListener(numberWatcher)
        }
      }
      // The key is the InputView itself, which is the same object later passed to
      // getViewParameter. Being a WeakHashMap, an entry disappears once its view is garbage
      // collected.
      numberFormatViews[this] = parameter.isNeedNumberFormatter
      titleView.apply {
        val title = parameter.title
        // With an empty title, the title view keeps its default visibility.
        if (title.isNotEmpty()) {
          text = title
          show()
        }
      }
      val padding = context.resources.getDimensionPixelSize(R.dimen.padding_16x)
      // The first view gets no top padding; every other view gets padding on all sides.
      if (isFirstView) {
        setPadding(padding, 0, padding, padding)
      } else {
        setPadding(padding)
      }
      setBackgroundColor(ContextCompat.getColor(context, R.color.white))
      setShouldShowTextErrors(true)
    }
  }

  fun getViewParameter(view: View): PostParameterValue {
    val text = (view as? InputView)?.editText?.text?.toString()
    return if (text.isNullOrEmpty()) {
      PostParameterValue.Empty
    } else {
      // A view with no entry gives null here, so it is treated as unformatted.
      if (numberFormatViews[view] == true) {
        PostParameterValue.StringValue(numberFormatter.getUnformattedNumber(value = text))
      } else {
        PostParameterValue.StringValue(value = text)
      }
    }
  }

  private fun EditText.setMaxLength(parameter: PostParameterInput) {
    val maxSymbols = getMaxSymbols(
        parameterMaxSymbols = parameter.maxSymbols,
        validators = parameter.validators
    )
    // A result of 0 means no limit is applied. When formatting is on, the limit is passed through
    // getFormattedLength instead of being used directly.
    if (maxSymbols != 0) {
      if (parameter.isNeedNumberFormatter) {
        setMaxLength(numberFormatter.getFormattedLength(maxSymbols = maxSymbols))
      } else {
        setMaxLength(maxSymbols)
      }
    }
  }

  private fun getMaxSymbols(
      parameterMaxSymbols: Int,
      validators: List<PostParameterValidatorData>
  ): Int {
    // A non-zero maxSymbols always wins. With maxSymbols 0 and a numberOfDigits validator value of
    // "9", the limit is 9. An unparsable validator value falls back to 0, which means no limit.
    return when {
      parameterMaxSymbols != 0 -> parameterMaxSymbols
      validators.any { it.name == "numberOfDigits" } ->
        validators.first { it.name == "numberOfDigits" }.value?.toIntOrNull() ?: parameterMaxSymbols
      else -> parameterMaxSymbols
    }
  }

  private fun restrictEnteredChars(
      allowedChars: List<Char>,
      editText: EditText
  ) {
    editText.addTextChangedListener(
        object : BaseTextWatcher() {

          // Prevents re-entering while the filtered text is written back
          private var locked: Boolean = false

          override fun afterTextChanged(editable: Editable?) {
            if (editable == null) return

            // Calling editable.replace fires afterTextChanged again synchronously; the lock makes
            // that nested call do nothing.
            if (tryLock()) {
              try {
                val original = editable.toString()
                val filtered = original.filter { it in allowedChars }
                if (filtered != original) {
                  // For example, with digits allowed, text "12a3" and the cursor after "a", the
                  // prefix "12a" keeps 2 characters. The text becomes "123" and the cursor is
                  // placed at 2.
                  val cursor = original.take(editText.selectionEnd.coerceAtLeast(0))
                      .count { it in allowedChars }
                  editable.replace(0, editable.length, filtered)
                  // The replacement resets the cursor, so it is put back after the kept
                  // characters that preceded it.
                  editText.setSelection(cursor.coerceAtMost(editable.length))
                }
              } finally {
                // Unlocking in finally means an exception during replace cannot leave the watcher
                // locked forever.
                unlock()
              }
            }
          }

          private fun tryLock(): Boolean {
            if (!locked) {
              locked = true
              return true
            } else {
              return false
            }
          }

          private fun unlock() {
            locked = false
          }
        }
    )
  }
}
