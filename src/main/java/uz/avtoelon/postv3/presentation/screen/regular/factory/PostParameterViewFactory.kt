/*
 * Builds an Android view for each post parameter and later reads the user's input back out of that
 * view. Each parameter type maps to one component factory. createView picks the factory by type,
 * casts the parameter to the subtype that factory needs, and stores the parameter in the view's
 * tag. getViewParameter must run only on a view made by createView: it reads the tag, asks the
 * same factory for the current value, and writes that value into the stored parameter. Both
 * methods must map each type to the same factory, or values would be read with the wrong
 * component.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory

import android.content.Context
import android.view.View
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInput
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputPrice
import uz.avtoelon.postv3.domain.model.parameter.PostParameterInputWithSegment
import uz.avtoelon.postv3.domain.model.parameter.PostParameterList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterType
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.presentation.screen.PostParameterViewChangedListener
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterBottomListViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterCheckboxViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterChipsViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterInputViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterInputWithSegmentViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterPriceWithSegmentAndChipsViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterRentTermsViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSegmentV2ViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSegmentViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSelectListViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSelectViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSelectorViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSpareSelectorViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSwitchViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterVolumeBottomListViewFactory

/**
 * Holds one component factory per supported parameter type, supplied from outside, and routes to
 * them; the class keeps no other state between calls.
 */
