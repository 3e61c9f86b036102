/*
 * Koin definition for the conversation network data source. It creates the Retrofit send service,
 * resolves the error-exception factory and passes both, with the application context, to
 * DefaultConversationApiNetworkDataSource.
 */
package kz.albevo.message.di

import kz.albevo.message.data.api.ApiErrorExceptionFactory
import kz.albevo.message.data.api.ConversationApiNetworkDataSource
import kz.albevo.message.data.api.DefaultConversationApiNetworkDataSource
import kz.albevo.message.data.api.RetrofitSendApiService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal class ConversationApiNetworkDataSourceDefinition(
  private val apiRetrofit: (Scope) -> Retrofit,
) : (Scope, ParametersHolder) -> ConversationApiNetworkDataSource {

  override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationApiNetworkDataSource {
    // apiRetrofit receives the same scope, so whoever constructs this definition decides how the
    // Retrofit instance is obtained, and create builds the service interface from it.
    val apiService = apiRetrofit(scope).create<RetrofitSendApiService>()
    val apiErrorExceptionFactory = scope.get<ApiErrorExceptionFactory>()
    val context = scope.androidApplication()
    return DefaultConversationApiNetworkDataSource(
      retrofitSendApiService = apiService,
      apiErrorExceptionFactory = apiErrorExceptionFactory,
      applicationContext = context,
    )
  }
}
