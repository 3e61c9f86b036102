package kz.albevo.npsavtoelon.domain.model

/**
 * Необходимые заголовки для запросов NPS
 */
data class NpsAppConfig(

    /**
     * appPlatformHeader - хедер отвечающий за информацию о ОС телефона
     */
    val appPlatformHeader: String,

    /**
     * appPlatformVersionHeader - хедер отвечающий за информацию о ОС телефона (версия)
     */
    val appPlatformVersionHeader: String,

    /**
     * xPhoneIdHeader - хедер отвечающий за информацию об устройстве (телефоне) пользователя
     */
    val xPhoneIdHeader: String,

    /**
     * xAuthToken - токен авторизации юзера
     */
    val xAuthToken: String?,
)
