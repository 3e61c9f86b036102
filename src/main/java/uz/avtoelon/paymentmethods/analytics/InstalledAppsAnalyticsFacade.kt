/*
 * Reports installed app names, or the failure to list them, to analytics.
 */
package uz.avtoelon.paymentmethods.analytics

interface InstalledAppsAnalyticsFacade {

    fun sendInstalledAppsEvent(apps: List<String>)

    fun sendInstalledAppsRetrieveErrorEvent(e: Exception)
}
