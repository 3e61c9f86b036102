/*
 * Defines a Koin-shaped factory for the package-applied bottom-sheet router.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.aps.apsservicepack.ApsPackageAppliedBottomSheetRouter

/**
 * Both arguments are unused, and each invocation constructs a dependency-free router.
 */
internal val apsPackageAppliedBottomSheetRouterFactory: Function2<Scope, ParametersHolder,
        ApsPackageAppliedBottomSheetRouter> =
        { _, _ ->
            ApsPackageAppliedBottomSheetRouter()
        }
