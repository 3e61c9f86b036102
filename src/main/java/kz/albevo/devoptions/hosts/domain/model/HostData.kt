/*
 * One host's type, title and endpoint, defaulting to UNKNOWN and empty.
 */
package kz.albevo.devoptions.hosts.domain.model

data class HostData(
    val type: HostType = HostType.UNKNOWN,
    val title: String = "",
    val endpoint: String = "",
)
