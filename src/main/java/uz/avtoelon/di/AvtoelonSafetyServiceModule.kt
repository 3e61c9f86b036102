/*
 * Creates the safety service module; its web view host comes from a Koin property, falling back to
 * a default.
 */
package uz.avtoelon.di

import kz.albevo.safetyservice.di.SafetyServiceModule
import org.koin.core.module.Module

val avtoelonSafetyServiceModule: Module = SafetyServiceModule().create(
    webViewHost = {
        it.getProperty(
            key = "web_view_endpoint_property",
            defaultValue = "https://m.marketplace.example"
        )
    }
)
