/*
 * Runs the given block with a new InputPhoneBottomSheetScreen as its receiver inside an Allure
 * step and returns the screen, so the report groups these actions under one step.
 */
@file:JvmName("InputPhoneBottomSheetScreenKt")

package kz.albevo.kolespresso.testScreens.phoneConfirmation.screens

import io.qameta.allure.kotlin.Allure

fun inputPhoneBottomSheetScreen(func: InputPhoneBottomSheetScreen.() -> Unit) =
    Allure.step<InputPhoneBottomSheetScreen>("На экране всплывающего окна для добавления номера телефона") {
        InputPhoneBottomSheetScreen().apply(func)
    }
