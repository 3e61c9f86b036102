/*
 * Defines the network calls of a round: a null info skips the round, a null code marks a failed
 * ping, and true means the send succeeded.
 */
package kz.albevo.pingator.data

import kz.albevo.pingator.data.api.model.PingInfo
import kz.albevo.pingator.data.api.model.PingResult

interface PingService {
    fun getPingInfo(): PingInfo?

    fun pingRequest(url: String): Int?

    fun sendResult(result: PingResult): Boolean
}
