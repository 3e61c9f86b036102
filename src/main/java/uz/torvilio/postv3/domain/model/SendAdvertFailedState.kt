/*
 * Enumerates the send stages a failure can be attributed to, plus NoFailed.
 */
package uz.torvilio.postv3.domain.model

enum class SendAdvertFailedState {
    CreateAdvert, SaveAdvert, UploadPhoto, SetStatusSendModeration, SetStatusSendDraft, NoFailed
}
