/*
 * Koin definition function that builds the custom request repository from a Retrofit service and
 * an API error exception factory resolved by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import uz.avtoelon.message.data.CustomRequestDataSource
import uz.avtoelon.message.data.DefaultCustomRequestRepository
import uz.avtoelon.message.domain.CustomRequestRepository

internal object CustomRequestRepositoryFactory : (Scope, ParametersHolder) -> CustomRequestRepository {
  /**
   * Retrofit create runs on each call and makes a new service proxy, and get throws if no Retrofit
   * is registered as "app_retrofit".
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CustomRequestRepository =
    DefaultCustomRequestRepository(
      customRequestDataSource = scope.get<Retrofit>(named("app_retrofit")).create(CustomRequestDataSource::class.java),
      apiErrorExceptionFactory = scope.get()
    )
}
