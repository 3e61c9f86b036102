/*
 * Adapts a caller-supplied scope lambda into a Koin definition that yields the file-provider
 * authorities string, ignoring call parameters.
 */
package kz.albevo.message.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FileProviderAuthoritiesDefinition(
  private val fileProviderAuthorities: Scope.() -> String
) :
  Function2<Scope, ParametersHolder, String> {
  public override operator fun invoke(
    scope: Scope,
    parameters: ParametersHolder,
  ): String = fileProviderAuthorities.invoke(scope)
}
