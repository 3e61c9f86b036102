/*
 * Starts a Koin container for a web-screen test in launch order. Settings, the locale helper and
 * the installation id are set up before startKoin. The caller's modules then load alongside the
 * authentication module and shared singletons. The installation id lives in an in-memory map, so
 * nothing is stored between runs, and analytics is a proxy that only records events.
 */
package uz.avtoelon.web

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.di.authenticationModule
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import uz.avtoelon.AppSettings
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.di.InstallationIdDefinition
import uz.avtoelon.di.ObjectMapperDefinition

/**
 * Starts Koin for one of the app's web screens as the launch does (settings, locale and the
 * installation id first): [modules] with the sign-in module, on the web view host, with [events]
 * receiving each event as "name {params}".
 */
fun startWebScreenKoin(context: Application, events: MutableCollection<String>, vararg modules: Module): Koin {
    Settings.initialize(AppSettings(context))
    LocaleHelper.init(context)
    InstallationId.init(object : Storage<String> {
        val values = mutableMapOf<String, String?>()
        override fun read(key: String) = values[key]
        override fun write(key: String, value: String?) { values[key] = value }
    })
    // Every call on this proxy returns null. A sendEvent with two arguments also adds those
    // arguments, joined by a space, to the caller's collection.
    val analytics = java.lang.reflect.Proxy.newProxyInstance(
        AnalyticsFacade::class.java.classLoader, arrayOf(AnalyticsFacade::class.java)
    ) { _, method, args -> if (method.name == "sendEvent" && args.size == 2) events += "${args[0]} ${args[1]}"; null } as AnalyticsFacade
    return startKoin {
        androidContext(context)
        // The endpoint is registered as a Koin property, so definitions can look it up under this
        // key.
        properties(mapOf("web_view_endpoint_property" to BuildConfigController.webviewEndpoint))
        modules(
            *modules,
            authenticationModule(reportRouter = { error("unused") }, safetyCallback = { error("unused") }),
            module {
                single<ObjectMapper>(definition = ObjectMapperDefinition)
                single<InstallationId>(definition = InstallationIdDefinition)
                single { analytics }
            }
        )
    }.koin
}
