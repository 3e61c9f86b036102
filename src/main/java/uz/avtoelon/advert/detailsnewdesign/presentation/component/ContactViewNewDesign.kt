/*
 * Shows the call and send-message buttons for an advert's owner and forwards each tap to a
 * ContactViewController. The layout is inflated into this horizontal row in init, and the view
 * then hides itself, so nothing in this class makes it appear. The controller is set by initView
 * and cleared on detach, and taps that arrive with no controller are ignored.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import kz.albevo.sdk.util.extension.view.gone

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.ContactViewController

class ContactViewNewDesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var contactViewController: ContactViewController? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_ad_owner_new_design, this, true)
        orientation = HORIZONTAL
        layoutParams = layoutParams()
        clipToPadding = false

        val callWrapper = findViewById<View>(R.id.layout_contact_ad_owner_call_wrapper)
        val messageWrapper = findViewById<View>(R.id.layout_contact_ad_owner_send_message_wrapper)

        callWrapper.setOnClickListener { contactViewController?.onCallClicked() }

        messageWrapper.setOnClickListener { contactViewController?.onMessageClicked() }

        gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After a detach and re-attach, initView must be called again, or both buttons stop
        // responding.
        contactViewController = null
    }

    fun initView(contactViewController: ContactViewController) {
        this.contactViewController = contactViewController
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The same offset is used for the left, right and bottom padding, and the top uses
        // padding_4x instead.
        val padding = resources.getDimensionPixelOffset(R.dimen.padding_16x)

        setPadding(
            padding,
            resources.getDimensionPixelOffset(R.dimen.padding_4x),
            padding,
            resources.getDimensionPixelOffset(R.dimen.padding_16x)
        )

        return layoutParams
    }
}
