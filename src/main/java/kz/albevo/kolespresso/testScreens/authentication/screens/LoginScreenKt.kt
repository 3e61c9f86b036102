/*
 * Runs a LoginScreen block inside an Allure step and returns the screen.
 */
@file:JvmName("LoginScreenKt")

package kz.albevo.kolespresso.testScreens.authentication.screens

import io.qameta.allure.kotlin.Allure.step

fun loginScreen(func: LoginScreen.() -> Unit) =
        step("На экране Авторизации") { LoginScreen().apply(func) }
