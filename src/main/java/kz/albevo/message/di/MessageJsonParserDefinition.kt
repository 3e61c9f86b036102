/*
 * Koin definition that creates a fresh MessageJsonParser with no dependencies.
 */
package kz.albevo.message.di

import kz.albevo.message.data.api.MessageJsonParser

import org.koin.core.definition.Definition

val MessageJsonParserDefinition: Definition<MessageJsonParser> = {
    MessageJsonParser()
}
