/*
 * Defines an App Startup initializer with no dependencies. It builds a controller from a new
 * interactor over the application and calls onKoinInitializerCreate. AppInitializer lists this
 * class as a dependency, so this one runs first and later AppInitializer repeats the same
 * construction with separate objects.
 */
package uz.avtoelon.launcher.data.initializer

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import uz.avtoelon.launcher.data.DefaultAppController
import uz.avtoelon.launcher.data.DefaultAppLaunchInteractor
import uz.avtoelon.launcher.domain.AppLaunchInteractor
import uz.avtoelon.launcher.domain.ApplicationController

@Suppress("Unused")
internal class KoinInitializer : Initializer<Unit> {

    private lateinit var appController: ApplicationController

    override fun create(context: Context) {
        // The cast assumes the context passed in is the Application, as in AppInitializer.
        initAppController(context as Application)
        appController.onKoinInitializerCreate()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun initAppController(application: Application) {
        val appInteractor: AppLaunchInteractor = DefaultAppLaunchInteractor(application)
        appController = DefaultAppController(appInteractor)
    }
}
