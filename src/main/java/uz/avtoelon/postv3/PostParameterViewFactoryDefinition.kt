/*
 * Koin definition that assembles PostParameterViewFactory from fifteen component view factories,
 * one per kind of parameter widget. Each component is constructed directly here rather than
 * resolved from Koin. Only six of them take a dependency from the scope, and Kotlin infers its
 * type from each constructor. One PostParameterInputTypeMapper is created first and handed to the
 * three input-based factories, so they share it.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.mapper.PostParameterInputTypeMapper
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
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

object PostParameterViewFactoryDefinition : Function2<Scope, ParametersHolder, PostParameterViewFactory> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostParameterViewFactory {
        // inputFactory, priceFactory and inputWithSegmentFactory all receive this same mapper
        // instance within one built view factory.
        val postParameterInputTypeMapper = PostParameterInputTypeMapper()
        val segmentFactory = PostParameterSegmentViewFactory()
        val segmentV2Factory = PostParameterSegmentV2ViewFactory(scope.get())
        val chipsFactory = PostParameterChipsViewFactory()
        // The mapper goes first and the scope dependency second; the second argument's type is
        // inferred from this constructor.
        val inputFactory = PostParameterInputViewFactory(postParameterInputTypeMapper, scope.get())
        // This is built like inputFactory, taking the shared mapper plus its own scope-resolved
        // dependency.
        val priceFactory =
            PostParameterPriceWithSegmentAndChipsViewFactory(postParameterInputTypeMapper, scope.get())
        // Unlike the other two mapper users, this factory takes no scope dependency.
        val inputWithSegmentFactory =
            PostParameterInputWithSegmentViewFactory(postParameterInputTypeMapper)
        val checkboxFactory = PostParameterCheckboxViewFactory()
        val switchFactory = PostParameterSwitchViewFactory()
        val bottomListFactory = PostParameterBottomListViewFactory()
        val volumeBottomListFactory = PostParameterVolumeBottomListViewFactory()
        // The select and select-list factories each resolve their own scope dependency by inferred
        // type.
        val selectFactory = PostParameterSelectViewFactory(scope.get())
        val selectListFactory = PostParameterSelectListViewFactory(scope.get())
        val rentTermsFactory = PostParameterRentTermsViewFactory()
        val selectorFactory = PostParameterSelectorViewFactory()
        // Every invoke call builds all fifteen components anew; nothing here caches them between
        // calls.
        val spareSelectorViewFactory = PostParameterSpareSelectorViewFactory(scope.get())

        // Arguments are positional and follow the constructor's declared order. A new component
        // factory must be created above and inserted at its matching position.
        return PostParameterViewFactory(
            segmentFactory,
            segmentV2Factory,
            chipsFactory,
            inputFactory,
            priceFactory,
            inputWithSegmentFactory,
            checkboxFactory,
            switchFactory,
            bottomListFactory,
            volumeBottomListFactory,
            selectFactory,
            selectListFactory,
            rentTermsFactory,
            selectorFactory,
            spareSelectorViewFactory
        )
    }
}
