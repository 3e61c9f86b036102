/*
 * Binds the analytics facade interface to its default implementation through a definition lambda
 * over a scope and parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.aps.apsservicepack.analytics.CommentPostApsPackageAppliedAnalyticsFacade
import uz.avtoelon.aps.apsservicepack.analytics.DefaultCommentPostApsPackageAppliedAnalyticsFacade

/**
 * Typed as the interface, so consumers only see the facade contract; the
 * CrossPlatformAnalyticsHandler is resolved from the scope on each invocation.
 */
internal val commentPostApsPackageAnalyticsFacadeFactory: Function2<Scope, ParametersHolder, CommentPostApsPackageAppliedAnalyticsFacade> =
        { scope, _ ->
            DefaultCommentPostApsPackageAppliedAnalyticsFacade(scope.get<CrossPlatformAnalyticsHandler>())
        }
