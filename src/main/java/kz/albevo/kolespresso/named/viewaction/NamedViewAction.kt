package kz.albevo.kolespresso.named.viewaction

import androidx.test.espresso.ViewAction

/**
 * Реализация ViewAction с описанием шага: действие и имя вью, над которым оно выполняется
 */
class NamedViewAction(
    private val actionName: String,
    private val viewName: String,
    private val action: ViewAction
) : ViewAction by action {

    override fun toString(): String = "$actionName $viewName".trim()
}
