/*
 * Creates the SMS confirmation view module, supplying a GoogleUtilLoginValidator as its login
 * validator.
 */
package uz.torvilio.di

import kz.albevo.authentication.di.SmsConfirmationViewModule
import kz.albevo.authentication.validator.GoogleUtilLoginValidator

val avtoelonSmsConfirmationViewModule = SmsConfirmationViewModule().create {
    GoogleUtilLoginValidator()
}
