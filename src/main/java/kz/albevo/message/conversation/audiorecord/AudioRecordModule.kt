/*
 * Declares the Koin bindings of voice recording. The recorder, the state holder and the file
 * source are singles, so the record and play use cases share one running recording and one current
 * file. The repository, vibrator, touch controller and presenter are factories, so a new one is
 * built on each request. The use cases get their collaborators through get(), which Koin resolves
 * by parameter type, so resolving AudioRecordPresenter assembles the whole graph on top of the
 * same singletons.
 */
package kz.albevo.message.conversation.audiorecord

import kz.albevo.message.conversation.audiorecord.data.AndroidAudioRecordVibrator
import kz.albevo.message.conversation.audiorecord.data.DefaultAudioRecordFileDataSource
import kz.albevo.message.conversation.audiorecord.data.DefaultAudioRecordFileRepository
import kz.albevo.message.conversation.audiorecord.data.MediaAudioRecorder
import kz.albevo.message.conversation.audiorecord.domain.AudioRecordVibrator
import kz.albevo.message.conversation.audiorecord.domain.configuration.AudioRecordConfiguration
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordFileDataSource
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.datasource.DefaultAudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.play.DefaultPlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.play.PlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.DefaultAudioRecordUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.showhint.DefaultShowHintUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.showhint.ShowHintUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.swipe.DefaultSwipeUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.swipe.SwipeUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.timer.DefaultTimerUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.timer.TimerUseCase
import kz.albevo.message.conversation.audiorecord.domain.recorder.AudioRecorder
import kz.albevo.message.conversation.audiorecord.domain.repository.AudioRecordFileRepository
import kz.albevo.message.conversation.audiorecord.presentation.AudioRecordPresenter
import kz.albevo.message.conversation.audiorecord.presentation.controller.touch.AudioRecordTouchController
import kz.albevo.message.conversation.audiorecord.presentation.controller.touch.DefaultAudioRecordTouchController
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module of voice-message recording. The configuration itself is bound by the message
 * module. The recorder's state, file and use cases are singles: the audio messages of the list
 * and the conversation screen share one recorder; the screen part is made per screen.
 */
object AudioRecordModule {

    @Suppress("UNUSED_PARAMETER")
    fun createAudioRecordModule(audioRecordConfiguration: Scope.() -> AudioRecordConfiguration): Module = module {
        // One state holder for the process. A state set by the record use case is what the play
        // use case reads.
        single<AudioRecordStateDataSource> { DefaultAudioRecordStateDataSource() }
        // Single because it holds the current file and its length in memory. A second instance
        // would not know which file is being recorded.
        single<AudioRecordFileDataSource> { DefaultAudioRecordFileDataSource(androidContext()) }
        // A factory is enough here: the repository keeps no state of its own and passes everything
        // to the single file source.
        factory<AudioRecordFileRepository> { DefaultAudioRecordFileRepository(get()) }
        // Single, so a stop call reaches the MediaRecorder that the earlier start created.
        single<AudioRecorder> { MediaAudioRecorder() }
        // Holds nothing beyond the looked-up system service, so a new instance per request behaves
        // the same as a shared one.
        factory<AudioRecordVibrator> { AndroidAudioRecordVibrator(androidContext()) }
        single<ShowHintUseCase> { DefaultShowHintUseCase() }
        // The four get() calls resolve by type to the recorder, the file source, the state holder
        // and the hint use case.
        single<AudioRecordUseCase> { DefaultAudioRecordUseCase(get(), get(), get(), get()) }
        single<TimerUseCase> { DefaultTimerUseCase(get(), get()) }
        single<SwipeUseCase> { DefaultSwipeUseCase(get(), get(), get()) }
        single<PlayableUseCase> { DefaultPlayableUseCase(get(), get(), get()) }
        factory<AudioRecordTouchController> { DefaultAudioRecordTouchController(get()) }
        // Ten get() calls resolved by the presenter's parameter types. If any of those types is
        // not bound in a loaded module, Koin fails when the presenter is resolved.
        factory { AudioRecordPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
