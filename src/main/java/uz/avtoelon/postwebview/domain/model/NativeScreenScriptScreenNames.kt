/*
 * Pairs each of the two screen constants with a fixed string value.
 */
package uz.avtoelon.postwebview.domain.model

enum class NativeScreenScriptScreenNames(
    val value: String,
) {
    PostSecondStageScreen("advertAddition"),
    CabinetScreen("cabinetAdvert"),
}
