/*
 * Shows a bottom sheet where the user types a free-text archive reason. The advert data arrives
 * through the fragment arguments. The send button passes the text to the view model, and the
 * reason the view model publishes comes back through the observer. The observer closes the sheet
 * and forwards the reason to the listener only when the text is not blank. The close button
 * instead shows a success toast and dismisses the sheet without notifying the listener.
 */
package uz.torvilio.useradverts.archive.presentation

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import kotlin.LazyThreadSafetyMode
import kz.albevo.archextension.extensions.observe
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.android.ext.android.getDefaultScope
import uz.torvilio.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.torvilio.useradverts.archive.presentation.model.ArchiveAdvertData
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData

/**
 * This is the toast's distance from the bottom edge in dp; it is converted to pixels when the
 * toast is shown.
 */
private const val TOAST_OFFSET = 64f

/**
 * Фрагмент текстового поля, когда нажали кнопку "другое" в ПГ.
 */
class ArchiveTextReasonBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var archiveAdvertData: ArchiveAdvertData
    /**
     * It is cleared in onDestroyView, so it must be set again if the view is recreated.
     */
    private var archiveReasonChoiceListener: ArchiveReasonChoiceListener? = null
    private lateinit var sendButton: Button
    private lateinit var closeButton: View
    private lateinit var otherReasonEditText: EditText

    /**
     * The view model is resolved from the Koin default scope on first access and kept for the
     * fragment's lifetime.
     */
    private val viewModel: ArchiveTextReasonBottomSheetViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<ArchiveTextReasonBottomSheetViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, uz.torvilio.R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(uz.torvilio.R.layout.fragment_archive_other_reason, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before observers, because the observer callback reads
        // otherReasonEditText.
        initArguments()
        initViews(view)
        initObservers()
    }

    override fun onClick(view: View?) {
        when {
            view?.id == uz.torvilio.R.id.fragment_archive_other_reason_send_button -> {
                // The view model publishes the reason even for blank text, and validation happens
                // later in onSendButtonClicked.
                viewModel.onSendReasonClicked(otherReasonEditText.text.toString(), archiveAdvertData)
            }
            view?.id == uz.torvilio.R.id.fragment_archive_other_reason_close_button -> {
                onCloseButtonClicked()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        archiveReasonChoiceListener = null
    }

    fun setListener(archiveReasonChoiceListener: ArchiveReasonChoiceListener) {
        this.archiveReasonChoiceListener = archiveReasonChoiceListener
    }

    private fun initArguments() {
        // Reads the advert data that the router stored under this same key.
        archiveAdvertData = arguments?.getSerializable("archive_advert_key") as ArchiveAdvertData
    }

    private fun initObservers() {
        // Every reason the view model publishes runs the send handling with that reason.
        viewModel.cLoseViewLiveData.observe(this) { onSendButtonClicked(it) }
    }

    private fun initViews(view: View) {
        otherReasonEditText = view.findViewById(uz.torvilio.R.id.fragment_archive_other_reason_edit_text)
        otherReasonEditText.showKeyboard()
        otherReasonEditText.setOnTextChanged { s -> onOtherReasonTextChanged(s) }

        sendButton = view.findViewById(uz.torvilio.R.id.fragment_archive_other_reason_send_button)
        sendButton.setOnClickListener(this)

        closeButton = view.findViewById(uz.torvilio.R.id.fragment_archive_other_reason_close_button)
        closeButton.setOnClickListener(this)
    }

    private fun onSendButtonClicked(archiveReasonData: ArchiveReasonData) {
        // For example, text of only spaces sets the not-valid background and keeps the sheet open
        // without notifying the listener.
        if (isOtherReasonTextValid().not()) {
            otherReasonEditText.setBackgroundResource(uz.torvilio.R.drawable.bg_edit_text_not_valid)
            return
        }
        dismiss()
        // The listener is called after dismiss, and nothing is forwarded if it was already
        // cleared.
        archiveReasonChoiceListener?.onArchiveReasonChosen(archiveReasonData)
    }

    private fun onCloseButtonClicked() {
        // Closing counts as a successful archive: the toast is shown, then the sheet is dismissed.
        showSuccessMovedArchiveToast()
        dismiss()
    }

    private fun showSuccessMovedArchiveToast() {
        context?.let { nonNullContext ->
            val successToast = Toast.makeText(
                nonNullContext,
                uz.torvilio.R.string.fragment_advert_statistics_archive_success,
                Toast.LENGTH_LONG
            )
            // For example, 64 dp at a display density of 2.0 gives an offset of 128 px.
            val offset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                TOAST_OFFSET,
                resources.displayMetrics)
                .toInt()
            successToast.setGravity(
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                offset
            )
            successToast.show()
        }
    }

    /**
     * isNotBlank rejects text that is only spaces, as the view model's analytics check does.
     */
    private fun isOtherReasonTextValid() =
        otherReasonEditText.text.isNotBlank()

    private fun onOtherReasonTextChanged(comment: String) {
        // Only empty text gets the not-focused background, so spaces get the focused one even
        // though the send check rejects them.
        if (comment.isEmpty()) {
            otherReasonEditText.setBackgroundResource(uz.torvilio.R.drawable.bg_edit_text_not_focused)
        } else {
            otherReasonEditText.setBackgroundResource(uz.torvilio.R.drawable.bg_edit_text_focused)
        }
    }
}
