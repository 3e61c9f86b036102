/*
 * Builds a Koin module that binds AppLinkingAnalyticsHandler to one shared
 * FirebaseAppLinkAnalyticsHandler.
 */
package kz.albevo.applinking.di

import org.koin.core.module.Module
import org.koin.dsl.module

import kz.albevo.applinking.AppLinkingAnalyticsHandler
import kz.albevo.applinking.FirebaseAppLinkAnalyticsHandler

class AppLinkingModule {
    fun create(): Module {
        // With createdAtStart false, the instance is created on first request rather than at Koin
        // startup.
        return module(createdAtStart = false) {
            single<AppLinkingAnalyticsHandler> {
                FirebaseAppLinkAnalyticsHandler()
            }
        }
    }
}
