/*
 * Holds four float values, one per corner clockwise from top-left, each defaulting to zero.
 */
package kz.albevo.sdk.util.domain.model

data class Corners(val topLeftCorner: Float = 0f,
              val topRightCorner: Float = 0f,
              val bottomRightCorner: Float = 0f,
              val bottomLeftCorner: Float = 0f)
