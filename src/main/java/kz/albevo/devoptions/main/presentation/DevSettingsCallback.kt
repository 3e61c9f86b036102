/*
 * Declares what the dev settings feature delegates to its host: reading and writing debug flags,
 * opening other screens, reading, replacing or resetting hosts, reporting build type changes,
 * restarting the app, and syncing the database.
 */
package kz.albevo.devoptions.main.presentation

import android.content.Context
import kz.albevo.devoptions.hosts.domain.model.HostsData

interface DevSettingsCallback {
    fun getDefaultDraftValue(): Boolean
    fun setDefaultDraftValue(isChecked: Boolean)
    fun getShowAdCodeValue(): Boolean
    fun setShowAdCodeValue(isChecked: Boolean)

    fun setEnabledNpsCsatCesCntx(isChecked: Boolean)

    /**
     * Exposed read-only here; writes go through setEnabledNpsCsatCesCntx.
     */
    val isNpsCsatCesCntxEnabled: Boolean

    fun openNetworkLogsScreen(context: Context)

    fun openInstantPost(context: Context)

    fun onBuildTypeChanged(buildType: String)

    fun getHostsData(): HostsData

    fun setHosts(data: HostsData)

    fun resetHosts()

    fun restartApp(context: Context)

    fun syncDb()
}
