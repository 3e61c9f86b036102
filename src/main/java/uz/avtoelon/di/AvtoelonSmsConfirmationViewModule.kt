/*
 * Builds this app's Koin module for SMS confirmation by giving the shared
 * SmsConfirmationViewModule factory its validator, code event parameter factory and auth source
 * mapper.
 */
package uz.avtoelon.di

import kz.albevo.authentication.di.SmsConfirmationViewModule
import kz.albevo.authentication.validator.GoogleUtilLoginValidator
import org.koin.core.module.Module
import uz.avtoelon.auth.data.AvtoelonAuthCodeEventSourceParameterFactory
import uz.avtoelon.auth.data.AvtoelonSmsConfirmationAuthSourceMapper

val avtoelonSmsConfirmationViewModule: Module = SmsConfirmationViewModule().create(
    loginValidator = { GoogleUtilLoginValidator() },
    codeEventSourceParameterFactory = AvtoelonAuthCodeEventSourceParameterFactory(),
    authSourceMapper = AvtoelonSmsConfirmationAuthSourceMapper()
)
