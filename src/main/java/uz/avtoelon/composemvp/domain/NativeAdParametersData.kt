/*
 * Pairs a block id with string parameters for a native ad.
 */
package uz.avtoelon.composemvp.domain

data class NativeAdParametersData(
    val blockId: String,
    val params: Map<String, String>,
)
