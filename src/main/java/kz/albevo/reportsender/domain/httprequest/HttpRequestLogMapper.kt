package kz.albevo.reportsender.domain.httprequest

/** Маппер логов HTTP запроса. */
class HttpRequestLogMapper {

    private val sensitiveQueries = listOf(APP_ID, APP_KEY)

    /**
     * Маппер логов HTTP запроса.
     *
     * @param method метод запроса.
     * @param code код ответа.
     * @param duration длительность запроса.
     * @param url url запроса.
     * @param headersMap заголовки.
     * */
    fun map(method: String, code: Int, duration: Long, url: String, headersMap: Map<String, List<String>>): String {
        return String.format(
            LOG_FORMAT,
            method, code, duration, getFilteredUrl(url), getFilteredHeaders(headersMap)
        )
    }

    /**
     * Фильтруем заголовки без авторизационного токена.
     *
     * @param headersMap заголовки HTTP запроса.
     * */
    internal fun getFilteredHeaders(headersMap: Map<String, List<String>>): String {
        headersMap.toMutableMap().apply {
            remove(X_AUTH_TOKEN)
        }.map {
            String.format(HEADER_FORMAT, it.key, it.value.firstOrNull())
        }.ifEmpty {
            return EMPTY_STRING
        }.toString().also { headers -> return headers }
    }

    /**
     * Фильтруем url.
     *
     * @param url url HTTP запроса.
     * */
    internal fun getFilteredUrl(url: String): String {
        var urlCopy = url
        sensitiveQueries.forEach {
            val regex = Regex(String.format(REMOVE_QUERY_FORMAT, it))
            urlCopy = regex.replace(urlCopy, EMPTY_STRING)
        }

        return urlCopy
    }
}

/**
 * Формат для логов HTTP запроса.
 * */
private const val LOG_FORMAT = ""

private const val HEADER_FORMAT = ""

private const val REMOVE_QUERY_FORMAT = ""

private const val EMPTY_STRING = ""

/**
 * Заголовок авторизационного токена.
 * */
private const val X_AUTH_TOKEN = "x-auth-token"

/**
 * Параметр идентификатора приложения.
 * */
private const val APP_ID = "appId"

/**
 * Параметр ключа приложения.
 * */
private const val APP_KEY = "appKey"
