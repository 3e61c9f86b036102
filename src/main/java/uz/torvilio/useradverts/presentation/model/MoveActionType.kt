package uz.torvilio.useradverts.presentation.model

enum class MoveActionType {
    ARCHIVE, LIMIT_PAY
}
