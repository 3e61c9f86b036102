/*
 * Koin definition that builds the default duplicated-advert analytics handler, resolving the user
 * repository and analytics handler through the definition's scope receiver.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.post.duplicate.analytics.DefaultDuplicatedAdvertAnalyticsHandler
import uz.avtoelon.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler

internal val DuplicatedAdvertAnalyticsHandlerFactory: Definition<DuplicatedAdvertAnalyticsHandler> = {
    DefaultDuplicatedAdvertAnalyticsHandler(
        userRepository = get(),
        analyticsHandler = get()
    )
}
