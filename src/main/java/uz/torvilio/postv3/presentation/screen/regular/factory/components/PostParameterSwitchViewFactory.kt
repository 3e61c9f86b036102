/*
 * Builds a vertical container holding a ParameterSwitchView followed by a divider line, and reads
 * the switch's checked state back as a BooleanValue. The switch starts checked only when the
 * parameter's selected value converts to true, and every toggle notifies the change listener.
 * getViewParameter finds the switch among the container's direct children, so it expects the
 * container that createView returned.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kz.albevo.sdk.util.domain.model.Padding
import kz.albevo.sdk.util.extension.view.childViews
import kz.albevo.sdk.util.extension.view.setPadding
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.asBoolean
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener

class PostParameterSwitchViewFactory {

    fun createView(
        context: Context,
        parameter: PostParameter,
        viewChangedListener: PostParameterViewChangedListener
    ): View {
        val container = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
        }
        val switchView = ParameterSwitchView(context).apply {
            setPadding(
                Padding(
                    top = resources.getDimensionPixelSize(R.dimen.padding_12x),
                    bottom = resources.getDimensionPixelSize(R.dimen.padding_16x)
                )
            )
            setBackgroundResource(R.color.white)
            setLabel(parameter.title)
            // When asBoolean gives null for the selected value, the switch starts unchecked.
            setChecked(parameter.selectedValue.asBoolean() ?: false)

            // The new checked state is not passed on. Only the parameter is reported, and the
            // state can be read through getViewParameter.
            setOnCheckedChangeListener { _, _ ->
                viewChangedListener.onParameterChanged(parameter)
            }
        }

        // The switch is added before the divider, so the divider is drawn below it.
        container.addView(switchView)
        container.addView(makeDivider(context))

        return container
    }

    /**
     * Returns Empty, not false, when the view is not a ViewGroup or holds no ParameterSwitchView.
     * Otherwise it returns a BooleanValue, which may be false.
     */
    fun getViewParameter(view: View): PostParameterValue {
        val switchView = (view as? ViewGroup)?.childViews
            ?.filterIsInstance<ParameterSwitchView>()
            ?.firstOrNull()
            ?: return PostParameterValue.Empty

        val checked = switchView.getIsChecked()

        return PostParameterValue.BooleanValue(checked)
    }

    /**
     * Builds a full-width line whose thickness comes from separator_height. The plain
     * ViewGroup.LayoutParams are converted by the LinearLayout container when the divider is added
     * to it.
     */
    private fun makeDivider(context: Context): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.separator_height)
            )
            setBackgroundResource(R.color.white_darkest)
        }
    }
}
