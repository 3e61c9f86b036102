/*
 * Shows a bottom sheet where the user types a free-text reason for archiving an advert. The advert
 * data comes from the fragment arguments and is passed as a Koin parameter to the view model. A
 * send click hands the raw text to the view model, and the sheet only closes once the view model
 * emits an ArchiveReasonData. Then the sheet dismisses itself and notifies the listener with a
 * toast text and that reason. The close button dismisses at once and notifies the listener without
 * a reason. The listener must be supplied through setListener and is dropped when the view is
 * destroyed.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher
import kz.albevo.sdk.util.extension.view.setMaxLength
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.cabinet.presentation.AdvertDeleteFlowAnyDialogListener
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

/**
 * Limit applied both as the EditText max length and as the limit in the visible counter, so typing
 * stops at 100 characters.
 */
private const val INPUT_MAX_SYMBOLS = 100

class ArchiveTextReasonBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * Created lazily on first access, in initObservers, so the arguments must already be set by
     * then; the router sets them at construction.
     */
    private val viewModel: ArchiveTextReasonBottomSheetViewModel by viewModel { getParametersOf() }
    /**
     * Every call goes through a safe call, so events after onDestroyView clears it are silently
     * dropped.
     */
    private var listener: AdvertDeleteFlowAnyDialogListener? = null
    private lateinit var sendButton: Button
    private lateinit var otherReasonInputView: InputView
    private lateinit var otherReasonEditText: EditText
    private lateinit var closeButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_archive_other_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initObservers()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_archive_other_reason_send_button -> {
                // The text is not checked here; the view model decides whether to emit, and the
                // sheet stays open until it does.
                viewModel.onSendReasonClicked(otherReasonEditText.text.toString())
            }
            R.id.fragment_archive_other_reason_close_button -> {
                onCloseButtonClicked()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    fun setListener(listener: AdvertDeleteFlowAnyDialogListener) {
        this.listener = listener
    }

    private fun initObservers() {
        // The fragment itself is the lifecycle owner here, and each emitted reason triggers
        // dismissal plus the listener callback.
        observeNonNull(viewModel.cLoseViewLiveData, this, ::onSendButtonClicked)
    }

    private fun initViews(view: View) {
        initInputView(view)
        sendButton = view.findViewById(R.id.fragment_archive_other_reason_send_button)
        sendButton.setOnClickListener(this)
        closeButton = view.findViewById(R.id.fragment_archive_other_reason_close_button)
        closeButton.setOnClickListener(this)
    }

    private fun initInputView(view: View) {
        val inputHeight = resources.getDimensionPixelSize(R.dimen.view_size_100x)
        otherReasonInputView = view.findViewById(R.id.fragment_archive_other_reason_edit_text)
        otherReasonEditText = otherReasonInputView.editText
        with(otherReasonEditText) {
            this.setHeight(inputHeight)
            this.setHint(getString(R.string.fragment_archive_other_reason_hint_text))
            this.setMaxLength(INPUT_MAX_SYMBOLS)
            this.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@ArchiveTextReasonBottomSheetFragment.resources
                        .getDimension(kz.albevo.kolesadesign.R.dimen.text_size_16x)
            )
            // Opens the keyboard as soon as the view is built, so the user can type immediately.
            this.showKeyboard()
        }
        setSymbolsCountersListener()
        // Runs the counter once for the initial text, so it shows 0 of 100 before any typing. The
        // watcher only updates it after later edits.
        handleMaxNumberSymbols(otherReasonEditText.text)
    }

    private fun onSendButtonClicked(reason: ArchiveReasonData) {
        // Dismisses before notifying, so the listener reacts with this sheet already closing.
        dismiss()
        listener?.onAdvertDeleteFlowAnyDialogDismissed(getString(R.string.fragment_cabinet_advert_success_delete_toast), reason)
    }


    private fun onCloseButtonClicked() {
        dismiss()
        // Uses the same success toast text as the send path, but without a reason argument.
        listener?.onAdvertDeleteFlowAnyDialogDismissed(getString(R.string.fragment_cabinet_advert_success_delete_toast))
    }

    private fun onOtherReasonTextChanged(comment: String) {
        // The background tracks whether the text is empty, not real focus: a non-empty comment
        // gets the focused look.
        if (comment.isNotEmpty()) {
            otherReasonEditText.setBackgroundResource(R.drawable.bg_edit_text_focused)
        } else {
            otherReasonEditText.setBackgroundResource(R.drawable.bg_edit_text_not_focused)
        }
    }

    private fun setSymbolsCountersListener() {
        otherReasonInputView.editText.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // A null editable is ignored, leaving the counter at its last value.
                if (editable == null) {
                    return
                }
                handleMaxNumberSymbols(editable)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onOtherReasonTextChanged(s.toString())
            }
        })
    }

    private fun handleMaxNumberSymbols(editable: Editable) {
        // Padding is set again after each counter update, keeping the bottom padding at zero and
        // the sides equal.
        val paddingHorizontal = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_16x)
        val paddingTop = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_12x)
        otherReasonInputView.showMaxSymbolCounter(editable.length, INPUT_MAX_SYMBOLS)
        otherReasonEditText.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0)
    }

    private fun getParametersOf(): ParametersHolder {
        return parametersOf(getArchiveAdvertData())
    }

    private fun getArchiveAdvertData(): ArchiveAdvertData? {
        // Returns null if the key is missing or holds another type; the key must match the one the
        // router writes.
        return arguments?.getSerializable("archive_advert_key") as? ArchiveAdvertData
    }
}
