/*
 * Koin definition that builds DefaultPaymentCardClient on the OkHttpClient qualified
 * "retrofit_api_client", the same qualified definition the Retrofit definitions in this package
 * resolve.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.DefaultPaymentCardClient
import kz.albevo.payments.servicepay.data.PaymentCardClient
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PaymentCardClientDefinition : (Scope, ParametersHolder) -> PaymentCardClient {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentCardClient {
        val client = scope.get<OkHttpClient>(named("retrofit_api_client"))
        return DefaultPaymentCardClient(
            client
        )
    }
}
