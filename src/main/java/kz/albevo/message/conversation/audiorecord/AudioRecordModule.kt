package kz.albevo.message.conversation.audiorecord

import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module of voice-message recording. The configuration itself is bound by the message
 * module; the recorder's definitions (AudioRecordPresenter and its use cases) come in with those
 * classes, which do not build yet; until then it is loaded empty.
 */
object AudioRecordModule {

    @Suppress("UNUSED_PARAMETER")
    fun createAudioRecordModule(audioRecordConfiguration: Scope.() -> AudioRecordConfiguration): Module = module { }
}
