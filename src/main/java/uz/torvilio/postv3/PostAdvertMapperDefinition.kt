/*
 * Koin definition that constructs a PostAdvertMapper with no arguments each time invoke runs,
 * ignoring the scope and parameters it receives.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.data.mapper.PostAdvertMapper

internal object PostAdvertMapperDefinition : Function2<Scope, ParametersHolder, PostAdvertMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostAdvertMapper = PostAdvertMapper()
}
