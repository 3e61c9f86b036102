package kz.albevo.message.conversation.audiorecord.domain.entities.timer

import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract.AudioRecordStatePresenter

/** A recording stops by itself after this long. */
const val MAX_RECORD_DURATION_IN_MILLIS = 5 * 60 * 1000L

/**
 * Counts the recording's length from the ticks it is given and shows it.
 */
interface TimerUseCase {

    fun attach(audioRecordStatePresenter: AudioRecordStatePresenter)

    fun detach()

    fun timerStart()

    fun tickTimer(tickSizeMills: Long)

    fun timerComplete()

    fun updateTimerData(seekPosition: Int)
}
