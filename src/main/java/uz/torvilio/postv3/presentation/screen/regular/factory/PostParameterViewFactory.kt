/*
 * Builds an Android view for each post parameter by dispatching on its type to one of eleven
 * per-type factories, and later reads the user's input back out of those views. createView stores
 * the parameter object in the view's tag, and getViewParameter relies on that tag to pick the same
 * factory before writing the value it reads into that parameter's selectedValue. A view must
 * therefore come from createView before getViewParameter can read anything from it.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory

import android.content.Context
import android.view.View
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterInput
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputPrice
import uz.torvilio.postv3.domain.model.parameter.PostParameterInputWithSegment
import uz.torvilio.postv3.domain.model.parameter.PostParameterList
import uz.torvilio.postv3.domain.model.parameter.PostParameterType
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.presentation.screen.PostParameterViewChangedListener
import uz.torvilio.postv3.presentation.screen.model.PostParameterViewData
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterBottomListViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterCheckboxViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterChipsViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterInputViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterInputWithSegmentViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterPriceWithSegmentViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterRentTermsViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterSegmentViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterSelectViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterSwitchViewFactory
import uz.torvilio.postv3.presentation.screen.regular.factory.components.PostParameterVolumeBottomListViewFactory

/**
 * Holds one factory per supported parameter type; the two when blocks below decide which factory
 * handles a parameter, so a new type needs a branch in both.
 */
class PostParameterViewFactory(
    private val segmentViewFactory: PostParameterSegmentViewFactory,
    private val chipsViewFactory: PostParameterChipsViewFactory,
    private val inputViewFactory: PostParameterInputViewFactory,
    private val priceWithSegmentViewFactory: PostParameterPriceWithSegmentViewFactory,
    private val inputWithSegmentViewFactory: PostParameterInputWithSegmentViewFactory,
    private val checkboxViewFactory: PostParameterCheckboxViewFactory,
    private val switchViewFactory: PostParameterSwitchViewFactory,
    private val bottomListViewFactory: PostParameterBottomListViewFactory,
    private val volumeBottomListViewFactory: PostParameterVolumeBottomListViewFactory,
    private val selectViewFactory: PostParameterSelectViewFactory,
    private val rentTermsViewFactory: PostParameterRentTermsViewFactory
) {

    /**
     * Returns null for a type with no branch, and then nothing is tagged. Each non-null result
     * gets the parameter as its tag, which getViewParameter reads later.
     */
    fun createView(
        context: Context,
        parameterViewData: PostParameterViewData,
        isFirstView: Boolean,
        viewChangedListener: PostParameterViewChangedListener
    ): View? {
        val parameter = parameterViewData.postParameter
        // The casts below assume the type field matches the concrete class; for example, a Segment
        // parameter that is not a PostParameterList makes the as cast throw ClassCastException.
        return when (parameter.type) {
            PostParameterType.Segment -> {
                val segmentParameter = parameter as PostParameterList
                segmentViewFactory.createView(context, segmentParameter, viewChangedListener)
            }
            PostParameterType.Chips -> {
                val chipsParameter = parameter as PostParameterList
                chipsViewFactory.createView(context, chipsParameter, viewChangedListener)
            }
            PostParameterType.Select -> {
                val selectParameter = parameter as PostParameterList
                selectViewFactory.createView(context, selectParameter, viewChangedListener)
            }
            PostParameterType.Input -> {
                val inputParameter = parameter as PostParameterInput
                // Only the plain input factory receives isFirstView; every other branch ignores
                // it.
                inputViewFactory.createView(context, inputParameter, isFirstView, viewChangedListener)
            }
            PostParameterType.InputPrice -> {
                val priceParameter = parameter as PostParameterInputPrice
                priceWithSegmentViewFactory.createView(context, priceParameter, viewChangedListener)
            }
            PostParameterType.InputWithSegment -> {
                val parameterInputSegment = parameter as PostParameterInputWithSegment
                inputWithSegmentViewFactory.createView(context, parameterInputSegment, viewChangedListener)
            }
            // CheckBox and Switch hand over the uncast parameter, so their factories accept any
            // PostParameter.
            PostParameterType.CheckBox -> {
                checkboxViewFactory.createView(context, parameter, viewChangedListener)
            }
            PostParameterType.Switch -> {
                switchViewFactory.createView(context, parameter, viewChangedListener)
            }
            // BottomList, BottomListVolume and RentTerms all take a PostParameterList but are
            // routed to separate factories.
            PostParameterType.BottomList -> {
                val listParameter = parameter as PostParameterList
                bottomListViewFactory.createView(context, listParameter, viewChangedListener)
            }
            PostParameterType.BottomListVolume -> {
                val listParameter = parameter as PostParameterList
                volumeBottomListViewFactory.createView(context, listParameter, viewChangedListener)
            }
            PostParameterType.RentTerms -> {
                val listParameter = parameter as PostParameterList
                rentTermsViewFactory.createView(context, listParameter, viewChangedListener)
            }
            else -> null
        }?.also { it.tag = parameter }
    }

    /**
     * Reads the current value from a view built by createView. Returns null when the tag is
     * missing or is not a PostParameter, as for a view created elsewhere.
     */
    fun getViewParameter(view: View): PostParameter? {
        val parameter = view.tag as? PostParameter ?: return null
        // The Segment, InputPrice and InputWithSegment factories also get the tagged parameter,
        // while the rest read the view alone. A type with no branch falls to
        // PostParameterValue.Empty.
        val value = when (parameter.type) {
            PostParameterType.Segment -> segmentViewFactory.getViewParameter(view, parameter)
            PostParameterType.Chips -> chipsViewFactory.getViewParameter(view)
            PostParameterType.Select -> selectViewFactory.getViewParameter(view)
            PostParameterType.Input -> inputViewFactory.getViewParameter(view)
            PostParameterType.InputPrice -> priceWithSegmentViewFactory.getViewParameter(view, parameter)
            PostParameterType.CheckBox -> checkboxViewFactory.getViewParameter(view)
            PostParameterType.Switch -> switchViewFactory.getViewParameter(view)
            PostParameterType.InputWithSegment -> inputWithSegmentViewFactory.getViewParameter(view, parameter)
            PostParameterType.BottomList -> bottomListViewFactory.getViewParameter(view)
            PostParameterType.BottomListVolume -> volumeBottomListViewFactory.getViewParameter(view)
            PostParameterType.RentTerms -> rentTermsViewFactory.getViewParameter(view)
            else -> PostParameterValue.Empty
        }
        // Writes into the same object stored in the tag rather than a copy, so the parameter
        // passed to createView, and anything holding it, sees the new value; a second call simply
        // overwrites it.
        parameter.selectedValue = value
        return parameter
    }
}
