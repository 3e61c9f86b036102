/*
 * Exposes LocaleRepository to Koin only by invoking a scope function given by the caller, so
 * whoever creates this definition chooses the implementation.
 */
package kz.albevo.message.di

import kz.albevo.sdk.util.domain.global.application.LocaleRepository

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

class LocaleRepositoryDefinition(private val localeRepository: Scope.() -> LocaleRepository) {
    val definition: Definition<LocaleRepository> = {
        localeRepository.invoke(this)
    }
}
