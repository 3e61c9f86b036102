/*
 * Contract with a single callback for the first launch.
 */
package uz.avtoelon.main.presentation

interface LifecycleController {
    fun onFirstLaunch()
}
