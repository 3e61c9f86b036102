/*
 * Koin factory that builds the new-design view-create delegate for advert details, creating a
 * fresh instance with no arguments on each call; scope and params go unused.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advert.detailsnewdesign.presentation.AdvertDetailsViewCreateDelegateNewDesign

/**
 * Фабрика создания делегата
 */
internal object AdvertDetailsViewCreateDelegateDefinition :
    Function2<Scope, ParametersHolder, AdvertDetailsViewCreateDelegateNewDesign> {

    override fun invoke(scope: Scope, params: ParametersHolder): AdvertDetailsViewCreateDelegateNewDesign {
        return AdvertDetailsViewCreateDelegateNewDesign()
    }
}
