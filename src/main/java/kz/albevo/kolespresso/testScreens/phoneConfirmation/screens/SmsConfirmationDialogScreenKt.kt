/*
 * Wraps a new SmsConfirmationDialogScreen in an Allure step, applies the test's block to it and
 * returns the screen.
 */
@file:JvmName("SmsConfirmationDialogScreenKt")

package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import io.qameta.allure.kotlin.Allure

fun smsConfirmationDialogScreen(func: SmsConfirmationDialogScreen.() -> Unit) =
    Allure.step<SmsConfirmationDialogScreen>("На экране ввода кода SMS") {
        SmsConfirmationDialogScreen().apply(func)
    }
