/*
 * Builds the auto-credit web view model from a caller-given URL, scope-resolved dependencies and
 * Android helpers created or fetched here.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewModel
import uz.avtoelon.util.AndroidUriWrapper

internal object AutoCreditWebViewModelDefinition : Function2<Scope, ParametersHolder, AutoCreditWebViewModel> {
    override operator fun invoke(scope: Scope, holder: ParametersHolder): AutoCreditWebViewModel {
        // The url is positional parameter 0, and the package manager comes from the
        // Koin-registered Android Application. A new AndroidUriWrapper is made for each view
        // model.
        return AutoCreditWebViewModel(
            url = holder[0],
            uriWrapper = AndroidUriWrapper(),
            localeHelper = LocaleHelper.getInstance(),
            autoCarCreditAnalyticsFacade = scope.get(),
            credentialStorage = scope.get(),
            packageManager = scope.androidApplication().packageManager,
            installationId = scope.get()
        )
    }
}
