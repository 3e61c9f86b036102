/*
 * Pro variant of the owner contact footer. It inflates a horizontal row of two plain Buttons and
 * routes their taps to the message and call controllers given to initView. It has no phone label
 * and no custom padding. Controllers are cleared on detach, so taps do nothing before initView or
 * after detachment until initView is called again.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import kz.albevo.sdk.util.extension.view.gone
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.MessageViewController

class ContactViewPro @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractContactView(context, attributeSet, defStyleAttr) {

    private var messageViewController: MessageViewController? = null
    private var callViewController: CallViewController? = null

    private val messageButton: Button
    private val callButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_ad_owner_pro, this, true)
        orientation = HORIZONTAL
        // Height wraps content here, unlike the match-parent params and padding used by
        // ContactView.
        layoutParams = layoutParams()
        clipToPadding = false
        messageButton = findViewById(R.id.layout_contact_ad_owner_send_message_wrapper)
        messageButton.setOnClickListener { messageViewController?.onMessageClicked() }
        callButton = findViewById(R.id.layout_contact_ad_owner_call_wrapper)
        callButton.setOnClickListener { callViewController?.onCallClicked("footer") }
        gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        messageViewController = null
        callViewController = null
    }

    override fun setProContact() {
        // Replaces the message button label with the pro call-back text. Nothing in this class
        // restores the original label.
        messageButton.text = context.getString(R.string.layout_advert_details_pro_call_back_text)
    }

    private fun layoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(
        messageViewController: MessageViewController,
        callViewController: CallViewController
    ) {
        this.messageViewController = messageViewController
        this.callViewController = callViewController
    }

}
