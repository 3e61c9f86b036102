/*
 * Two-value enum, ARCHIVE and LIMIT_PAY, with no data attached.
 */
package uz.avtoelon.useradverts.presentation.model

enum class MoveActionType {
    ARCHIVE, LIMIT_PAY
}
