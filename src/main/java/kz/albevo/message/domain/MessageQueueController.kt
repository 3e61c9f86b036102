package kz.albevo.message.domain

/**
 * Starts and stops sending of the in-process message queue.
 */
interface MessageQueueController {

    fun start()

    fun restart()

    fun stop()
}
