/*
 * Creates a SelectView for a list parameter from the data ChoiceViewDataMapper produces, and reads
 * the chosen item back as an IntValue holding the item id. Each choice change is reported to the
 * listener together with the parameter.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kz.albevo.kolesadesign.choice.SelectView
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.regular.ChoiceViewDataMapper

private const val NO_MARGIN = 0

class PostParameterSelectViewFactory(
    private val choiceViewDataMapper: ChoiceViewDataMapper,
) {

    fun createView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        return makeSelectView(context, parameter, viewChangedListener)
    }

    /**
     * The cast is not checked, so any view other than a SelectView throws ClassCastException. When
     * no item is selected, the result is Empty.
     */
    fun getViewParameter(view: View): PostParameterValue {
        return (view as SelectView).selectedItem?.let {
            PostParameterValue.IntValue(it.id)
        } ?: PostParameterValue.Empty
    }

    private fun makeSelectView(
        context: Context,
        parameter: PostParameterList,
        viewChangedListener: PostParameterViewChangedListener,
    ): View {
        // The mapper turns the parameter into the data the SelectView displays.
        val selectViewData = choiceViewDataMapper.mapParameterScreenParameter(parameter)
        val selectView = SelectView(context).apply {
            setChoiceViewData(selectViewData)

            title = parameter.title

            // Full width and wrapped height. Only the top margin is non-zero, which spaces this
            // field from whatever sits above it.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(NO_MARGIN, resources.getDimensionPixelSize(R.dimen.margin_8x), NO_MARGIN, NO_MARGIN)
            }

            setOnChoiceChangeListener {
                viewChangedListener.onParameterChanged(parameter)
            }
        }

        return selectView
    }
}
