/*
 * Corner radius, in pixels, of the value text's rounded background.
 */
package kz.albevo.message.conversation.presentation.adapter

internal const val VALUE_BACKGROUND_RADIUS = 7f
