/*
 * Registers AboutAppViewModel as a Koin factory. Each injection builds a new instance, resolving
 * the resource manager and both analytics facades from the graph at that moment.
 */
package uz.avtoelon.di

import kz.albevo.account.remove.domain.analytics.AccountRemoveAnalyticsFacade
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.dsl.module
import uz.avtoelon.about.presentation.AboutAppViewModel
import uz.avtoelon.about.presentation.analytics.AboutAppAnalyticsFacade

internal val aboutAppModule = module {
    factory {
        AboutAppViewModel(
            get<ResourceManager>(),
            get<AccountRemoveAnalyticsFacade>(),
            get<AboutAppAnalyticsFacade>(),
        )
    }
}
