package kz.albevo.message.conversation.audiorecord.domain.recorder

import java.io.File

/**
 * Writes microphone sound into a file.
 */
interface AudioRecorder {

    fun start(file: File)

    /** Returns false when nothing usable was written, e.g. the recording was stopped at once. */
    fun stop(): Boolean
}
