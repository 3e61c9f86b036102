package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A Koin definition written as an object: create builds the instance, and the object itself is
 * handed to single/factory as the definition.
 */
internal abstract class BeanDefinition<T> : (Scope, ParametersHolder) -> T {

    abstract fun create(scope: Scope, parameters: ParametersHolder): T

    override fun invoke(scope: Scope, parameters: ParametersHolder): T = create(scope, parameters)
}
