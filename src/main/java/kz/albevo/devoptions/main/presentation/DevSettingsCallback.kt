package kz.albevo.devoptions.main.presentation

import android.content.Context
import kz.albevo.devoptions.hosts.domain.model.HostsData

interface DevSettingsCallback {
    /**
     * Declared var, so implementations must supply both a getter and a setter.
     */
    var defaultDraftValue: Boolean
    var showAdCodeValue: Boolean

    fun setEnabledNpsCsatCesCntx(isChecked: Boolean)

    fun isNpsCsatCesCntxEnabled(): Boolean

    fun openNetworkLogsScreen(context: Context)

    fun openInstantPost(context: Context)

    fun onBuildTypeChanged(buildType: String)

    val hostsData: HostsData

    fun setHosts(data: HostsData)

    /**
     * Takes no data; implementations choose which hosts to restore.
     */
    fun resetHosts()

    fun restartApp(context: Context)

    fun syncDb()
}
