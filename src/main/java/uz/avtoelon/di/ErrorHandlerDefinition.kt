/*
 * Creates an ErrorHandler for Koin around the ResourceManager resolved from the same scope; the
 * caller's parameters play no part.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.errors.ErrorHandler

/**
 * Definition for [ErrorHandler]
 *
 * @see [ErrorHandler]
 */
object ErrorHandlerDefinition : (Scope, ParametersHolder) -> ErrorHandler {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ErrorHandler {
        // Koin throws here if no ResourceManager is registered.
        val resourceManager: ResourceManager = scope.get()
        return ErrorHandler(resourceManager)
    }
}
