/*
 * Paid services, each paired with the string value it maps to.
 */
package uz.avtoelon.model

enum class PaidService(val value: String) {
    Re("re"),
    ArchiveRe("archive-re"),
    LimitPay("limit-pay")
}
