/*
 * Shows a bottom sheet with a title and one text field, filled from an InputBottomDialogData
 * parcel in the arguments. Pressing the button passes the trimmed input to a caller-set action.
 * Views and handlers are set up in onViewCreated before the data is applied, and each onResume
 * raises the keyboard with the cursor at the end. The caller can switch loading, show an error or
 * replace the action only after onViewCreated, because the lateinit views throw before then.
 * Dismissal swaps the action back to the no-op.
 */
package kz.albevo.kolesadesign.dialog.input_bottom_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.buttons.ProgressButton
import kz.albevo.kolesadesign.dialog.input_bottom_dialog.model.InputBottomDialogData
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.showKeyboard

/**
 * Находу можем [setButtonAction], [setLoading] или [showError]
 *
 * @property [emptyAction] заглушечное действие, которое никогда не будет покидать переменную
 * @property [buttonClickAction] действие по кнопке, ничего не делает по дефолту
 * @property [titleView] тайтл диалога
 * @property [closeView] иконка крестик в заголовке диалога
 * @property [inputView] поле ввода
 * @property [button] кнопка действия
 */
class InputBottomDialog : ExpandedBottomSheetDialogFragment() {

    /**
     * A single shared no-op instance, so onDismiss can restore the default by reference.
     */
    private val emptyAction: (String) -> Unit = {}

    private var buttonClickAction = emptyAction

    private lateinit var titleView: TextView
    private lateinit var closeView: View
    private lateinit var inputView: InputView
    private lateinit var button: ProgressButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.InputBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        // A missing parcel gives null, and setData then leaves the title empty and the hint blank.
        val data = arguments?.getParcelable("input_bottom_dialog_data") as InputBottomDialogData?
        setData(data)
    }

    override fun onResume() {
        super.onResume()

        showKeyboard(inputView.editText)
        inputView.editText.placeCursorToEnd()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // чтобы нельзя было вызвать коллбек из другого места,
        // сбрасываем его на пустой
        buttonClickAction = emptyAction
    }

    /**
     * Блокирует диалог в состояние загрузки
     */
    fun setLoading(isLoading: Boolean) {
        // While loading, back press and outside taps cannot dismiss the sheet, and the disabled
        // close icon blocks the remaining exit. The sheet stays open until setLoading(false).
        isCancelable = !isLoading

        if (isLoading) {
            button.showProgress()
            closeView.isEnabled = false
        } else {
            button.stopProgress()
            closeView.isEnabled = true
        }
    }

    private fun initViews(view: View) {
        titleView = view.findViewById(R.id.dialog_bottom_input_title)
        closeView = view.findViewById(R.id.dialog_bottom_input_close)
        inputView = view.findViewById(R.id.dialog_bottom_input_edit)
        button = view.findViewById(R.id.dialog_bottom_input_button)

        inputView.shouldShowTextErrors = true
        closeView.setOnClickListener { dismiss() }
        button.setOnClickListener {
            // Surrounding whitespace is removed before the action gets the text, so "  ab "
            // arrives as "ab".
            buttonClickAction(inputView.editText.text.trim().toString())
        }

        inputView.editText.setOnTextChanged {
            // Any edit clears a shown error. The button is enabled by the untrimmed length, so "
            // " enables it, yet the action then receives an empty string.
            inputView.clearError()
            button.isEnabled = it.isNotEmpty()
        }
    }

    private fun setData(data: InputBottomDialogData?) {
        titleView.text = data?.title
        data?.defaultValue?.let {
            inputView.editText.setText(it)
        }
        inputView.editText.hint = data?.hint.orEmpty()
        button.setText(data?.buttonText)
    }

    /**
     * Установить ошибку полю ввода
     */
    fun showError(errorText: String, withIcon: Boolean = true) {
        inputView.setError(errorText, withIcon)
    }

    /**
     * Установить действие по нажатию на кнопку
     */
    fun setButtonAction(buttonAction: (String) -> Unit) {
        // Replaces the current action. Dismissal resets it to the no-op, so a later click needs it
        // to be set again.
        buttonClickAction = buttonAction
    }
}
