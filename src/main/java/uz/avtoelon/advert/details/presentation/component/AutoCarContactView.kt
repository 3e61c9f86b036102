/*
 * Shows a horizontal contact bar with message and call actions and the owner's phone number, and
 * it starts hidden. Taps go to the message and call controllers set by initView. Both references
 * are dropped when the view leaves the window, so taps after that do nothing until initView is
 * called again. setPhoneNumber turns a raw number into localized call-button text through the
 * injected PhoneMapper.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import kz.albevo.koinextensions.SyncKoinJavaComponent
import kz.albevo.sdk.util.extension.view.gone

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController
import uz.avtoelon.advert.details.presentation.mapper.PhoneMapper

class AutoCarContactView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractContactView(context, attributeSet, defStyleAttr), PhoneNumberAssignable {

    /**
     * Resolved through the Koin delegate, not passed to the constructor.
     */
    private val phoneMapper by SyncKoinJavaComponent.inject(PhoneMapper::class.java)
    private var messageViewController: MessageViewController? = null
    private var callViewController: CallViewController? = null

    private var phoneNumberTextView: TextView? = null

    init {
        // The layout is inflated before the lookups below, which search this view's children.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_contact_ad_owner_auto_car, this, true)
        this.orientation = HORIZONTAL
        this.layoutParams = layoutParams()
        this.clipToPadding = false

        findViewById<View>(R.id.layout_contact_ad_owner_send_message_wrapper)
            .setOnClickListener {
                messageViewController?.onMessageClicked()
            }
        findViewById<View>(R.id.layout_contact_ad_owner_call_wrapper)
            .setOnClickListener {
                // The call controller receives the source tag "footer" with each tap.
                callViewController?.onCallClicked("footer")
            }
        phoneNumberTextView = findViewById(R.id.layout_contact_ad_owner_phone_number)
        // The view starts hidden, and nothing in this class shows it again.
        this.gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        messageViewController = null
        callViewController = null
    }

    override fun setProContact() {

    }

    override fun setPhoneNumber(phone: String) {
        // Combines the call button's string resource with the number to build the displayed text.
        val callPhoneText = phoneMapper.getLocalizedAppendedPhone(
            R.string.layout_contact_ad_owner_сall_button_text,
            phone
        )
        phoneNumberTextView?.text = callPhoneText
    }

    /**
     * Besides returning params that fill the parent, this sets the padding: 16x at both sides and
     * at the bottom, and 4x at the top.
     */
    private fun layoutParams(): LinearLayout.LayoutParams {
        var layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        var sidePadding = resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x)

        setPadding(
            sidePadding,
            resources.getDimensionPixelOffset(kz.albevo.payments.R.dimen.padding_4x),
            sidePadding,
            resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x)
        )
        return layoutParams
    }

    override fun initView(messageViewController: MessageViewController, callViewController: CallViewController) {
        this.messageViewController = messageViewController
        this.callViewController = callViewController
    }
}
