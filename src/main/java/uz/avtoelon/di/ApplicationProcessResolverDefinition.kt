/*
 * Provides the process resolver built on the Android Application that Koin was started with;
 * androidApplication() throws if no Android context was registered with Koin.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.process.ApplicationProcessResolver
import kz.albevo.sdk.util.process.DefaultApplicationProcessResolver

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val ApplicationProcessResolverDefinition: Definition<ApplicationProcessResolver> = {
    DefaultApplicationProcessResolver(
        application = androidApplication(),
    )
}
