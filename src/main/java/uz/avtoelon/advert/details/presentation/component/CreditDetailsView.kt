/*
 * Renders a vertical block of credit details followed by a calculate button. setCreditDetailsData
 * turns each CreditDetail into a CreditDetailsItemView and appends it to the block. Button taps go
 * to the controller set through initView and do nothing before that.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import kz.albevo.sdk.api.models.CreditDetail
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.AutoCarCalculateCreditController

private const val ZERO_INDEX = 0

class CreditDetailsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var calculateCreditController: AutoCarCalculateCreditController? = null

    private val creditDetailsBlock: LinearLayout
    private val calculateButton: Button

    init {
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_credit_details, this, true)
        orientation = VERTICAL

        creditDetailsBlock = findViewById(R.id.layout_item_advert_details_credit_details_block)
        calculateButton = findViewById(R.id.layout_item_advert_details_credit_details_calculate_button)
        calculateButton.setOnClickListener { calculateCreditController?.onCalculateCreditClicked() }
    }

    fun setCalculateButtonText(text: String) {
        // Blank text keeps whatever label the layout already defines.
        if (text.isBlank()) return
        calculateButton.text = text
    }

    fun setCreditDetailsData(creditDetails: List<CreditDetail>) {
        // The list is copied into a mutable one so the first entry can be removed without touching
        // the caller's list.
        val details = creditDetails.toMutableList()
        if (details.isEmpty()) return
        val highlighted = details.firstOrNull() ?: return

        // The first detail is the only highlighted one. For [A, B, C], A gets the highlighted
        // style and B and C follow plain, in order.
        CreditDetailsItemView(context).apply {
            setData(highlighted.title, highlighted.value, true)
            creditDetailsBlock.addView(this)
        }
        details.removeAt(ZERO_INDEX)

        // Items are appended to creditDetailsBlock without clearing it, so each call adds to the
        // rows already shown.
        details.forEach {
            CreditDetailsItemView(context).apply {
                setData(it.title, it.value, false)
                creditDetailsBlock.addView(this)
            }
        }
    }

    fun initView(controller: AutoCarCalculateCreditController) {
        this.calculateCreditController = controller
    }
}
