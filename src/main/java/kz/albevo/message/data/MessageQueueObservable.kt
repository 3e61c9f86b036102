/*
 * Broadcasts each local sent-message result to registered observers, marking the state changed so
 * notifyObservers delivers it.
 */
package kz.albevo.message.data

import java.util.Observable

import kz.albevo.message.data.model.MessageQueueResultData

internal class MessageQueueObservable : Observable() {

    fun onLocalMessageSent(resultData: MessageQueueResultData) {
        setChanged()
        notifyObservers(resultData)
    }
}
