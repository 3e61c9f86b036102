/*
 * Renders an audio component and serves as the View of an AudioMessageContract presenter, which
 * drives the control image, the download spinner, the seek bar and the timeline through the
 * overridden setters. onBind first renders the time. It then resolves a presenter from Koin with
 * the component's URL and length, and attaches this holder to it. Control clicks and the user's
 * seek gestures go to whichever presenter is attached at that moment, and are dropped when none
 * is. onUnbind detaches the presenter and clears the field.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.conversation.presentation.adapter.audio.AudioInfo
import kz.albevo.message.conversation.presentation.adapter.audio.AudioMessageContract
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.util.extension.view.inflate
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Shows a voice message: the play, pause or download control, the seek bar, the timeline and the
 * time. Each bind gets its own AudioMessagePresenter, as an AudioMessageItem does, and unbind
 * detaches it.
 */
internal class MessageAudioComponentViewHolder(
    parentView: ViewGroup,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Audio>(
    parentView.inflate(R.layout.layout_message_audio),
    MessageComponentType.Audio
), AudioMessageContract.View, SeekBar.OnSeekBarChangeListener, KoinComponent {

    private val audioControlButtonImage: ImageView = itemView.findViewById(R.id.layout_message_audio_control_button)
    private val timelineText: TextView = itemView.findViewById(R.id.layout_message_audio_timeline_text)
    /**
     * The download spinner, switched by the presenter through showDownloadProgress and
     * hideDownloadProgress.
     */
    private val progressBar: ProgressBar = itemView.findViewById(R.id.layout_message_audio_control_progress)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_audio_message_time)
    private val seekBar: SeekBar = itemView.findViewById(R.id.layout_message_audio_seek_bar)

    /**
     * Set by onBind and cleared by onUnbind. Every forwarded event checks it for null.
     */
    private var presenter: AudioMessageContract.Presenter? = null

    init {
        // Set once per holder. The presenter is read at click time, so the click reaches the
        // presenter of the message that is bound now.
        itemView.findViewById<View>(R.id.layout_message_audio_control_button_container)
            .setOnClickListener { presenter?.onAudioControlClick() }
        // This holder receives all events from its seek bar, including those caused by
        // setSeekBarProgress.
        seekBar.setOnSeekBarChangeListener(this)
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Audio,
        position: Int
    ) {
        // The error flag is passed too, so a failed outgoing audio message shows the error icon.
        messageTimeRenderDelegate.bind(
            messageData.createdAt,
            messageData.isRead,
            messageData.isPending,
            messageData.isError,
            shouldShowTime(messageComponentData),
            messageData.messageDirectionType,
            timeTextView
        )
        val audioInfo = messageComponentData.audioInfo
        // The AudioInfo passed as the Koin parameter carries the component's URL and length, with
        // autoDownload = false. attachView runs right after resolution, so the presenter's later
        // calls to the View setters reach this holder.
        presenter = get<AudioMessageContract.Presenter> {
            parametersOf(AudioInfo(audioInfo.audioUrl, audioInfo.audioLength, autoDownload = false))
        }.also { it.attachView(this) }
    }

    override fun onUnbind() {
        // Stops the download and the file lookup of the message that this holder showed.
        presenter?.detachView()
        // Once cleared, clicks and seeks that arrive after unbind reach no presenter.
        presenter = null
    }

    override fun setTimelineText(text: String) {
        timelineText.text = text
    }

    override fun setSeekBarProgress(progressMs: Int, maxProgressMs: Int) {
        // The max goes first, as SeekBar clamps the progress to it.
        seekBar.max = maxProgressMs
        seekBar.progress = progressMs
        // Accent colour once playback has moved past the start.
        val color = ContextCompat.getColor(
            itemView.context,
            if (progressMs > 0) R.color.message_app_accent else R.color.message_text_secondary_color
        )
        // The same colour tints the thumb, through a colour filter, and the timeline text.
        // Progress 0 gives the secondary colour; 1 ms or more gives the accent colour.
        seekBar.thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        timelineText.setTextColor(color)
    }

    override fun showDownloadProgress() {
        // The spinner is switched between VISIBLE and GONE, so it takes no space while hidden.
        progressBar.visibility = View.VISIBLE
    }

    override fun hideDownloadProgress() {
        progressBar.visibility = View.GONE
    }

    override fun setAudioControlButtonImage(drawableId: Int) {
        audioControlButtonImage.setImageResource(drawableId)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // setSeekBarProgress calls this too; only the user's moves are seeks.
        if (fromUser) {
            // progress uses the scale of the max set in setSeekBarProgress, which is milliseconds.
            presenter?.onSeekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Start and stop bracket the user's drag; the onSeekTo calls arrive between them.
        presenter?.onStartSeeking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Ends the drag that onStartTrackingTouch began.
        presenter?.onStopSeeking()
    }
}
