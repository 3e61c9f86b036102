/*
 * Pairs each error kind with the string key kept in value.
 */
package uz.avtoelon.postwebview.presentation.model

internal enum class ApplyPackagePaymentErrorKeys(val value: String) {
    DefaultError("defaultError"),
    NoInternetError("noInternetError"),
}
