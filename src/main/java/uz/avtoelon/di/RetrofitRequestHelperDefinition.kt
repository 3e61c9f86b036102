/*
 * Builds a RetrofitRequestHelper around one dependency, resolved from the scope by the
 * constructor's parameter type; this fails if no definition for that type is registered.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.util.RetrofitRequestHelper

internal object RetrofitRequestHelperDefinition : Function2<Scope, ParametersHolder, RetrofitRequestHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RetrofitRequestHelper =
        RetrofitRequestHelper(scope.get())
}
