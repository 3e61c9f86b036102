/*
 * Builds a Koin module for the safety service. It includes the WebView module built from the host
 * lambda. It then registers factories for the service and for the nonce repository that the
 * service resolves.
 */
package kz.albevo.safetyservice.di

import androidx.fragment.app.FragmentActivity
import kz.albevo.safetyservice.data.DefaultUniqueValueRepository
import kz.albevo.safetyservice.data.NonceDataSource
import kz.albevo.safetyservice.domain.SafetyService
import kz.albevo.safetyservice.domain.repository.UniqueValueRepository
import kz.albevo.safetyservice.impl.di.SafetyServiceWebViewImplModule
import kz.albevo.safetyservice.presentation.GoogleSafetyService
import kz.albevo.safetyservice.presentation.mapper.GoogleSafetyMapper
import org.koin.core.scope.Scope
import org.koin.dsl.module

class SafetyServiceModule {

    fun create(
        webViewHost: (Scope) -> String,
    ) = module {
        // The host function is passed on unchanged, so the included module computes the host from
        // the scope it is resolved in.
        includes(createSafetyServiceWebViewImplModule(webViewHost))

            factory<SafetyService<FragmentActivity>> {
                GoogleSafetyService(
                    uniqueValueRepository = get(),
                    mapper = GoogleSafetyMapper(),
                )
            }

            // Each resolution builds a new data source and repository, so no instance is shared.
            factory<UniqueValueRepository> {
                val nonceDataSource = NonceDataSource()
                DefaultUniqueValueRepository(nonceDataSource)
            }

    }


    private fun createSafetyServiceWebViewImplModule(
        webViewHost: (Scope) -> String,
    ) = SafetyServiceWebViewImplModule().create { scope ->
        webViewHost.invoke(scope)
    }

}
