/*
 * Koin definition that assembles PostParameterViewFactory from one component factory per parameter
 * widget kind: segment, chips, input, checkbox, switch, bottom list, volume bottom list, select
 * and rent terms. Every component is constructed directly here. Only the select factory's
 * choiceViewDataMapper is resolved from the Koin scope, so that is the sole external dependency.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.torvilio.postv3.presentation.screen.regular.factory.PostParameterViewFactory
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

internal object PostParameterViewFactoryDefinition : Function2<Scope, ParametersHolder, PostParameterViewFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostParameterViewFactory {
        // One mapper instance is passed to the input, price-with-segment and input-with-segment
        // factories, so all three map input types through the same object.
        val mapper = PostParameterInputTypeMapper()
        // Argument names do not mirror class names here: inputWithSegmentFactory receives the
        // price-with-segment factory, and inputNumberWithSegmentFactory receives the
        // input-with-segment one. When changing either, go by the parameter name, not the class
        // name.
        return PostParameterViewFactory(
                segmentFactory = PostParameterSegmentViewFactory(),
                chipsFactory = PostParameterChipsViewFactory(),
                inputFactory = PostParameterInputViewFactory(mapper),
                inputWithSegmentFactory = PostParameterPriceWithSegmentViewFactory(mapper),
                inputNumberWithSegmentFactory = PostParameterInputWithSegmentViewFactory(mapper),
                checkboxFactory = PostParameterCheckboxViewFactory(),
                switchFactory = PostParameterSwitchViewFactory(),
                bottomListFactory = PostParameterBottomListViewFactory(),
                volumeBottomListFactory = PostParameterVolumeBottomListViewFactory(),
                selectFactory = PostParameterSelectViewFactory(choiceViewDataMapper = scope.get()),
                rentTermsFactory = PostParameterRentTermsViewFactory()
        )
    }
}
