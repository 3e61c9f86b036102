/*
 * Exposes the confirmed-phones screen as an Allure step block and holds the snack-bar text that
 * waitForDeleteLastPhoneSnackBarError uses by default.
 */
@file:JvmName("ConfirmedPhonesScreenKt")

package kz.albevo.kolespresso.testScreens.authentication.screens

import io.qameta.allure.kotlin.Allure.step

fun confirmedPhonesScreen(func: ConfirmedPhonesScreen.() -> Unit) =
        step("На экране Подтвержденных телефонов") { ConfirmedPhonesScreen().apply(func) }

internal const val DELETE_LAST_PHONE_ERROR_TEXT =
    "Чтобы удалить этот номер телефона, сначала добавьте еще один"
