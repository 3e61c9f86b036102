/*
 * Defines an App Startup initializer that builds a launch controller over the application and
 * reports to it that this initializer has run. dependencies() names KoinInitializer, so that
 * initializer runs first and its onKoinInitializerCreate call comes before onAppInitializerCreate
 * here. Each initializer builds its own controller and interactor, so the two share no instance.
 */
package uz.avtoelon.launcher.data.initializer

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import org.koin.core.component.KoinComponent

import uz.avtoelon.launcher.data.DefaultAppController
import uz.avtoelon.launcher.data.DefaultAppLaunchInteractor
import uz.avtoelon.launcher.domain.AppLaunchInteractor
import uz.avtoelon.launcher.domain.ApplicationController

@Suppress("Unused")
internal class AppInitializer : Initializer<Unit>, KoinComponent {

    /**
     * This is assigned in create before it is used. Reading it before then throws.
     */
    private lateinit var appController: ApplicationController

    override fun create(context: Context) {
        // The cast assumes App Startup passes the application context. Any other Context would
        // throw ClassCastException.
        initAppController(context as Application)
        appController.onAppInitializerCreate()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }

    private fun initAppController(application: Application) {
        val appInteractor: AppLaunchInteractor = DefaultAppLaunchInteractor(application)
        appController = DefaultAppController(appInteractor)
    }
}
