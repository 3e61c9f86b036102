package kz.albevo.safetyservice.domain.model

/**
 * @Description  Источник откуда обрашения идёт
 */
enum class SafetySource(val value: String) {
    /**
     * value strings keep camelCase, e.g. AdvertPhones -> "advertPhones".
     */
    Auth("auth"),
    Post("post"),
    AdvertPhones("advertPhones"),
    None("none")
}
