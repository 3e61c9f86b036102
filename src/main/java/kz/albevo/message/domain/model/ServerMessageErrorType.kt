package kz.albevo.message.domain.model

/**
 * Типы ошибок сообщений с сервера.
 */
enum class ServerMessageErrorType(val errorCode: Int) {
    /**
     * Неопределенная ошибка.
     */
    Undefined(-1),
    /**
     * Пользователь не является участником диалога.
     */
    NotParticipant(1205),
    /**
     * Диалог не найден.
     */
    ConversationNotFound(1206),
    /**
     * Пользователь заблокирован.
     */
    UserBlocked(1230),
    /**
     * Произошла ошибка при блокировке.
     */
    BlockFailed(1231),
    /**
     * Пользователь уже заблокирован.
     */
    AlreadyBlocked(1232),
    /**
     * Ошибка при сохранении сообщения на сервере.
     */
    ServerMessageSavingError(1210)
}
