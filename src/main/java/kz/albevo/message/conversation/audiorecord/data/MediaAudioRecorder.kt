/*
 * Records microphone audio as AAC into a given file. start replaces any recorder still held, and
 * stop always releases the recorder and reports whether the platform finished the file.
 */
package kz.albevo.message.conversation.audiorecord.data

import android.media.MediaRecorder
import java.io.File
import kz.albevo.message.conversation.audiorecord.domain.recorder.AudioRecorder

private const val SAMPLING_RATE = 44100
private const val ENCODING_BIT_RATE = 64000

/**
 * AAC in an MPEG-4 file, through the platform recorder.
 */
internal class MediaAudioRecorder : AudioRecorder {

    private var mediaRecorder: MediaRecorder? = null

    @Suppress("DEPRECATION")
    override fun start(file: File) {
        // Stops and releases a recorder left from an earlier start, so this object never drives
        // two at once.
        stop()
        val recorder = MediaRecorder()
        // Stored before any setup call, so if prepare or start throws, a later stop or start still
        // releases it.
        mediaRecorder = recorder
        // The calls follow MediaRecorder's required order: source, then format, then encoder
        // settings and file, then prepare and start. Any other order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(SAMPLING_RATE)
        recorder.setAudioEncodingBitRate(ENCODING_BIT_RATE)
        recorder.setOutputFile(file.absolutePath)
        recorder.prepare()
        recorder.start()
    }

    override fun stop(): Boolean {
        val recorder = mediaRecorder ?: return false
        // Cleared before stopping, so a failed stop cannot leave a stale reference behind.
        mediaRecorder = null
        return try {
            recorder.stop()
            true
        } catch (e: RuntimeException) {
            // Thrown when stop follows start so closely that no data was received.
            false
        } finally {
            // Runs whether stop succeeded or threw, so the recorder's resources are always freed.
            recorder.release()
        }
    }
}
