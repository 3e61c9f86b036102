/*
 * Holds one float per corner, clockwise from top left, each defaulting to zero.
 */
package kz.albevo.message.conversation.presentation.adapter.common

internal data class Corners constructor(
        val topLeftCorner: Float = 0f,
        val topRightCorner: Float = 0f,
        val bottomRightCorner: Float = 0f,
        val bottomLeftCorner: Float = 0f
)
