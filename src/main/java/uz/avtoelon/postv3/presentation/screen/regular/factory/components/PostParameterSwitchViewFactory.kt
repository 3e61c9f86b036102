/*
 * Builds a labelled on/off row for a parameter and reads its state back as a BooleanValue.
 * createView wraps the switch in a vertical LinearLayout and returns that wrapper rather than the
 * switch. getViewParameter therefore expects the wrapper and searches its children for the first
 * switch. Each toggle notifies the listener with the parameter.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.getChildViews
import kz.albevo.sdk.util.extension.view.setPadding

import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.asBoolean
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterSwitchViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameter,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val mainLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val parameterView = ParameterSwitchView(context).apply {
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.padding_16x)

            setPadding(Padding(null, paddingHorizontal, null, paddingHorizontal))
            setBackgroundResource(R.color.white)

            setLabel(parameter.title)
            // A selected value that is absent or not a boolean starts the switch unchecked.
            setChecked(parameter.selectedValue.asBoolean() ?: false)
            // Fires on every change. The listener receives the parameter, not the new state, which
            // getViewParameter reads from the view.
            setOnCheckedChangeListener { _, _ ->
                viewChangedListener.onParameterChanged(parameter)
            }
        }

        mainLayout.addView(parameterView)

        return mainLayout
    }

    fun getViewParameter(view: View): PostParameterValue {
        return when (view) {
            is ViewGroup -> {
                val childViews = view.getChildViews()
                // getChildViews may return null, so a missing child list and no switch among the
                // children both yield Empty.
                val parameterSwitchView = childViews
                    ?.filterIsInstance<ParameterSwitchView>()
                    ?.firstOrNull()

                parameterSwitchView?.let { switchView ->
                    PostParameterValue.BooleanValue(switchView.getIsChecked())
                } ?: PostParameterValue.Empty
            }
            else -> PostParameterValue.Empty
        }
    }

}
