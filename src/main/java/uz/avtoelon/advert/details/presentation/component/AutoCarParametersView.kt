/*
 * Shows the auto-car parameter list with a call button. setData adds one AutoCarParametersItemView
 * per parameter to the container, and setPhoneNumber writes the button text. Button taps go to the
 * controller given through initView, and that controller is cleared when the view detaches.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.AutoCarPhoneCallController
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.extensions.gone
import kz.albevo.kolesadesign.utils.setMargin

class AutoCarParametersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), PhoneNumberAssignable {

    private var autoCarPhoneCallController: AutoCarPhoneCallController? = null

    init {
        // Inflation comes first so the lookups declared after this block can find their views.
        LayoutInflater.from(this.rootView.context)
            .inflate(R.layout.layout_item_advert_details_auto_car_parameters, this, true)
    }

    private val optionItemsContainer: LinearLayout =
        findViewById(R.id.layout_item_advert_details_auto_car_parameters_list_container)

    private val phoneButtonTextView: TextView =
        findViewById(R.id.layout_item_advert_details_auto_car_parameters_call_text)

    private val phoneButtonContainer: ViewGroup =
        findViewById(R.id.layout_item_advert_details_auto_car_parameters_call_button)

    init {
        // Because of the safe call, a tap before initView or after detachment does nothing.
        phoneButtonContainer.setOnClickListener { autoCarPhoneCallController?.onAutoCarPhoneCallClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoCarPhoneCallController = null
    }

    override fun setPhoneNumber(phone: String) {
        // The text is shown exactly as passed, with no formatting here.
        phoneButtonTextView.text = phone
    }

    fun setData(parameters: List<AdvertDetailsParameter>) {
        setParameterData(parameters)
    }

    fun hidePhoneButton() {
        // Nothing in this class shows the button again once it is hidden.
        phoneButtonContainer.gone()
    }

    private fun setParameterData(parameters: List<AdvertDetailsParameter>) {
        // An empty list leaves the container untouched and without the extra bottom margin.
        if (parameters.isEmpty()) return

        optionItemsContainer.setMargin(
            bottom = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_16x)
        )
        // Rows are appended in list order and earlier rows are never removed, so calling setData
        // twice shows both sets.
        parameters.forEach { parameter ->
            val layoutOptionItem = AutoCarParametersItemView(context)
            layoutOptionItem.setData(parameter.label, parameter.value)
            optionItemsContainer.addView(layoutOptionItem)
        }
    }

    fun initView(autoCarPhoneCallController: AutoCarPhoneCallController) {
        this.autoCarPhoneCallController = autoCarPhoneCallController
    }
}