class PostParameterViewFactory(
    private val segmentViewFactory: PostParameterSegmentViewFactory,
    private val segmentV2ViewFactory: PostParameterSegmentV2ViewFactory,
    private val chipsViewFactory: PostParameterChipsViewFactory,
    private val inputViewFactory: PostParameterInputViewFactory,
    private val priceWithSegmentAndChipsViewFactory: PostParameterPriceWithSegmentAndChipsViewFactory,
    private val inputWithSegmentViewFactory: PostParameterInputWithSegmentViewFactory,
    private val checkboxViewFactory: PostParameterCheckboxViewFactory,
    private val switchViewFactory: PostParameterSwitchViewFactory,
    private val bottomListViewFactory: PostParameterBottomListViewFactory,
    private val volumeBottomListViewFactory: PostParameterVolumeBottomListViewFactory,
    private val selectViewFactory: PostParameterSelectViewFactory,
    private val selectListViewFactory: PostParameterSelectListViewFactory,
    private val rentTermsViewFactory: PostParameterRentTermsViewFactory,
    private val selectorViewFactory: PostParameterSelectorViewFactory,
    private val spareSelectorViewFactory: PostParameterSpareSelectorViewFactory,
) {

    /**
     * Returns the built view, or null when the parameter's type has no branch below. Only the
     * Input branch uses isFirstView; every other factory ignores it.
     */
    fun createView(
        context: Context,
        parameterViewData: PostParameterViewData,
        isFirstView: Boolean,
        viewChangedListener: PostParameterViewChangedListener
    ): View? {
        val postParameter = parameterViewData.postParameter
        // Each branch casts with `as`, so a parameter whose type value does not match its class
        // fails with ClassCastException instead of returning null. For example, a Chips type is
        // cast to PostParameterList.
        val view = when (postParameter.type) {
            PostParameterType.Chips -> {
                chipsViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.Select -> {
                selectViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.SelectList -> {
                selectListViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.Segment -> {
                segmentViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.SegmentV2 -> {
                segmentV2ViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.Input -> {
                inputViewFactory.createView(context, postParameter as PostParameterInput, isFirstView, viewChangedListener)
            }
            // The plain and hinted price types share one factory, so they build the same kind of
            // view and are read back the same way.
            PostParameterType.InputPrice, PostParameterType.InputPriceWithHint -> {
                priceWithSegmentAndChipsViewFactory.createView(context, postParameter as PostParameterInputPrice, viewChangedListener)
            }
            PostParameterType.InputWithSegment -> {
                inputWithSegmentViewFactory.createView(context, postParameter as PostParameterInputWithSegment, viewChangedListener)
            }
            PostParameterType.CheckBox -> {
                // CheckBox and Switch take the base PostParameter, so these two branches need no
                // cast.
                checkboxViewFactory.createView(context, postParameter, viewChangedListener)
            }
            PostParameterType.Switch -> {
                switchViewFactory.createView(context, postParameter, viewChangedListener)
            }
            PostParameterType.BottomList -> {
                bottomListViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.BottomListVolume -> {
                volumeBottomListViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.RentTerms -> {
                rentTermsViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.SelectorView -> {
                selectorViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            PostParameterType.SelectorViewV2 -> {
                spareSelectorViewFactory.createView(context, postParameter as PostParameterList, viewChangedListener)
            }
            else -> {
                // When the result is null, the safe call below skips the tag. No view exists in
                // that case, so getViewParameter is never reached for it.
                null
            }
        }
        // The parameter is kept on the view so getViewParameter can read it back
        view?.tag = postParameter
        return view
    }

    /**
     * Returns the parameter object that was stored in the view's tag, with its selectedValue
     * replaced by what the view now shows. It returns null only when the tag is missing or is not
     * a PostParameter.
     */
    fun getViewParameter(view: View): PostParameter? {
        // A view that createView did not make, or whose tag was later changed, stops here and
        // returns null. No factory is called in that case.
        val parameter = view.tag as? PostParameter ?: return null
        // Dispatch uses the type stored on the tagged parameter, not the view's class. It must
        // stay in step with the branches in createView.
        val parameterValue = when (parameter.type) {
            PostParameterType.Chips -> {
                chipsViewFactory.getViewParameter(view)
            }
            PostParameterType.Select -> {
                selectViewFactory.getViewParameter(view)
            }
            PostParameterType.SelectList -> {
                selectListViewFactory.getViewParameter(view)
            }
            PostParameterType.Segment -> {
                // The segment, price and input-with-segment readers also receive the parameter
                // itself. Unlike the other readers, they get more than the view to build the
                // value.
                segmentViewFactory.getViewParameter(view, parameter)
            }
            PostParameterType.SegmentV2 -> {
                segmentV2ViewFactory.getViewParameter(view, parameter)
            }
            PostParameterType.Input -> {
                inputViewFactory.getViewParameter(view)
            }
            PostParameterType.InputPrice, PostParameterType.InputPriceWithHint -> {
                priceWithSegmentAndChipsViewFactory.getViewParameter(view, parameter)
            }
            PostParameterType.InputWithSegment -> {
                inputWithSegmentViewFactory.getViewParameter(view, parameter)
            }
            PostParameterType.CheckBox -> {
                checkboxViewFactory.getViewParameter(view)
            }
            PostParameterType.Switch -> {
                switchViewFactory.getViewParameter(view)
            }
            PostParameterType.BottomList -> {
                bottomListViewFactory.getViewParameter(view)
            }
            PostParameterType.BottomListVolume -> {
                volumeBottomListViewFactory.getViewParameter(view)
            }
            PostParameterType.RentTerms -> {
                rentTermsViewFactory.getViewParameter(view)
            }
            PostParameterType.SelectorView -> {
                // The selector view holds no value of its own, so the selection already set is kept.
                parameter.selectedValue
            }
            PostParameterType.SelectorViewV2 -> {
                spareSelectorViewFactory.getViewParameter(view)
            }
            else -> {
                // A type with no branch gets PostParameterValue.Empty. Any selection it held
                // before is overwritten by Empty at the assignment below.
                PostParameterValue.Empty
            }
        }

        // This writes into the same instance that sits in the view's tag, so it is not a copy. Any
        // other holder of that object sees the new value too, and the tag keeps it for later
        // calls.
        parameter.selectedValue = parameterValue

        // The returned object is the tag itself. Changing it later also changes what the next call
        // to this method starts from.
        return parameter
    }

}
