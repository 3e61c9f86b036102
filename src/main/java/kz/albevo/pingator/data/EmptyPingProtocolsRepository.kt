/*
 * Is a no-op protocols source: both getters return null and setProtocols discards its input, so
 * PingClient carries no protocols.
 */
package kz.albevo.pingator.data

import kz.albevo.pingator.domain.PingProtocolsRepository

class EmptyPingProtocolsRepository : PingProtocolsRepository {
    override fun getHttpProtocol(): String? = null

    override fun getTlsProtocol(): String? = null

    override fun setProtocols(httpProtocol: String, tlsProtocol: String?) { }
}
