/*
 * Binds the repository that checks whether third-party apps are installed, giving it the Android
 * application context.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.data.DefaultThirdPartyAppInstalledRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppInstalledRepository

internal object ThirdPartyAppInstalledRepositoryDefinition :
    Function2<Scope, ParametersHolder, ThirdPartyAppInstalledRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ThirdPartyAppInstalledRepository {
        // androidApplication returns the Application registered with Koin at startup and fails if
        // none was provided. Using it rather than an activity keeps the repository off short-lived
        // contexts.
        return DefaultThirdPartyAppInstalledRepository(context = scope.androidApplication())
    }
}
