/*
 * Contract for a screen that reacts to a request to check for an app update.
 */
package uz.avtoelon.main.presentation

interface AppUpdateScreen {
    fun onCheckForUpdate()
}
