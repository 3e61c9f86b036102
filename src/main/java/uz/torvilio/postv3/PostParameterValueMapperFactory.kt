/*
 * Wraps the Jackson ObjectMapper resolved from the Koin scope in a post parameter value mapper,
 * ignoring any injection parameters.
 */
package uz.torvilio.postv3

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.mapper.PostParameterValueMapper

internal object PostParameterValueMapperFactory : (Scope, ParametersHolder) -> PostParameterValueMapper {

    override fun invoke(scope: Scope, it: ParametersHolder): PostParameterValueMapper =
        PostParameterValueMapper(
            objectMapper = scope.get<ObjectMapper>()
        )
}
