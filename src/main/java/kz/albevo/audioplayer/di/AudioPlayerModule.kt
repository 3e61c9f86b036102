/*
 * A Koin module that provides the audio focus manager over the system AudioManager.
 */
package kz.albevo.audioplayer.di

import android.content.Context
import android.media.AudioManager
import kz.albevo.audioplayer.domain.AudioFocusManager
import kz.albevo.audioplayer.presentation.DefaultAudioFocusManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val audioPlayerModule = module {
    // factory builds a new manager for each injection.
    factory<AudioFocusManager> {
        DefaultAudioFocusManager(androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }
}
