/*
 * Creates ShowSellerContactsUseCase with an AdvertPhonesRepository resolved by type from the
 * current Koin scope.
 */
package kz.albevo.message.di

import kz.albevo.fraud.domain.ShowSellerContactsUseCase

import org.koin.core.definition.Definition

val ShowSellerContactsUseCaseDefinition: Definition<ShowSellerContactsUseCase> = {
    ShowSellerContactsUseCase(advertPhonesRepository = get())
}
