/*
 * Declares callbacks for the creation of the app initializer and the Koin initializer.
 */
package uz.avtoelon.launcher.domain

interface ApplicationController {
    fun onAppInitializerCreate()

    fun onKoinInitializerCreate()
}
