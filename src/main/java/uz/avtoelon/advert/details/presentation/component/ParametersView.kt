/*
 * Shows an advert's parameter list in a RecyclerView, together with a call button whose text is a
 * phone number. init inflates the layout, wires the button to the controller and configures the
 * list. setData fills the list, setPhoneNumber fills the button text and hidePhoneButton removes
 * the button. The controller is dropped on detach, so taps after detaching do nothing until
 * initView is called again.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.advert.details.ParametersAdapter
import uz.avtoelon.advert.details.presentation.AdvertDetailsController
import uz.avtoelon.advert.details.presentation.CallViewController
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameter
import uz.avtoelon.extensions.gone
import uz.avtoelon.util.AppUtils

class ParametersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), PhoneNumberAssignable {

    private val parametersAdapter = ParametersAdapter()

    private val parametersListView: RecyclerView

    private val phoneButtonTextView: TextView
    private val phoneButtonContainer: ViewGroup
    private val topDivider: View

    private var callViewController: CallViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_parameters_component, this, true)
        parametersListView = rootView.findViewById(R.id.layout_parameters_component_recycler_view)

        phoneButtonTextView = findViewById(R.id.layout_item_advert_details_auto_car_parameters_call_text)
        phoneButtonContainer = findViewById(R.id.layout_item_advert_details_auto_car_parameters_call_button)
        topDivider = findViewById(R.id.layout_parameters_component_top_divider)

        // Taps pass the fixed tag parameter_block to the controller, and a tap with no controller
        // set is ignored.
        phoneButtonContainer?.setOnClickListener {
            callViewController?.onCallClicked("parameter_block")
        }

        parametersListView.apply {
            layoutManager = LinearLayoutManager(rootView.context)
            itemAnimator = DefaultItemAnimator()
            // Nested scrolling is off, so the list does not take part in the scrolling of an
            // enclosing scroll container.
            isNestedScrollingEnabled = false
            // False, so the RecyclerView measures itself again when setList changes the number of
            // rows.
            setHasFixedSize(false)
            adapter = parametersAdapter

            // The listener hides the keyboard on any touch and returns false, so the touch still
            // reaches the list's normal handling.
            setOnTouchListener(this@ParametersView::onRecyclerTouched)
        }
    }

    fun setData(parameters: List<AdvertDetailsParameter>) {
        // An empty list only adds a 16x bottom margin to the divider and returns. The list and
        // divider are not shown here, and the adapter keeps whatever items it had before.
        if (parameters.isEmpty()) {
            topDivider.setMargin(bottom = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_16x))
            return
        }

        setParameters(parameters)
    }

    fun initView(callViewController: AdvertDetailsController) {
        // The controller passed in must also implement CallViewController, otherwise this cast
        // throws ClassCastException.
        this.callViewController = callViewController as CallViewController
    }

    fun hidePhoneButton() {
        phoneButtonContainer.gone()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callViewController = null
    }

    override fun setPhoneNumber(phone: String) {
        phoneButtonTextView.text = phone
        // The divider is also shown here, so it appears once a phone number is set, even when the
        // parameter list was empty.
        topDivider.show()
    }

    private fun setParameters(parameters: List<AdvertDetailsParameter>) {
        parametersListView.show()
        topDivider.show()
        parametersAdapter.setList(parameters)
    }

    private fun onRecyclerTouched(v: View, event: MotionEvent): Boolean {
        AppUtils.hideKeyboard(v)
        return false
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return params
    }
}
