package kz.albevo.message.conversation.attach.di

import kz.albevo.message.conversation.attach.advert.presentation.model.OwnAdvertListToolbarColors
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the attach screens (own adverts, location, file). Its definitions come in with
 * the attach screens themselves (AttachRouter, OwnAdvertListFragment, AttachLocationFragment),
 * which do not build yet; until then it is loaded empty.
 */
object AttachModule {

    @Suppress("UNUSED_PARAMETER")
    fun crateAttachModule(
        appNetworkService: Scope.() -> Retrofit,
        currency: (Scope.() -> String)?,
        ownAdvertListToolbarColors: OwnAdvertListToolbarColors,
    ): Module = module { }
}
