/*
 * Shows the complaint block of an advert as a vertical, full-width view whose whole area is
 * clickable; a tap calls onClaimErrorClicked on the controller set by initView. The controller is
 * dropped on detach, so taps before initView or after detaching do nothing.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.ComplainViewController

/**
 * Вью, которое показывает блок жалоб.
 */
class ComplainView : LinearLayout {

    /** Вью контроллер. */
    private var complainController: ComplainViewController? = null

    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        setupView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
    ) {
        setupView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        complainController = null
    }

    /**
     * Установить параметры лейаута для вью.
     */
    private fun layoutParams(): LayoutParams {
        // Full width and wrapped height; also paints the background white as a side effect.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    private fun setupView() {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_advert_details_complain, this, true)
        // The listener sits on the whole view rather than on a child, so a tap anywhere in the
        // block reports the complaint.
        setOnClickListener { complainController?.onClaimErrorClicked() }
    }

    fun initView(complainViewController: ComplainViewController) {
        this.complainController = complainViewController
    }
}
