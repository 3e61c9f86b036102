package kz.albevo.message.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Block state of a conversation: whether the block button may be shown, and the server block
 * status (1 other side blocked, 2 blocked, 3 globally blocked; 0 or -1 not blocked).
 */
@Parcelize
data class BlockState(
    var isBlockViewAvailable: Boolean = false,
    var status: Int = 0
) : Parcelable {

    val isBlocked: Boolean
        get() = status > 0
}
