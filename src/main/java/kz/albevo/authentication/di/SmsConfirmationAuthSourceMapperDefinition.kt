/*
 * Koin definition returning a new DefaultSmsConfirmationAuthSourceMapper as the
 * SmsConfirmationAuthSourceMapper interface; it has no dependencies, so neither the scope nor the
 * parameters are read.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.DefaultSmsConfirmationAuthSourceMapper
import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmsConfirmationAuthSourceMapperDefinition : (Scope, ParametersHolder) -> SmsConfirmationAuthSourceMapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmsConfirmationAuthSourceMapper =
        DefaultSmsConfirmationAuthSourceMapper()
}
