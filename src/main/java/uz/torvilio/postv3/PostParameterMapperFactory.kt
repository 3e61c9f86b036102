/*
 * Creates PostParameterMapper from a resource manager and locale helper resolved from the scope.
 * It also gets two helpers instantiated directly: a PostParameterValidatorMapper and a
 * PostHardcodedVolumesGeneration.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.mapper.PostParameterMapper
import uz.torvilio.postv3.hardcoded.PostHardcodedVolumesGeneration
import uz.torvilio.postv3.presentation.mapper.PostParameterValidatorMapper

internal object PostParameterMapperFactory : Function2<Scope, ParametersHolder, PostParameterMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostParameterMapper {
        // The resource manager is resolved twice, once for the validator mapper and once for the
        // outer mapper. The two receive the same instance only if that definition is a single.
        return PostParameterMapper(
            validatorMapper = PostParameterValidatorMapper(
                resourceManager = p1.get(),
            ),
            resourceManager = p1.get(),
            localeHelper = p1.get(),
            hardcodedVolumesGeneration = PostHardcodedVolumesGeneration(),
        )
    }
}
