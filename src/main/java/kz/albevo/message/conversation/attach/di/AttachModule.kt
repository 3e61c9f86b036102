/*
 * Builds the Koin module for the attach screens from what the host app passes in: a Retrofit for
 * the app's network, an optional currency, and the toolbar colours of the advert list.
 * Dependencies inside the module are resolved by type from the same graph.
 */
package kz.albevo.message.conversation.attach.di

import kz.albevo.message.conversation.attach.advert.data.DefaultOwnAdvertRepository
import kz.albevo.message.conversation.attach.advert.data.OwnAdvertApiService
import kz.albevo.message.conversation.attach.advert.domain.OwnAdvertRepository
import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertListToolbarColors
import kz.albevo.message.conversation.attach.advert.presentation.viewmodel.OwnAdvertListViewModel
import kz.albevo.message.conversation.attach.dialog.presentatation.AttachDialogRouter
import kz.albevo.message.conversation.attach.location.data.AttachLocationGeocoder
import kz.albevo.message.conversation.attach.location.presentation.viewmodel.AttachLocationViewModel
import kz.albevo.message.conversation.attach.presentation.AttachRouter
import kz.albevo.message.di.MESSAGE_VALID_TYPES_OF_FILE
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the attach screens (attach dialog, own adverts, location, file).
 */
object AttachModule {

    fun crateAttachModule(
        appNetworkService: Scope.() -> Retrofit,
        currency: (Scope.() -> String)?,
        ownAdvertListToolbarColors: OwnAdvertListToolbarColors,
    ): Module = module {
        factory { AttachRouter(MESSAGE_VALID_TYPES_OF_FILE) }
        factory { AttachDialogRouter() }
        // The colours are the one instance given by the caller, while the routers, the API service
        // and the repository are made anew on each request.
        single { ownAdvertListToolbarColors }

        factory { appNetworkService().create(OwnAdvertApiService::class.java) }
        factory<OwnAdvertRepository> {
            // The currency lambda, when one is passed, runs in the Koin scope each time a
            // repository is made; without it the repository gets null.
            DefaultOwnAdvertRepository(get(), get(named("locale_repository")), get(), currency?.invoke(this))
        }
        // Bound with Koin's viewModel, so Android keeps the instance across configuration changes.
        viewModel { OwnAdvertListViewModel(get(), get()) }

        factory { AttachLocationGeocoder(androidContext()) }
        viewModel { AttachLocationViewModel(get(), get(), get()) }
    }
}
