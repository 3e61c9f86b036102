/*
 * Lets tests run a block against a new ConfirmedPhonesScreen inside a named Allure report step,
 * and returns that screen.
 */
@file:JvmName("ConfirmedPhonesScreenKt")

package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import io.qameta.allure.kotlin.Allure

fun confirmedPhonesScreen(func: ConfirmedPhonesScreen.() -> Unit) =
    Allure.step<ConfirmedPhonesScreen>("На экране Подтвержденных телефонов") {
        ConfirmedPhonesScreen().apply(func)
    }
