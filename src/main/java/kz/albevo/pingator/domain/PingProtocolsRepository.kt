/*
 * Stores and reads the HTTP protocol and an optional TLS protocol.
 */
package kz.albevo.pingator.domain

interface PingProtocolsRepository {

  fun getHttpProtocol(): String?

  fun getTlsProtocol(): String?

  fun setProtocols(httpProtocol: String, tlsProtocol: String?)
}
