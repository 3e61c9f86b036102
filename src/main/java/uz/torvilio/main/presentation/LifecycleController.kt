/*
 * Contract with one callback, onFirstLaunch, for first-launch handling.
 */
package uz.torvilio.main.presentation

interface LifecycleController {
    fun onFirstLaunch()
}
