/*
 * Sealed set of finish outcomes: none, a plain finish, or a finish carrying advert view data.
 */
package kz.albevo.message.conversation.attach.advert.presentation.model

internal sealed interface OwnAdvertFinishType {
  object None : OwnAdvertFinishType

  object Finish : OwnAdvertFinishType

  data class FinishWithResult(val result: OwnAdvertViewData) : OwnAdvertFinishType
}
