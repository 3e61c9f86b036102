/*
 * Constructs the default duplicated-advert analytics handler and exposes it as the
 * DuplicatedAdvertAnalyticsHandler interface, so consumers depend only on the interface.
 */
package uz.torvilio.di

import kz.albevo.authentication.domain.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.post.duplicate.analytics.DefaultDuplicatedAdvertAnalyticsHandler
import uz.torvilio.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler

internal val DuplicatedAdvertAnalyticsHandlerDefinition: Scope.(ParametersHolder) -> DuplicatedAdvertAnalyticsHandler = {
    DefaultDuplicatedAdvertAnalyticsHandler(
        userRepository = get<UserRepository>(),
        analyticsHandler = get<CrossPlatformAnalyticsHandler>()
    )
}
