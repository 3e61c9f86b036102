/*
 * Renders one audio message in a Groupie list and serves as the presenter's view. Binding looks up
 * the child views, lets the time delegate fill the timestamp with sent and read status icons, and
 * then attaches itself to the presenter. Unbinding detaches it. Taps on the control container and
 * user seek gestures go to the presenter, which sends state back through the View methods.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.adapter.MessageComponentProvider
import kz.albevo.message.conversation.presentation.adapter.MessageTimeDelegate
import kz.albevo.message.domain.model.component.MessageComponent

internal class AudioMessageItem(
    private val messageComponent: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val presenter: AudioMessageContract.Presenter
) : Item(), AudioMessageContract.View, SeekBar.OnSeekBarChangeListener,
    View.OnClickListener, MessageComponentProvider {

    /**
     * Taken from the bound view on each bind. getProgressColor needs it to resolve colors, so
     * setSeekBarProgress cannot run before bind.
     */
    private lateinit var context: Context

    private lateinit var audioControlButtonImage: ImageView

    private lateinit var timelineText: TextView

    private lateinit var progressBar: ProgressBar

    private lateinit var timeTextView: TextView

    private lateinit var seekBar: SeekBar

    /**
     * The View methods use the lateinit fields that initViews sets, so the presenter is attached
     * only after they are assigned.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        context = itemView.context
        initViews(itemView)
        timeDelegate.bind(
            timeTextView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
        presenter.attachView(this)
    }

    /**
     * Detaching keeps the presenter from writing into these views once the holder is released.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        presenter.detachView()
    }

    override fun getLayout(): Int {
        return R.layout.layout_message_audio
    }

    override fun setTimelineText(text: String) {
        timelineText.text = text
    }

    /**
     * Max is set before progress so the new position is not clamped to the old range. For example,
     * with an old max of 1000, setting progress 5000 first would clamp it to 1000.
     */
    override fun setSeekBarProgress(progressMs: Int, maxProgressMs: Int) {
        seekBar.max = maxProgressMs
        seekBar.progress = progressMs
        setProgressColor(progressMs)
    }

    override fun showDownloadProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideDownloadProgress() {
        progressBar.visibility = View.GONE
    }

    override fun setAudioControlButtonImage(drawableId: Int) {
        audioControlButtonImage.setImageResource(drawableId)
    }

    /**
     * Only user drags are forwarded. Progress set by setSeekBarProgress also fires this callback
     * with fromUser false, and forwarding it would echo the presenter's own update back to it.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            presenter.onSeekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        presenter.onStartSeeking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        presenter.onStopSeeking()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_message_audio_control_button_container -> presenter.onAudioControlClick()
        }
    }

    override fun getMessageComponent(): MessageComponent {
        return messageComponent
    }

    private fun initViews(itemView: View) {
        audioControlButtonImage = itemView.findViewById(R.id.layout_message_audio_control_button)
        timelineText = itemView.findViewById(R.id.layout_message_audio_timeline_text)
        progressBar = itemView.findViewById(R.id.layout_message_audio_control_progress)
        timeTextView = itemView.findViewById(R.id.layout_message_audio_message_time)
        // The listener is on the container rather than the image, so onClick matches the container
        // id.
        itemView.findViewById<FrameLayout>(R.id.layout_message_audio_control_button_container).setOnClickListener(this)
        seekBar = itemView.findViewById(R.id.layout_message_audio_seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
    }

    private fun setProgressColor(point: Int) {
        val color = getProgressColor(point)
        // Thumb tinting needs API 16, because getThumb does not exist before it. The timeline text
        // is tinted on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        timelineText.setTextColor(color)
    }

    // Accent color once playback has moved past the start, secondary color otherwise
    private fun getProgressColor(point: Int): Int {
        // A progress of 0 gives the secondary color, and 1 ms gives the accent.
        val colorResId =
                if (point > 0) R.color.message_app_accent else R.color.message_text_secondary_color
        return ContextCompat.getColor(context, colorResId)
    }
}
