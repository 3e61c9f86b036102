/*
 * Builds the standard contact footer for an advert's owner. It inflates a horizontal row with
 * message and call buttons plus a phone number label, and forwards taps to the controllers
 * supplied through initView. Until initView runs, both controllers are null, so taps are silently
 * ignored. The phone label text comes from PhoneMapper, which combines a call-button string
 * resource with the number passed to setPhoneNumber.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.koinextensions.SyncKoinJavaComponent
import kz.albevo.sdk.util.extension.view.gone
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController
import uz.avtoelon.advert.details.presentation.mapper.PhoneMapper
import kz.albevo.kolesadesign.R as uiR
import kz.albevo.payments.R as paymentsR

class ContactView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractContactView(context, attributeSet, defStyleAttr), PhoneNumberAssignable {

    private var messageViewController: MessageViewController? = null
    private var callViewController: CallViewController? = null
    private val phoneMapper: PhoneMapper by SyncKoinJavaComponent.inject(PhoneMapper::class.java)

    private val messageButton: LinearLayout
    private val callButton: LinearLayout
    private var phoneNumberTextView: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_ad_owner, this, true)
        orientation = HORIZONTAL
        layoutParams = layoutParams()
        // Turning clipToPadding off lets children draw into the padding area that layoutParams()
        // sets on this view.
        clipToPadding = false
        messageButton = findViewById(R.id.layout_contact_ad_owner_send_message_wrapper)
        messageButton.setOnClickListener { messageViewController?.onMessageClicked() }
        callButton = findViewById(R.id.layout_contact_ad_owner_call_wrapper)
        // Both contact variants send the same "footer" string to onCallClicked.
        callButton.setOnClickListener { callViewController?.onCallClicked("footer") }
        phoneNumberTextView = findViewById(R.id.layout_contact_ad_owner_phone_number)
        gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both controllers are cleared on detach, so a reattached view ignores taps until initView
        // is called again.
        messageViewController = null
        callViewController = null
    }

    override fun setPhoneNumber(phone: String) {
        // If the label was not found in the inflated layout, the safe call drops the number
        // without error.
        phoneNumberTextView?.text = phoneMapper.getLocalizedAppendedPhone(
            text = R.string.layout_contact_ad_owner_сall_button_text,
            phone = phone
        )
    }


    private fun layoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            // The padding is applied to this view, not to the layout params
            val paddingPx = resources.getDimensionPixelOffset(uiR.dimen.margin_16x)
            // Left and right share margin_16x, while top and bottom use padding_4x from the
            // payments module and padding_16x. The vertical padding is therefore uneven.
            setPadding(
                paddingPx,
                resources.getDimensionPixelOffset(paymentsR.dimen.padding_4x),
                paddingPx,
                resources.getDimensionPixelOffset(uiR.dimen.padding_16x)
            )
        }
    }

    override fun initView(
        messageViewController: MessageViewController,
        callViewController: CallViewController
    ) {
        this.messageViewController = messageViewController
        this.callViewController = callViewController
    }

    /**
     * In this variant the pro flag has no effect; ContactViewPro relabels its message button
     * instead.
     */
    override fun setProContact() = Unit
}
