/*
 * Koin factory that builds a new BalanceFillIntentParser on each invocation; the parser needs no
 * dependencies, so neither the scope nor the parameters are read.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.balancefill.BalanceFillIntentParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillIntentParserFactory :
    Function2<Scope, ParametersHolder, BalanceFillIntentParser> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BalanceFillIntentParser {
        return BalanceFillIntentParser()
    }
}
