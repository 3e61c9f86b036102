/*
 * Koin definition that creates the service-pay API from the Retrofit instance qualified
 * "retrofit_api_rest_builder"; the cast throws ClassCastException at resolution if the returned
 * object is not a ServicePayApiService.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.ServicePayApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ServicePayApiServiceDefinition : (Scope, ParametersHolder) -> ServicePayApiService {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ServicePayApiService {
        val retrofit = scope.get<Retrofit>(named("retrofit_api_rest_builder"))
        return retrofit.servicePayApi() as ServicePayApiService
    }
}
