/*
 * Sealed events: loading with a flag for showing refreshing, an error holding its exception, or
 * empty.
 */
package kz.albevo.message.conversation.attach.advert.presentation.model

internal sealed interface OwnAdvertViewEvent {
  data class Loading(val shouldShowRefreshing: Boolean) : OwnAdvertViewEvent

  data class Error(val exception: Exception) : OwnAdvertViewEvent

  object Empty : OwnAdvertViewEvent
}
