/*
 * Holds a private default time pattern with 24-hour hours and two-digit minutes.
 */
package kz.albevo.message.conversation.presentation.adapter

private const val DEFAULT_TIME_PATTERN = "H:mm"
