package kz.albevo.safetyservice.domain.repository

/**
 * Интерфейс доступа к данным, который предоставляет уникальный номер
 */
internal interface UniqueValueRepository {
    /**
     * Создает уникальный номер.
     *
     * @return - строка сгенерированного уникального номера
     */
    fun getNonce(): String
}
