/*
 * Splits an audio message row into a passive view, which renders the control button, seek
 * position, download spinner and timeline text, and a presenter that handles user input.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

import androidx.annotation.DrawableRes
import uz.avtoelon.mvp.presenter.BasePresenter

internal interface AudioMessageContract {

    interface View {
        fun setAudioControlButtonImage(@DrawableRes drawableId: Int)
        fun setSeekBarProgress(progressMs: Int, maxProgressMs: Int)
        fun hideDownloadProgress()
        fun showDownloadProgress()
        fun setTimelineText(text: String)
    }

    interface Presenter : BasePresenter<View> {
        fun onAudioControlClick()
        fun onStartSeeking()
        fun onStopSeeking()
        /**
         * Receives the position the user dragged to, in milliseconds.
         */
        fun onSeekTo(progressMs: Int)
    }
}
