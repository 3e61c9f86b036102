/*
 * Binds InAppProducts to AvtoelonInAppProducts, referenced without construction, so every
 * resolution returns that same value.
 */
package uz.torvilio.di

import kz.albevo.payments.domain.inapp.models.InAppProducts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.payment.inapp.AvtoelonInAppProducts

internal val InAppProductsDefinition: Scope.(
    ParametersHolder
) -> InAppProducts =
    { _ -> AvtoelonInAppProducts }
