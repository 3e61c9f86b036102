/*
 * Koin factory that returns a new PostParameterListIconMapper on each invocation. It needs nothing
 * from the scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.presentation.mapper.PostParameterListIconMapper

internal object PostParameterListIconMapperFactory : Function2<Scope, ParametersHolder, PostParameterListIconMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostParameterListIconMapper {
        return PostParameterListIconMapper()
    }
}
