/*
 * Binds the inflated record panel to the recording use cases. attach looks up the views, hands
 * this object to each use case as its presenter and then sets the listeners. detach undoes this
 * and drops all pending handler work. A press on the button starts a recording before the touch
 * controller sees the press. The use cases call back through the presenter interfaces to show
 * hints, the running timer or the recorded row. A main-looper handler runs the timer ticks and the
 * hint hiding, and sending runs on an IO coroutine scope.
 */
package kz.albevo.message.conversation.audiorecord.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kz.albevo.audioplayer.domain.MediaPlayerListener
import kz.albevo.audioplayer.domain.model.State
import kz.albevo.message.R
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordStateDataSource
import kz.albevo.message.conversation.audiorecord.domain.entities.play.PlayableUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.record.AudioRecordUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.showhint.ShowHintUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.swipe.SwipeUseCase
import kz.albevo.message.conversation.audiorecord.domain.entities.timer.TimerUseCase
import kz.albevo.message.conversation.audiorecord.domain.model.TouchDistances
import kz.albevo.message.conversation.audiorecord.domain.presenter.AudioRecordPresenterContract
import kz.albevo.message.conversation.audiorecord.presentation.controller.touch.AudioRecordTouchController
import kz.albevo.message.conversation.presentation.ConversationContract
import kz.albevo.message.domain.MessageQueueFacade
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.permissions.presentation.PermissionFactoryResolver
import kz.albevo.permissions.AccessPermission
import kz.albevo.permissions.PermissionRequester
import kz.albevo.permissions.request.ManualType

/**
 * Each tick adds 100 ms, so a second takes 10 ticks and the 300000 ms limit in TimerUseCase is
 * reached after 3000 ticks.
 */
private const val TICK_SIZE_MILLIS = 100L
/**
 * The hiding is scheduled by the startShow callbacks. A newer hint restarts the full 2000 ms.
 */
private const val HINT_DURATION_MILLIS = 2000L
/**
 * All three distances are in dp and are turned into pixels in getTouchDistances.
 */
private const val CANCEL_RECORDING_DISTANCE_DP = 160
private const val CANCEL_RECORDING_ON_TOUCH_UP_DISTANCE_DP = 80
private const val LOCK_RECORDING_DISTANCE_DP = 100
private const val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 7301
/**
 * Bundle key for the seek bar progress, which is in seconds.
 */
private const val KEY_AUDIO_POSITION = "audio_record_position"

/**
 * The voice-message part of the conversation screen: the record button's touches, the recording
 * timer and hints, listening to the recording, deleting it and sending it through the message
 * queue. Its panel is put into the input holder on attach.
 */
