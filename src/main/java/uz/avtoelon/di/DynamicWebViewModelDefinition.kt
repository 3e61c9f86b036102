/*
 * Builds a DynamicWebViewModel for Koin from an endpoint string and a query map supplied by the
 * caller. The analytics, credential, installation id, object mapper, auth-saving use case, cookie
 * and notification services all come from the scope.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.LocaleHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewModel
import uz.avtoelon.util.AndroidUriWrapper

@Suppress("ObjectPropertyName", "ClassName")
internal object DynamicWebViewModelDefinition : (Scope, ParametersHolder) -> DynamicWebViewModel {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Scope, parameters: ParametersHolder): DynamicWebViewModel =
        DynamicWebViewModel(
            webViewEndpoint = parameters.elementAt<String>(0, String::class),
            queryParameters = parameters.elementAt<Map<String, String>>(1, Map::class),
            localeHelper = LocaleHelper.getInstance(),
            analyticsFacade = scope.get(),
            credentialStorage = scope.get(),
            installationId = scope.get(),
            uriWrapper = AndroidUriWrapper(),
            objectMapper = scope.get(),
            saveAuthCredentialUseCase = scope.get(),
            cookieManager = scope.get(),
            notificationManager = scope.get()
        )
}
