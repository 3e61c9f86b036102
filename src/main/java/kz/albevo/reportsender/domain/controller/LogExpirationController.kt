package kz.albevo.reportsender.domain.controller

/**
 * Контроллер для управления сроком годности логов.
 * */
interface LogExpirationController {
    /**
     * Удаляет логи, срок годности которых истёк.
     * */
    fun execute()
}
