/*
 * Tells Koin to build a ConfirmationAlertDialogRouter from two dependencies it resolves itself.
 */
package uz.avtoelon.di

import org.koin.core.definition.Definition
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter

internal val confirmationAlertDialogRouterDefinition: Definition<ConfirmationAlertDialogRouter> = {
    ConfirmationAlertDialogRouter(get(), get())
}
