/*
 * Implements the dev-settings callback for this app. Host reads, host updates, host resets and
 * build-type changes all go straight to the injected hosts delegate. Network logs open Chucker's
 * screen, and restart goes through ProcessRebirthActivity. Database sync, instant posting and the
 * survey, draft and ad-code toggles do nothing: their getters return false and their setters are
 * empty.
 */
package uz.avtoelon.devsettings.presentation

import android.content.Context
import com.chuckerteam.chucker.api.Chucker
import kz.albevo.devoptions.hosts.domain.model.HostsData
import kz.albevo.devoptions.main.presentation.DevSettingsCallback
import kz.albevo.processrebirth.ProcessRebirthActivity
import uz.avtoelon.devsettings.domain.DevSettingsHostsDelegate

internal class AvtoelonDevSettingsCallback(
    private val hostsDelegate: DevSettingsHostsDelegate,
) : DevSettingsCallback {

    override fun syncDb() {
        // no operation
    }

    override fun openInstantPost(context: Context) {
        // no operation
    }

    override fun openNetworkLogsScreen(context: Context) {
        // Chucker builds the intent for its own inspector of captured HTTP traffic, and it is
        // started from the caller's context.
        context.startActivity(Chucker.getLaunchIntent(context))
    }

    override fun restartApp(context: Context) {
        ProcessRebirthActivity.triggerRebirth(context)
    }

    /**
     * Always false, so the setter's value is never reflected back to the settings screen.
     */
    override val isNpsCsatCesCntxEnabled: Boolean
        get() = false


    override fun setEnabledNpsCsatCesCntx(isChecked: Boolean) {
        // no operation
    }

    /**
     * This class keeps no hosts state, so reads reflect whatever the delegate holds after setHosts
     * or resetHosts.
     */
    override fun getHostsData(): HostsData {
        return hostsDelegate.getHostsData()
    }

    override fun setHosts(data: HostsData) {
        hostsDelegate.setHosts(data)
    }

    override fun resetHosts() {
        hostsDelegate.resetHosts()
    }

    override fun onBuildTypeChanged(buildType: String) {
        hostsDelegate.onBuildTypeChanged(buildType)
    }

    override fun getDefaultDraftValue(): Boolean = false

    override fun setDefaultDraftValue(isChecked: Boolean) = Unit

    override fun getShowAdCodeValue(): Boolean = false

    override fun setShowAdCodeValue(isChecked: Boolean) = Unit
}
