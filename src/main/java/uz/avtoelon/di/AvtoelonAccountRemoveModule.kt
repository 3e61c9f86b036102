/*
 * Creates the account-removal Koin module from the library's AccountRemoveModule, then adds this
 * app's own AccountRemoveCallback to it. The callback is built from LogoutController, LogOutRouter
 * and AccountRemoveRepository.
 */
package uz.avtoelon.di

import kz.albevo.account.remove.di.AccountRemoveModule
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.account.remove.presentation.AccountRemoveCallback
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import uz.avtoelon.account.remove.presentation.AvtoelonAccountRemoveCallback
import uz.avtoelon.base.LogoutController
import uz.avtoelon.settings.logout.LogOutRouter

val avtoelonAccountRemoveModule = AccountRemoveModule().create(
    getAppRetrofitLazy = { get<Retrofit>(named("app_retrofit")) },
    getResourceManagerLazy = { get<ResourceManager>() }
).apply {
    // Added through apply, so this binding ships in the same module value as the library bindings;
    // factory creates a new callback for each injection.
    factory<AccountRemoveCallback> {
        AvtoelonAccountRemoveCallback(
            logoutController = get<LogoutController>(),
            logOutRouter = get<LogOutRouter>(),
            accountRemoveRepository = get<AccountRemoveRepository>()
        )
    }
}
