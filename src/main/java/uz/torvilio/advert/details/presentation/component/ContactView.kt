/*
 * Builds a horizontal bar with a call button and a message button. Their clicks go to the
 * ContactViewController set through initView. Construction ends by calling gone(), so the bar
 * starts out hidden until other code shows it. setProContact replaces the message button's label
 * with the pro call-back text. Clicks are ignored before initView and after the view leaves the
 * window, because onDetachedFromWindow clears the controller.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import kz.albevo.sdk.util.extension.view.gone
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.ContactViewController

class ContactView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val callButton: Button
    private val messageButton: Button

    private var contactViewController: ContactViewController? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_ad_owner, this, true)
        orientation = HORIZONTAL
        layoutParams = layoutParams()
        clipToPadding = false
        callButton = findViewById(R.id.layout_contact_ad_owner_call_wrapper)
        messageButton = findViewById(R.id.layout_contact_ad_owner_send_message_wrapper)

        callButton.setOnClickListener { contactViewController?.onCallClicked() }
        messageButton.setOnClickListener { contactViewController?.onMessageClicked() }
        gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        contactViewController = null
    }

    fun initView(contactViewController: ContactViewController) {
        this.contactViewController = contactViewController
    }

    fun setProContact() {
        messageButton.text = context.getString(R.string.layout_advert_details_pro_call_back_text)
    }

    /**
     * Fills the parent in both directions. Both sides get view_small_margin padding, the bottom
     * gets view_extra_medium_padding and the top gets none. Because clipToPadding is false,
     * children may draw into that padding.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val padding = resources.getDimensionPixelOffset(R.dimen.view_small_margin)
        setPadding(
            padding,
            0,
            padding,
            resources.getDimensionPixelOffset(R.dimen.view_extra_medium_padding)
        )
        return layoutParams
    }
}
