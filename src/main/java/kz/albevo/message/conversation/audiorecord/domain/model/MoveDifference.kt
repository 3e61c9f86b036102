package kz.albevo.message.conversation.audiorecord.domain.model

/**
 * Количество смещения в px
 *
 * [diffX] - смещение на координатной оси Ox
 * [diffY] - смещение на координатной оси Oy
 */
internal data class MoveDifference(val diffX: Int, val diffY: Int) {

    /** Горизонтальное смещение? */
    fun isHorizontalMove(): Boolean = diffX > diffY
}
