/*
 * Registers a currency change notifier built without any dependencies from the container.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition

import uz.avtoelon.currency.CurrencyChangeNotifier

internal val CurrencyChangeNotifierDefinition: Definition<CurrencyChangeNotifier> = {
    CurrencyChangeNotifier()
}
