/*
 * Enumerates the kinds of success result, each paired with the string code held in its type
 * property.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain.model

enum class SuccessResultType(val type: String) {
    WideSearch("wide_search"),
    LimitReached("limit_reached"),
    SuccessAuto("success_auto"),
    SuccessRestCategory("success"),
    NotificationOn("on"),
    NotificationOff("off"),
    SearchDeleted("search_deleted"),
    Undefined(""),
}
