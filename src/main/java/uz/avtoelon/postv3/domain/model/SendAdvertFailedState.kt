package uz.avtoelon.postv3.domain.model

/** Шаги отправки объявления для возможных ошибок */
enum class SendAdvertFailedState {
    CreateAdvert,
    SaveAdvert,
    UploadPhoto,
    SetStatusSendModeration,
    SetStatusSendDraft,
    /**
     * NoFailed marks a send where every step succeeded.
     */
    NoFailed,
}
