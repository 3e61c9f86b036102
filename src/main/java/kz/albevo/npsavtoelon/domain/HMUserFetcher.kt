package kz.albevo.npsavtoelon.domain

/**
 * Дополнительные данные пользователя, необходимые для экрана NPS
 */
interface HMUserFetcher {

    /**
     * Номер телефона
     */
    suspend fun getPhone(): String

    /**
     * Глобальный ID пользователя
     */
    suspend fun getUserGlobalId(): String
}
