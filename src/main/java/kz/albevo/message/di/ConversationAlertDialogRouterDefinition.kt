/*
 * Supplies a new conversation alert-dialog router to Koin. The router takes no dependencies, so
 * neither the scope nor the call parameters are read.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationAlertDialogRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationAlertDialogRouterDefinition : Function2<Scope, ParametersHolder,
    ConversationAlertDialogRouter> {
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): ConversationAlertDialogRouter = ConversationAlertDialogRouter()
}
