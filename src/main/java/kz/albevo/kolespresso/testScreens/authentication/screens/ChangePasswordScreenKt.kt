/*
 * Wraps a ChangePasswordScreen block in an Allure step and returns the screen the block ran on.
 */
@file:JvmName("ChangePasswordScreenKt")

package kz.albevo.kolespresso.testScreens.authentication.screens

import io.qameta.allure.kotlin.Allure.step

fun changePasswordScreen(func: ChangePasswordScreen.() -> Unit) =
        step("На экране смены пароля") {
            ChangePasswordScreen().apply(func)
        }
