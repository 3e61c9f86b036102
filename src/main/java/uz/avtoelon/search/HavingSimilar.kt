/*
 * Closed set of two options, each carrying the numeric flag 0 or 1 exposed through value.
 */
package uz.avtoelon.search

private const val WITHOUT_SIMILAR_ADVERTS = 0L
private const val WITH_SIMILAR_ADVERTS = 1L

sealed class HavingSimilar(val value: Long) {
    object WithoutSimilar : HavingSimilar(WITHOUT_SIMILAR_ADVERTS);
    object WithSimilar : HavingSimilar(WITH_SIMILAR_ADVERTS);
}
