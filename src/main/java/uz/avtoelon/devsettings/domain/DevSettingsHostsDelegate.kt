/*
 * Lets the developer settings screen read and edit the server hosts and build type held in
 * BuildConfigController. getHostsData takes a snapshot of the build types and of the endpoints
 * grouped into four segments, and setHosts writes every edited endpoint back by its HostType.
 * onBuildTypeChanged switches the build type at once and sets a flag that the next setHosts acts
 * on by logging out. A build type change must therefore come before the save that should log out.
 */
package uz.avtoelon.devsettings.domain

import kz.albevo.devoptions.hosts.domain.model.HostData
import kz.albevo.devoptions.hosts.domain.model.HostType
import kz.albevo.devoptions.hosts.domain.model.HostsData
import uz.avtoelon.base.LogoutController
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.core.config.BuildType

class DevSettingsHostsDelegate(
    private val logoutController: LogoutController
) {

    /**
     * Set on a real change of build type, and cleared once the hosts are saved and the user is
     * logged out.
     */
    private var isBuildTypeChanged: Boolean = false

    fun getHostsData(): HostsData {
        // The choices are the string values of every BuildType; onBuildTypeChanged gets one back
        // and converts it with fromStringValue.
        val buildTypes = BuildType.entries.map { it.value }
        val currentBuildType = BuildConfigController.buildType.value

        // Segments only group hosts for display. setHosts writes each entry by its HostType, so
        // moving an entry between segments does not change what is saved.
        val hostsSegments = listOf(
            listOf(
                HostData(HostType.API, "api_host", BuildConfigController.apiEndpoint),
                HostData(HostType.APP, "app_host", BuildConfigController.appEndpoint)
            ),
            listOf(
                HostData(HostType.PHB, "phb_host", BuildConfigController.apiPayEndpoint),
                HostData(HostType.PAYMENT, "payment_host", BuildConfigController.payEndpoint)
            ),
            listOf(
                HostData(HostType.MESSAGE, "message_host", BuildConfigController.messageEndpoint),
                HostData(HostType.WEBSOCKET, "websocket_host", BuildConfigController.websocketEndpointV2)
            ),
            listOf(
                HostData(HostType.WEBVIEW, "webview_mobile_host", BuildConfigController.webviewEndpoint),
                HostData(HostType.AUTH, "auth_host", BuildConfigController.authEndpoint),
                HostData(HostType.CDN, "cdn_host", BuildConfigController.cdnProperty),
                HostData(HostType.HAPPINESS_METRICS, "happiness_metrics_host", BuildConfigController.npsEndpoint),
                HostData(HostType.SPA, "spa_webview_host", BuildConfigController.spaWebViewEndpoint),
                HostData(HostType.NEWS_WEBVIEW, "news_webview_host", BuildConfigController.newsWebViewEndpoint),
                HostData(HostType.NEWS_API, "news_api_host", BuildConfigController.newsApiEndpoint)
            )
        )

        return HostsData(buildTypes, currentBuildType, hostsSegments)
    }

    fun setHosts(data: HostsData) {
        // Entries are written in order, so a HostType appearing twice ends with its last endpoint;
        // types without a branch are ignored.
        data.hostsSegments.forEach { segment ->
            segment.forEach { hostSegment ->
                when (hostSegment.type) {
                    HostType.API -> BuildConfigController.apiEndpoint = hostSegment.endpoint
                    HostType.APP -> BuildConfigController.appEndpoint = hostSegment.endpoint
                    HostType.PHB -> BuildConfigController.apiPayEndpoint = hostSegment.endpoint
                    HostType.PAYMENT -> BuildConfigController.payEndpoint = hostSegment.endpoint
                    HostType.MESSAGE -> BuildConfigController.messageEndpoint = hostSegment.endpoint
                    HostType.WEBSOCKET -> BuildConfigController.websocketEndpointV2 = hostSegment.endpoint
                    HostType.WEBVIEW -> BuildConfigController.webviewEndpoint = hostSegment.endpoint
                    HostType.AUTH -> BuildConfigController.authEndpoint = hostSegment.endpoint
                    HostType.CDN -> BuildConfigController.cdnProperty = hostSegment.endpoint
                    HostType.HAPPINESS_METRICS -> BuildConfigController.npsEndpoint = hostSegment.endpoint
                    HostType.SPA -> BuildConfigController.spaWebViewEndpoint = hostSegment.endpoint
                    HostType.NEWS_WEBVIEW -> BuildConfigController.newsWebViewEndpoint = hostSegment.endpoint
                    HostType.NEWS_API -> BuildConfigController.newsApiEndpoint = hostSegment.endpoint
                    else -> Unit
                }
            }
        }

        // Logout runs after all endpoints are written, and only when the build type changed since
        // the last save. Clearing the flag stops a later save without a change from logging out
        // again.
        if (isBuildTypeChanged) {
            logoutController.logout()
            isBuildTypeChanged = false
        }
    }

    fun resetHosts() {
        // The pending build type flag is left as is, so a save after a reset still logs out if the
        // type had changed.
        BuildConfigController.reset()
    }

    fun onBuildTypeChanged(selectedItem: String) {
        // Reselecting the current type does nothing, so the flag is not set.
        if (selectedItem != BuildConfigController.buildType.value) {
            isBuildTypeChanged = true
            // The build type changes here, before any save, so getHostsData now reports the new
            // type as current.
            BuildConfigController.buildType = BuildType.fromStringValue(selectedItem)
        }
    }
}
