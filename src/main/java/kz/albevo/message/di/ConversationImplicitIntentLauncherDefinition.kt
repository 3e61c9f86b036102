/*
 * Koin definition that creates a new ConversationImplicitIntentLauncher, with no dependencies,
 * each time the definition runs.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.ConversationImplicitIntentLauncher

import org.koin.core.definition.Definition

val ConversationImplicitIntentLauncherDefinition: Definition<ConversationImplicitIntentLauncher> = {
    ConversationImplicitIntentLauncher()
}
