/*
 * Build type names, the selected one, and hosts grouped into segments.
 */
package kz.albevo.devoptions.hosts.domain.model

data class HostsData(
    val buildTypes: List<String> = emptyList(),
    val selectedBuildType: String = "",
    val hostsSegments: List<List<HostData>> = emptyList(),
)
