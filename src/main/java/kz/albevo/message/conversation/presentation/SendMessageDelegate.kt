/*
 * Owns the input panel's views between bind and recycle. Typed text reaches the presenter through
 * a TextWatcher on every change, and the send button passes the current text on click. The
 * presenter drives back showing, clearing, loading and the advert preview. All view references are
 * nullable, so every method is a no-op before bind and after recycle. Opening and closing the
 * preview notify the optional uiChangeListener.
 */
package kz.albevo.message.conversation.presentation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.message.R
import kz.albevo.message.common.domain.MessagePriceFormatter
import kz.albevo.message.conversation.presentation.model.SendMessageDelegateData
import kz.albevo.message.domain.MessagePhotoPlaceHolderFactory
import kz.albevo.message.extension.getViewSafely
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.model.price.Price
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The text input of the conversation screen: the edit text, the send button with its loader and
 * the preview of the advert that the message is about.
 */
class SendMessageDelegate(
    private val presenter: ConversationContract.Presenter
) : KoinComponent {

    /**
     * Told when the advert preview ("offer") opens or closes, as it changes the input's height.
     */
    interface OnSendMessageUiChangeListener {
        fun onKeyboardOrOfferChanged(isOpened: Boolean)
    }

    /**
     * Injected with a wildcard type; showPreview casts it to MessagePriceFormatter<Price> to
     * format the advert price.
     */
    private val priceFormatter: MessagePriceFormatter<*> by inject()
    private val photoPlaceHolderFactory: MessagePhotoPlaceHolderFactory by inject()

    private var uiChangeListener: OnSendMessageUiChangeListener? = null
    /**
     * Kept only so that showPreview can look up the preview from it.
     */
    private var rootView: View? = null
    private var textInputView: View? = null
    private var inputView: EditText? = null
    private var sendButton: View? = null
    /**
     * Set on the first showPreview. Until then isPreviewShown is false and hidePreview returns
     * early.
     */
    private var previewView: View? = null

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is sent as an empty string.
            presenter.onMessageTextChanged(s?.toString().orEmpty())
        }
    }

    val isPreviewShown: Boolean
        get() = previewView?.visibility == View.VISIBLE

    fun setUiChangeListener(listener: OnSendMessageUiChangeListener) {
        uiChangeListener = listener
    }

    fun bind(view: View) {
        rootView = view
        textInputView = view.findViewById(R.id.layout_send_message_input_text)
        inputView = view.findViewById<EditText>(R.id.layout_send_message_input_edit_text)?.apply {
            addTextChangedListener(textWatcher)
        }
        sendButton = view.findViewById<View>(R.id.layout_send_message_send_button)?.apply {
            // The text is read at click time, not cached. A missing input sends an empty string.
            setOnClickListener { presenter.onSendMessageClicked(inputView?.text?.toString().orEmpty()) }
        }
    }

    fun recycle() {
        // The watcher is removed before the reference is dropped, so the presenter stops hearing
        // text changes from a recycled view.
        inputView?.removeTextChangedListener(textWatcher)
        sendButton?.setOnClickListener(null)
        uiChangeListener = null
        rootView = null
        textInputView = null
        inputView = null
        sendButton = null
        previewView = null
    }

    fun showTextInputView() {
        textInputView?.visibility = View.VISIBLE
    }

    fun hideTextInputView() {
        textInputView?.visibility = View.GONE
    }

    fun clearInput() {
        inputView?.text?.clear()
    }

    /**
     * While a message is being sent the send button can't be pressed again.
     */
    fun startLoading() {
        sendButton?.isEnabled = false
        // The input is locked as well, so the text cannot be edited while a send is running.
        inputView?.isEnabled = false
    }

    fun stopLoading() {
        sendButton?.isEnabled = true
        inputView?.isEnabled = true
    }

    @Suppress("UNCHECKED_CAST")
    fun showPreview(data: SendMessageDelegateData, imageLoadManager: ImageLoaderRequestFactory) {
        val preview = rootView?.getViewSafely<View>(
            R.id.layout_send_message_preview_container,
            R.id.layout_send_message_preview_stub
        ) ?: return
        previewView = preview
        // The category picks the placeholder, which is used both when there is no image and while
        // one loads.
        val placeholder = photoPlaceHolderFactory.getConversationPhotoPlaceHolderResIdBySection(data.categoryId)
        val imageView = preview.findViewById<ImageView>(R.id.layout_send_message_preview_image)
        val imagePath = data.firstImagePath
        // A null or empty path shows the placeholder without making a load request.
        if (imagePath.isNullOrEmpty()) {
            imageView.setImageResource(placeholder)
        } else {
            imageLoadManager.load(imagePath).placeholder(placeholder).into(imageView)
        }
        preview.findViewById<TextView>(R.id.layout_send_message_preview_model).text = data.advertTitle
        preview.findViewById<TextView>(R.id.layout_send_message_preview_price).text =
            (priceFormatter as MessagePriceFormatter<Price>).getPriceWithSymbol(data.advertPrice)
        preview.findViewById<View>(R.id.layout_send_message_preview_close).setOnClickListener {
            presenter.onAdvertPreviewCloseClicked()
        }
        preview.visibility = View.VISIBLE
        // Reported even when the preview was already visible.
        uiChangeListener?.onKeyboardOrOfferChanged(true)
    }

    fun hidePreview() {
        val preview = previewView ?: return
        // Only a real change from visible to gone notifies the listener, so two hides in a row
        // report once.
        if (preview.visibility != View.VISIBLE) return
        preview.visibility = View.GONE
        uiChangeListener?.onKeyboardOrOfferChanged(false)
    }
}
