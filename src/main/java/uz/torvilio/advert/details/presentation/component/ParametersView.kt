/*
 * Displays an advert's parameters in a RecyclerView fed by ParametersAdapter and hides the soft
 * keyboard whenever the list is touched. setData hands the whole list to the adapter; this view
 * has no controller.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.advert.details.ParametersAdapter
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameter
import uz.torvilio.util.AppUtils

internal class ParametersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val parametersListView: RecyclerView by lazy {
        rootView.findViewById(R.id.layout_parameters_component_recycler_view) as RecyclerView
    }

    /**
     * Created together with the view, so setData can be called any time after construction.
     */
    private val parametersAdapter = ParametersAdapter()

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_parameters_component,
            this,
            true
        )
        parametersListView.apply {
            layoutManager = LinearLayoutManager(rootView.context)
            itemAnimator = DefaultItemAnimator()
            // Nested scrolling is turned off, so the list does not send nested scroll events to a
            // scrolling parent. setHasFixedSize(false) lets its height follow the number of items.
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
            adapter = parametersAdapter
        }
        // Runs on every touch event the list receives, not only on taps.
        parametersListView.setOnTouchListener { v: View, event: MotionEvent ->
            onRecyclerTouched(
                v,
                event
            )
        }
    }

    fun setData(parameters: List<AdvertDetailsParameter>) {
        setParameters(parameters)
    }

    private fun setParameters(parameters: List<AdvertDetailsParameter>) {
        parametersAdapter.setList(parameters)
    }

    private fun onRecyclerTouched(v: View, motionEvent: MotionEvent): Boolean {
        AppUtils.hideKeyboard(v)
        // Returning false leaves the event unconsumed, so the RecyclerView still handles it as
        // usual.
        return false
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return layoutParams
    }
}
