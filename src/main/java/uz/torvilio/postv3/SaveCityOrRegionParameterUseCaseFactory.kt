/*
 * Builds a SaveCityOrRegionParameterUseCase for Koin and gets the current advert and region-city
 * repositories from the scope it is created in.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCase

/**
 * Both get() calls run during construction, and a missing binding for either one makes creation
 * fail.
 */
private val SaveCityOrRegionParameterUseCaseFactory: Function2<Scope, ParametersHolder, SaveCityOrRegionParameterUseCase> =
    { scope, _ ->
        SaveCityOrRegionParameterUseCase(
            currentAdvertRepository = scope.get(),
            regionCityRepository = scope.get())
    }
