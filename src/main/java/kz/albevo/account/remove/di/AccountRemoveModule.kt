package kz.albevo.account.remove.di

import kz.albevo.account.remove.data.DefaultAccountRemoveRepository
import kz.albevo.account.remove.data.api.AccountRemoveApiClient
import kz.albevo.account.remove.domain.analytics.AccountRemoveAnalyticsFacade
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.account.remove.presentation.AccountRemoveRouter
import kz.albevo.account.remove.presentation.AccountRemoveViewModel
import kz.albevo.account.remove.presentation.bottom_dialog.AccountRemoveBottomDialogViewModel
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Koin module of account removal. The host app adds its AccountRemoveCallback to the module
 * returned.
 */
class AccountRemoveModule {

    fun create(
        getAppRetrofitLazy: Scope.() -> Retrofit,
        getResourceManagerLazy: Scope.() -> ResourceManager
    ): Module = module {
        // Single, so the snack bar title set before the log-out is still there after it.
        single<AccountRemoveRepository> {
            DefaultAccountRemoveRepository(getAppRetrofitLazy().create(AccountRemoveApiClient::class.java))
        }
        factory { AccountRemoveAnalyticsFacade(get()) }
        factory { AccountRemoveRouter() }
        viewModel { AccountRemoveViewModel(get()) }
        viewModel { AccountRemoveBottomDialogViewModel(get(), get()) }
    }
}
