/*
 * Options that sendRestoreEvent reports under "type", each as its lowercase value.
 */
package uz.torvilio.postv3.analytics

enum class PostRestoreAnalyticsType(val value: String) {
    Continue("continue"),
    New("new"),
    Close("close")
}
