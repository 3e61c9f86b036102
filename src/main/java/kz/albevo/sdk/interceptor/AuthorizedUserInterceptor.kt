package kz.albevo.sdk.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.sdk.api.models.User

/**
 * Класс для автоматического добавления в заголовок запроса
 * текущего пользователя, если он авторизирован.
 */
class AuthorizedUserInterceptor : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> {
        // The user is read on every request, so login or logout applies to the next call.
        val currentUser = User.getCurrentUser()

        // Without an email no header is sent and an empty map is returned.
        return if (currentUser?.email != null) {
            hashMapOf(X_CURRENT_USER_KEY to currentUser.email)
        } else {
            mutableMapOf()
        }
    }
}

private const val X_CURRENT_USER_KEY = "x-current-user"
