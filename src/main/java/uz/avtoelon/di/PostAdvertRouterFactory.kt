/*
 * Koin definition that creates a post-advert router with no dependencies.
 */
package uz.avtoelon.di

import kz.albevo.postadvert.presentation.PostAdvertRouter

import org.koin.core.definition.Definition

internal val PostAdvertRouterFactory: Definition<PostAdvertRouter> = {
    PostAdvertRouter()
}
