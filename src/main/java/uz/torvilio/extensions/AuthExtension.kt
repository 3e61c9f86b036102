package uz.torvilio.extensions

import kz.albevo.network.model.Auth

/*** Проверяет, авторизован ли пользователь. */
fun Auth.isLoggedIn() = credentials.isNotEmpty()
