/*
 * Abstraction for restarting the application, implemented in the data layer.
 */
package uz.avtoelon.promoter.domain

interface PromoterRestartAppDelegate {

    fun restartApp()
}
