/*
 * Internal Koin definition that builds a ConversationTooltipHelper with no arguments whenever it
 * is invoked.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationTooltipHelper

import org.koin.core.definition.Definition

internal val ConversationTooltipHelperDefinition: Definition<ConversationTooltipHelper> = {
    ConversationTooltipHelper()
}
