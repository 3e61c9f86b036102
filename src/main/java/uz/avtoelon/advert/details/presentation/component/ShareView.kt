/*
 * Shows a share button block and forwards its taps to a ShareViewController. init inflates the
 * layout and puts the click listener on the button's ConstraintLayout. The controller arrives
 * through initView and is cleared in onDetachedFromWindow, so taps before initView or after
 * detaching do nothing.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.ShareViewController

class ShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var shareViewController: ShareViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_item_advert_details_auto_car_share_view, this, true)

        // Before attachment rootView is this view itself, so this lookup finds the button inside
        // the layout just inflated.
        rootView.findViewById<ConstraintLayout>(R.id.layout_item_advert_details_auto_car_share_button).setOnClickListener {
            shareViewController?.onShareClicked()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shareViewController = null
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Building the params also sets the app_white background on this view.
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return params
    }

    fun initView(adShareViewController: ShareViewController) {
        shareViewController = adShareViewController
    }
}
