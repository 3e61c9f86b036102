/*
 * Koin factory for the new-design content router; each invocation builds a new
 * AdvertContentRouterNewDesign with its no-argument constructor, ignoring the scope and
 * parameters.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.detailsnewdesign.AdvertContentRouterNewDesign

/**
 * Фабрика создания роутера
 */
internal object AdvertContentRouterNewDesignDefinition : Function2<Scope, ParametersHolder, AdvertContentRouterNewDesign> {

    override fun invoke(scope: Scope, params: ParametersHolder): AdvertContentRouterNewDesign {
        return AdvertContentRouterNewDesign()
    }
}
