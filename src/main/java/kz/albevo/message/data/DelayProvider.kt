/*
 * Steps through a fixed list of retry delays. It starts at zero and moves one step on each
 * increaseDelay until the last configured value, which then repeats until reset.
 */
package kz.albevo.message.data

import kz.albevo.message.common.domain.MessageConfigProvider

class DelayProvider(messageConfigProvider: MessageConfigProvider) {
    /**
     * The leading 0 makes the first attempt immediate. Example: configured delays 1000 and 5000
     * give 0, 1000, 5000, then 5000 again.
     */
    private val availableDelays = longArrayOf(0).plus(messageConfigProvider.getDelaysForMessageQueue())
    private val maxDelayIndex = availableDelays.size - 1

    private var currentDelayPointer = 0

    fun getDelay(): Long = availableDelays[currentDelayPointer]

    fun increaseDelay() {
        if (currentDelayPointer == maxDelayIndex) {
            return
        }
        ++currentDelayPointer
    }

    fun reset() {
        currentDelayPointer = 0
    }
}
