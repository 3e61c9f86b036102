/*
 * Declares how a report on one push is sent upstream.
 */
package kz.albevo.pushsubscriber.domain

import kz.albevo.pushsubscriber.domain.model.UpstreamMessageData

interface UpstreamMessageSender {
    fun sendUpstreamMessage(upstreamMessageData: UpstreamMessageData)
}
