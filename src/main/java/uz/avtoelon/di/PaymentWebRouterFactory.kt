/*
 * Builds a PaymentWebRouter and hands it the Android Application as its context.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.payment.web.PaymentWebRouter

internal object PaymentWebRouterFactory : (Scope, ParametersHolder) -> PaymentWebRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentWebRouter {
        return PaymentWebRouter(
            context = scope.androidApplication(),
        )
    }
}
