/*
 * Koin definition that supplies a RetrofitExceptionFactory by creating
 * MessageAdvertProlongRetrofitExceptionFactory with one dependency resolved from the scope;
 * callers see only the factory type.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.prolong.data.MessageAdvertProlongRetrofitExceptionFactory

internal object RetrofitExceptionFactoryDefinition :
    Function2<Scope, ParametersHolder, RetrofitExceptionFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        MessageAdvertProlongRetrofitExceptionFactory(
            scope.get()
        )
}
