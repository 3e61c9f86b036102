/*
 * Builds an audio-message presenter for a Koin lookup. It resolves six collaborators from the
 * scope and takes the message's audio description from the caller's parameters. Each call
 * constructs a new presenter, and this definition keeps none of the objects it gathers, so whether
 * presenters share them depends on how each one is registered.
 */
package kz.albevo.message.di

import kz.albevo.cache.domain.DiskCache
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.play.PlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.presentation.adapter.audio.AudioInfo
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessageContract
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessagePresenter
import kz.albevo.message.conversation.presentation.adapter.audio.SimpleMediaPlayerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AudioMessagePresenterDefinition : Function2<Scope, ParametersHolder, AudioMessageContract.Presenter>
    {
  public override operator fun invoke(scope: Scope, parameters: ParametersHolder):
      AudioMessageContract.Presenter {
    val mediaPlayerProvider = scope.get<SimpleMediaPlayerProvider>()
    val fileDownloader = scope.get<FileDownloader>()
    val audioRecordUseCase = scope.get<AudioRecordUseCase>()
    val playableUseCase = scope.get<PlayableUseCase>()
    val audioRecordStateDataSource = scope.get<AudioRecordStateDataSource>()
    // The disk cache is looked up by this qualifier, so it must be registered under exactly this
    // name; an unqualified DiskCache definition would not match.
    val cacheDiskFile = scope.get<DiskCache>(qualifier = named("audio_files_cache"))
    // The message's audio comes with the lookup's parameters.
    val audioInfo = parameters.get<AudioInfo>()
    // Arguments are passed by position, so their order must follow the presenter's constructor.
    return AudioMessagePresenter(
        audioInfo,
        mediaPlayerProvider,
        fileDownloader,
        audioRecordUseCase,
        playableUseCase,
        audioRecordStateDataSource,
        cacheDiskFile
    )
  }
}
