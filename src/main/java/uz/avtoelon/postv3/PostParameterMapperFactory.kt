/*
 * Builds PostParameterMapper for Koin, combining scope-resolved resource and locale helpers with a
 * validator mapper and two hardcoded generators that are constructed here.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.hardcoded.PostHardcodedVolumesGeneration
import uz.avtoelon.postv3.hardcoded.PostHardcodedYearPeriodsGeneration
import uz.avtoelon.postv3.presentation.mapper.PostParameterValidatorMapper

/**
 * Every call creates new generators and a new validator mapper; only the mapper's single argument
 * comes from the scope.
 */
val PostParameterMapperFactory: (Scope, ParametersHolder) -> PostParameterMapper = { scope, _ ->
    PostParameterMapper(
        validator = PostParameterValidatorMapper(scope.get()),
        resourceManager = scope.get(),
        localeHelper = scope.get(),
        hardcodedVolumesGeneration = PostHardcodedVolumesGeneration(),
        hardcodedYearPeriodsGeneration = PostHardcodedYearPeriodsGeneration()
    )
}
