/*
 * Binds InAppProducts to the AvtoelonInAppProducts value itself rather than constructing anything,
 * so each lookup yields that same instance.
 */
package uz.avtoelon.di

import kz.albevo.payments.domain.inapp.models.InAppProducts

import org.koin.core.definition.Definition

import uz.avtoelon.payment.inapp.AvtoelonInAppProducts

internal val InAppProductsDefinition: Definition<InAppProducts> = {
    AvtoelonInAppProducts
}
