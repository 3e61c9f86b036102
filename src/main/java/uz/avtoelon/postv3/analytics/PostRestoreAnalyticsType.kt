/*
 * Pairs each restore option with its lowercase string value.
 */
package uz.avtoelon.postv3.analytics

enum class PostRestoreAnalyticsType(val value: String) {
    Continue("continue"),
    New("new"),
    Close("close"),
}