internal class AudioRecordPresenter(
    private val audioRecordUseCase: AudioRecordUseCase,
    private val swipeUseCase: SwipeUseCase,
    private val timerUseCase: TimerUseCase,
    private val showHintUseCase: ShowHintUseCase,
    private val playableUseCase: PlayableUseCase,
    private val stateDataSource: AudioRecordStateDataSource,
    private val touchController: AudioRecordTouchController,
    private val messageQueueFacade: MessageQueueFacade,
    private val permissionRequester: PermissionRequester,
    private val permissionFactoryResolver: PermissionFactoryResolver
) : AudioRecordPresenterContract.AudioRecordStatePresenter,
    AudioRecordPresenterContract.UseCasePresenter,
    AudioRecordPresenterContract.MoveRecordButtonPresenter,
    AudioRecordPresenterContract.RecordButtonPresenter,
    MediaPlayerListener {

    /**
     * All runnables change views, so they run on the main looper. detach clears both runnables at
     * once with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * With SupervisorJob a failed send does not cancel the other sends. detach does not cancel
     * this scope.
     */
    private val sendScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Reposts itself every 100 ms for as long as the state source reports recording or locked.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            timerUseCase.tickTimer(TICK_SIZE_MILLIS)
            // The tick at the limit stops the recording; no tick follows it.
            if (stateDataSource.isRecording() || stateDataSource.isLocked()) handler.postDelayed(this, TICK_SIZE_MILLIS)
        }
    }
    private val hideHintRunnable = Runnable { showHintUseCase.hideHint() }

    /**
     * Set in attach and cleared in detach. sendRecordedAudio returns without sending while this is
     * null.
     */
    private var conversationPresenter: ConversationContract.AudioDelegatePresenter? = null
    private var inputHolder: ViewGroup? = null
    /**
     * These views are set only in attach. Reading one earlier, for example seekBar in
     * onSaveInstanceState, throws UninitializedPropertyAccessException.
     */
    private lateinit var recordButton: ImageView
    private lateinit var container: View
    private lateinit var hintText: TextView
    private lateinit var content: View
    private lateinit var deleteButton: View
    private lateinit var playButton: ImageView
    private lateinit var recordingText: View
    private lateinit var seekBar: SeekBar
    private lateinit var durationText: TextView
    private lateinit var sendButton: View
    /**
     * False while another screen is on the back stack or the unknown sender dialog is shown. It
     * hides the panel even when a hint or content is visible.
     */
    private var isPanelAllowed = true

    /**
     * The views are found before any use case gets this presenter, so callbacks made during the
     * use cases' attach calls can reach them. Listeners are bound last.
     */
    fun attach(rootView: View, presenter: ConversationContract.AudioDelegatePresenter) {
        conversationPresenter = presenter
        recordButton = rootView.findViewById(R.id.layout_send_message_audio_record_button)
        val holder: ViewGroup = rootView.findViewById(R.id.layout_send_message_input_holder)
        inputHolder = holder
        // Inflated with attachToRoot false so that addView can place it at a chosen index.
        container = LayoutInflater.from(rootView.context).inflate(R.layout.layout_send_message_audio_record, holder, false)
        // Above the input row, so the record button stays where the finger is.
        holder.addView(container, holder.indexOfChild(rootView.findViewById(R.id.layout_send_message_input_text)))
        hintText = container.findViewById(R.id.layout_audio_record_hint)
        content = container.findViewById(R.id.layout_audio_record_content)
        deleteButton = container.findViewById(R.id.layout_audio_record_delete)
        playButton = container.findViewById(R.id.layout_audio_record_play)
        recordingText = container.findViewById(R.id.layout_audio_record_recording_text)
        seekBar = container.findViewById(R.id.layout_audio_record_seek_bar)
        durationText = container.findViewById(R.id.layout_audio_record_duration)
        sendButton = container.findViewById(R.id.layout_audio_record_send)

        audioRecordUseCase.attach(this)
        timerUseCase.attach(this)
        showHintUseCase.attach(this, this)
        // The distances need the screen density, which is read from rootView's resources.
        swipeUseCase.attach(this, this, getTouchDistances(rootView))
        bindListeners()
    }

    /**
     * Removing every handler callback first means no tick or hint hiding fires after the use cases
     * are detached. The lateinit views keep their references.
     */
    fun detach() {
        handler.removeCallbacksAndMessages(null)
        audioRecordUseCase.detach()
        timerUseCase.detach()
        showHintUseCase.detach()
        swipeUseCase.detach()
        recordButton.setOnTouchListener(null)
        inputHolder?.removeView(container)
        inputHolder = null
        conversationPresenter = null
    }

    /**
     * A finished recording is shown again at position 0 through the timer. Otherwise the panel
     * goes back to the text input.
     */
    fun onActivityStart() {
        if (stateDataSource.isPlayable()) timerUseCase.updateTimerData(0) else showInputTextContent()
    }

    /** A recording does not go on behind the screen: it is stopped and kept. */
    fun onActivityPause() {
        playableUseCase.pause()
        audioRecordUseCase.stopRecording()
    }

    /**
     * Progress is in seconds. seekTo multiplies it by 1000, so a saved 7 means 7000 ms.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_AUDIO_POSITION, seekBar.progress)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The saved position is used only when a recording can still be played.
        if (stateDataSource.isPlayable()) timerUseCase.updateTimerData(savedInstanceState.getInt(KEY_AUDIO_POSITION))
    }

    /** A screen opened over the conversation stops the recording. */
    fun backStackChanged(backStackEntryCount: Int) {
        // Pausing before stopping means no playback continues under the new screen.
        if (backStackEntryCount > 0) {
            playableUseCase.pause()
            audioRecordUseCase.stopRecording()
        }
        // Any entry on the back stack hides the panel. The count 0 allows it again.
        isPanelAllowed = backStackEntryCount == 0
        updateContainerVisibility()
    }

    fun toggleUnknownSenderDialog(isVisible: Boolean, isBackStackEmpty: Boolean) {
        // The panel is allowed only while the dialog is hidden and no screen is stacked.
        isPanelAllowed = !isVisible && isBackStackEmpty
        updateContainerVisibility()
    }

    fun hideTooltip() {
        // Does nothing when no hint is visible. Otherwise the scheduled hiding is cancelled and
        // the hint is hidden at once.
        if (hintText.visibility == View.VISIBLE) {
            handler.removeCallbacks(hideHintRunnable)
            showHintUseCase.hideHint()
        }
    }

    override fun showStartRecordHint() {
        showHint(R.string.audio_record_start_hint)
    }

    override fun showCancelRecordHint() {
        showHint(R.string.audio_record_cancelled_hint)
    }

    /**
     * With both hint and content gone, updateContainerVisibility hides the whole container.
     */
    override fun showInputTextContent() {
        hintText.visibility = View.GONE
        content.visibility = View.GONE
        updateContainerVisibility()
    }

    /**
     * Called for the running timer. It shows the recording text and hides the delete, play, seek
     * bar and send controls.
     */
    override fun setRecordingDuration(durationText: String) {
        this.durationText.text = durationText
        setContentMode(isRecorded = false)
    }

    /**
     * The programmatic progress set here has fromUser false, so the seek bar listener does not
     * call seekTo.
     */
    override fun showAudioRecordedContent(durationText: String, maxSeekBarProgress: Int, currentVoicePosition: Int) {
        this.durationText.text = durationText
        seekBar.max = maxSeekBarProgress
        seekBar.progress = currentVoicePosition
        setContentMode(isRecorded = true)
    }

    /**
     * Both hint callbacks share scheduleHintHiding, so the latest hint wins the 2000 ms.
     */
    override fun startShowStartRecordHint() {
        scheduleHintHiding()
    }

    override fun startShowRecordCancelledHint() {
        scheduleHintHiding()
    }

    override fun onRecordStarted() {
        // A hint's pending hiding would also hide the recording's row.
        handler.removeCallbacks(hideHintRunnable)
        timerUseCase.timerStart()
        // Removing the tick first keeps a second start from running two tick chains at once.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, TICK_SIZE_MILLIS)
    }

    override fun onRecordStopped() {
        // The tick is removed before timerComplete, so no tick reaches the timer after completion.
        handler.removeCallbacks(tickRunnable)
        resetRecordButton()
        timerUseCase.timerComplete()
    }

    /**
     * Unlike a stop, a cancel does not call timerComplete. It returns straight to the text input.
     */
    override fun onRecordCancelled() {
        handler.removeCallbacks(tickRunnable)
        resetRecordButton()
        showInputTextContent()
    }

    /**
     * Puts the button back at its origin with the recording icon after any swipe.
     */
    private fun resetRecordButton() {
        moveRecordButton(0, 0)
        setRecordButtonRecordingState()
    }

    /** Offsets grow to the left and up, so the button moves against them. */
    override fun moveRecordButton(x: Int, y: Int) {
        recordButton.translationX = -x.toFloat()
        recordButton.translationY = -y.toFloat()
    }

    override fun setRecordButtonRecordingState() {
        recordButton.setImageResource(R.drawable.ic_message_play_audio)
    }

    override fun setRecordButtonCancelingState() {
        recordButton.setImageResource(R.drawable.ic_trash)
    }

    override fun setRecordButtonStopState() {
        recordButton.setImageResource(R.drawable.ic_message_pause_audio)
    }

    /**
     * Idle resets the shown position to 0.
     */
    override fun onStateChanged(state: State) {
        val imageRes = if (state is State.Playing) R.drawable.ic_message_pause_audio else R.drawable.ic_message_play_audio
        playButton.setImageResource(imageRes)
        if (state is State.Idle) timerUseCase.updateTimerData(0)
    }

    override fun onPositionChanged(position: Int, duration: Int) {
        // Integer division turns milliseconds into whole seconds, so 2999 ms shows as 2.
        timerUseCase.updateTimerData(position / 1000)
    }

    /**
     * The touch listener never calls performClick, which is what the lint check asks for.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        recordButton.setOnTouchListener { _, event -> onRecordButtonTouch(event) }
        // This presenter is passed as the MediaPlayerListener that gets state and position
        // changes.
        playButton.setOnClickListener { playableUseCase.playOrPause(this) }
        deleteButton.setOnClickListener {
            // Playback is paused before the file it reads is deleted.
            playableUseCase.pause()
            audioRecordUseCase.deleteRecordedAudio()
            showInputTextContent()
        }
        sendButton.setOnClickListener { sendRecordedAudio() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only a user drag seeks; progress is in seconds and seekTo gets milliseconds.
                if (fromUser) playableUseCase.seekTo(progress * 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    /**
     * Returns true for every event, so after ACTION_DOWN the button keeps getting the moves and
     * the release of the gesture.
     */
    private fun onRecordButtonTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A locked recording is finished by a tap on the button, which shows the stop state.
                if (stateDataSource.isLocked()) {
                    // This press neither starts a recording nor reaches the touch controller.
                    audioRecordUseCase.stopRecording()
                    return true
                }
                if (!hasRecordPermission()) {
                    requestRecordPermission()
                    return true
                }
                // Any playback of an earlier recording is paused before a new recording starts.
                playableUseCase.pause()
                audioRecordUseCase.startRecording()
                touchController.onRecordTouchDown(event.rawX, event.rawY)
            }
            MotionEvent.ACTION_MOVE -> touchController.onRecordTouchMove(event.rawX, event.rawY)
            // A cancelled gesture is handled like a release.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchController.onRecordTouchUp()
        }
        return true
    }

    /**
     * Returns quietly when the panel is detached or no recorded audio exists.
     */
    private fun sendRecordedAudio() {
        val presenter = conversationPresenter ?: return
        val audioFile = audioRecordUseCase.getRecordedAudio() ?: return
        playableUseCase.pause()
        val messageReceiver = presenter.getMessageReceiver()
        val conversationId = presenter.messageReceiverId
        // The file name serves as the local id of both the queue request and the audio message,
        // tying the shown local message to the queued one.
        val request = MessageQueueRequestData(
            localId = audioFile.audioFileName,
            conversationId = conversationId,
            createdAt = audioFile.audioFileCreatedAt,
            message = OutgoingAudioMessage(
                receiverId = messageReceiver.id.toString(),
                destination = messageReceiver.messageDestination,
                filePath = audioFile.path,
                audioLengthInSeconds = audioFile.audioLengthInSeconds,
                localId = audioFile.audioFileName
            ),
            analyticsData = presenter.getMessageRequestAnalyticsData()
        )
        // The file stays for the queued message; the cached-files cleanup removes it once sent.
        audioRecordUseCase.clearRecordedAudio()
        // The panel goes back to text input before the send starts, so a second tap finds no
        // recorded audio.
        showInputTextContent()
        // The local message is shown first; the queue then sends it, also if the screen closes.
        presenter.onLocalAudioSendSuccess(conversationId, audioFile)
        // The send runs on the IO scope and does not block the main thread.
        sendScope.launch { messageQueueFacade.sendMessage(request) }
    }

    /**
     * Shows the text at once. Hiding is scheduled separately by the startShow callbacks.
     */
    private fun showHint(textRes: Int) {
        hintText.setText(textRes)
        hintText.visibility = View.VISIBLE
        updateContainerVisibility()
    }

    private fun scheduleHintHiding() {
        // Removing first keeps at most one hiding pending.
        handler.removeCallbacks(hideHintRunnable)
        handler.postDelayed(hideHintRunnable, HINT_DURATION_MILLIS)
    }

    /**
     * The recorded mode shows the controls and hides the recording text; the recording mode does
     * the opposite. Both modes show the content row.
     */
    private fun setContentMode(isRecorded: Boolean) {
        val recordedVisibility = if (isRecorded) View.VISIBLE else View.GONE
        deleteButton.visibility = recordedVisibility
        playButton.visibility = recordedVisibility
        seekBar.visibility = recordedVisibility
        sendButton.visibility = recordedVisibility
        recordingText.visibility = if (isRecorded) View.GONE else View.VISIBLE
        content.visibility = View.VISIBLE
        updateContainerVisibility()
    }

    /**
     * For example, a visible hint with isPanelAllowed false still leaves the container GONE.
     */
    private fun updateContainerVisibility() {
        val hasContent = hintText.visibility == View.VISIBLE || content.visibility == View.VISIBLE
        container.visibility = if (isPanelAllowed && hasContent) View.VISIBLE else View.GONE
    }

    /**
     * Pixels are truncated: at density 2.625, 160, 80 and 100 dp give 420, 210 and 262 px.
     */
    private fun getTouchDistances(view: View): TouchDistances {
        val density = view.resources.displayMetrics.density
        return TouchDistances(
            cancelRecordingDistance = (CANCEL_RECORDING_DISTANCE_DP * density).toInt(),
            cancelRecordingOnTouchUpDistance = (CANCEL_RECORDING_ON_TOUCH_UP_DISTANCE_DP * density).toInt(),
            lockRecordingDistance = (LOCK_RECORDING_DISTANCE_DP * density).toInt()
        )
    }

    /**
     * Checked on each press, so a permission revoked in settings is seen at the next touch.
     */
    private fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(recordButton.context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /** The user holds the button again once the permission is given. */
    private fun requestRecordPermission() {
        val context = recordButton.context
        // The request code and the settings dialog factory go to the permission requester. A
        // granted permission does not start a recording by itself.
        permissionRequester.requestPermissions(
            AccessPermission()
                .createBuilder(RECORD_AUDIO_PERMISSION_REQUEST_CODE, Manifest.permission.RECORD_AUDIO)
                .withType(ManualType())
                .withSettingsDialogFactory(permissionFactoryResolver.createRecordAudioSettingsDialogFactory(context))
                .build()
        )
    }
}
