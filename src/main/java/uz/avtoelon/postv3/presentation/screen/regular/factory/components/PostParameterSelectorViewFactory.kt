/*
 * Builds a ParameterSelectorView row that shows a label and the current choice of a list
 * parameter. The label comes from a fixed table of parameter names, with the parameter title as
 * the fallback. The value text is the title of the item whose key equals the selected value's
 * string form, and a placeholder string is shown when no item matches. selectedState is true when
 * some item's key equals that same string. No listener is attached to the row, so createView does
 * not use viewChangedListener.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.post_parameters.ParameterSelectorView
import kz.albevo.sdk.util.extension.capitalize

import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.asString
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener

private const val NO_MARGIN = 0

class PostParameterSelectorViewFactory {

    fun createView(context: Context, parameter: PostParameterList, viewChangedListener: PostParameterViewChangedListener): View {
        return makeSelectorView(context, parameter)
    }

    private fun makeSelectorView(context: Context, parameter: PostParameterList): View {
        return ParameterSelectorView(context).apply {
            val selectedValue = getSelectedValue(context, parameter)
            label = getLabelText(context, parameter)
            // capitalize is applied to whatever getSelectedValue returns, whether that is an item
            // title or the placeholder string.
            valueText = selectedValue.capitalize()
            selectedState = hasSelectedValue(parameter)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Only a 16x left margin is set, indenting the row; the other three sides stay at
                // NO_MARGIN.
                setMargins(resources.getDimensionPixelSize(R.dimen.margin_16x), NO_MARGIN, NO_MARGIN, NO_MARGIN)
            }
        }
    }

    /**
     * The lookup goes by item key, not by id. If the selected value's string form is "5" and an
     * item has key "5" and title "sedan", the text is "sedan". A null string form, or no item with
     * that key, yields the placeholder resource.
     */
    private fun getSelectedValue(context: Context, parameter: PostParameterList): String {
        return parameter.selectedValue.asString()
                ?.let { selectedVal ->
                    parameter.items.find { it.key == selectedVal }
                            ?.let { it.title }
                } ?: context.resources.getString(uz.avtoelon.R.string.hardcoded_parameter_choose)
    }

    /**
     * Compares item keys with the same asString form that getSelectedValue uses, so a value that
     * finds a title here also marks the row as selected.
     */
    private fun hasSelectedValue(parameter: PostParameterList): Boolean {
        return parameter.items
                .any { it.key == parameter.selectedValue.asString() }
    }

    private fun getLabelText(context: Context, parameter: PostParameterList): String {
        // Several make and body parameter names share the same brand and equipment-type labels.
        // Any name not listed, including unknown ones, shows the parameter's own title.
        return when (parameter.name) {
            "auto.moto.make" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_brand)
            "auto.moto.body" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_equipment_type)
            "auto.bus.make" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_brand)
            "auto.bus.body" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_bus_equipment_type)
            "auto.fuel" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_bus_fuel_type)
            "auto.truck.make" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_brand)
            "auto.truck.body" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_equipment_type)
            "auto.spec.make" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_brand)
            "auto.spec.body" -> context.resources.getString(uz.avtoelon.R.string.fragment_post_parameter_equipment_type)
            else -> parameter.title
        }
    }
}
