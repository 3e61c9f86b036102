/*
 * Pairs an image's dimensions as two integers; note that height comes before width in the
 * constructor.
 */
package kz.albevo.message.conversation.presentation.model

data class ImageSize(val height: Int, val width: Int)
