/*
 * Shows a promote button in a padded frame and forwards its taps to a PromoteViewController. The
 * layout and click listener are set up in init. The controller arrives later through setController
 * and is cleared on detach, so taps before setController or after detaching are ignored.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.PromoteViewController

class PromoteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var promoteViewController: PromoteViewController? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_advert_details_promote_view, this, true)
        layoutParams = layoutParams()
        // Off, so children may draw into the padding set by layoutParams() instead of being
        // clipped at it.
        clipToPadding = false

        findViewById<Button>(R.id.layout_advert_details_promote_button).setOnClickListener {
            promoteViewController?.onPromoteClicked()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        promoteViewController = null
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val horizontalPadding = resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x)
        val verticalPadding = resources.getDimensionPixelOffset(kz.albevo.payments.R.dimen.padding_4x)
        // The top uses the smaller padding_4x, while the left, right and bottom sides all use
        // padding_16x.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding)

        return params
    }

    fun setController(promoteViewController: PromoteViewController) {
        this.promoteViewController = promoteViewController
    }
}
