/*
 * Names the two update flows, each with the lowercase string that AppUpdateAnalyticsModel sends as
 * the type parameter.
 */
package kz.albevo.inappupdate.domain.analytics.model

enum class InAppUpdateType(val value: String) {
    Flexible("flexible"),
    Immediate("immediate"),
}
