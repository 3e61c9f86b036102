/*
 * Builds a SearchFilterScreenParameterFactory around a NumberFormatter from the design library,
 * created inline instead of being looked up in the Koin scope.
 */
package uz.avtoelon.di

import kz.albevo.kolesadesign.utils.NumberFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.factory.screen_parameter.SearchFilterScreenParameterFactory

internal object SearchFilterScreenParameterFactoryDefinition : BeanDefinition<SearchFilterScreenParameterFactory>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterScreenParameterFactory {
        // Each create call makes a new formatter.
        return SearchFilterScreenParameterFactory(
            numberFormatter = NumberFormatter(),
        )
    }
}
