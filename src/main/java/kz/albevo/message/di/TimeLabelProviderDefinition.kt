/*
 * Koin definition that exposes a ConversationsTimeLabelProvider as the TimeLabelProvider, backed
 * by the LocaleRepository registered under a named qualifier.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.ConversationsTimeLabelProvider
import kz.albevo.message.domain.TimeLabelProvider
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TimeLabelProviderDefinition : (Scope, ParametersHolder) -> TimeLabelProvider {

  override fun invoke(scope: Scope, parameters: ParametersHolder): TimeLabelProvider {
    // The lookup matches only a binding registered under exactly this name, and an unqualified
    // LocaleRepository binding does not satisfy it.
    val localeRepository: LocaleRepository = scope.get(named("locale_repository"))
    // The first constructor parameter keeps its default value.
    return ConversationsTimeLabelProvider(localeRepository = localeRepository)
  }
}
