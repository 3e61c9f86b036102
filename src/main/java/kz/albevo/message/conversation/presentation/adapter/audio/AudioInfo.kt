/*
 * Audio download address and length, with a changeable auto-download flag.
 */
package kz.albevo.message.conversation.presentation.adapter.audio

internal data class AudioInfo(val downloadUrl: String, val length: Int, var autoDownload: Boolean)
