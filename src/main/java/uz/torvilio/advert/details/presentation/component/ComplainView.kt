/*
 * Shows the complaint layout as a full-width vertical block and passes a tap anywhere on it to the
 * ComplainViewController given through initView. The controller is held only while the view is
 * attached. onDetachedFromWindow drops it, so taps before initView or after detachment do nothing,
 * and a reattached view needs initView again.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.ComplainViewController

class ComplainView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var complainController: ComplainViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_advert_details_complain,
            this,
            true
        )
        setOnClickListener { complainController?.onClaimErrorClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        complainController = null
    }

    fun initView(complainViewController: ComplainViewController) {
        this.complainController = complainViewController
    }

    /**
     * Besides building full-width, wrap-content params, this also sets the white background as a
     * side effect.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }
}
