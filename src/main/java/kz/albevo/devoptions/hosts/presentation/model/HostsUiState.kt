/*
 * Wraps the hosts data shown on screen, empty by default.
 */
package kz.albevo.devoptions.hosts.presentation.model

import kz.albevo.devoptions.hosts.domain.model.HostsData

internal data class HostsUiState(
    val hostsData: HostsData = HostsData()
)
