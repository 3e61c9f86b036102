/*
 * Statuses of a user advert, each constant paired with its string value, such as Live with "live".
 */
package uz.avtoelon.cabinet.domain.model

/**
 * Domain модель статуса объявления пользователя.
 */
enum class UserAdvertStatusData(val value: String) {
    Empty(""),
    Moder("moder"),
    Live("live"),
    PaymentLive("payment_live"),
    NeedAp("need_up"),
    LimitPay("limit_pay"),
    Removed("removed"),
    ExpiringLive("expiring_live")
}
