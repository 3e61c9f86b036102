/*
 * Holds a fixed lookup from make keys, as strings, to drawable ids for brand logos.
 * DefaultSearchHtmlValueMapper and SearchPopularMakeMapper read it and fall back to ic_brand_other
 * when a key is absent.
 */
package uz.avtoelon.search.data

import uz.avtoelon.R

object SearchMakeIconsProvider {

    /**
     * Keys match only as exact strings, so "011" or " 11" misses and gets the fallback. The map is
     * read-only, so adding a logo needs a code change.
     */
    val icons: Map<String, Int> =
        mapOf(
            "11" to R.drawable.ic_brand_bmw,
            "19" to R.drawable.ic_brand_chevrolet,
            "23" to R.drawable.ic_brand_daewoo,
            "109" to R.drawable.ic_brand_gaz,
            "43" to R.drawable.ic_brand_hyundai,
            "107" to R.drawable.ic_brand_lada,
            "62" to R.drawable.ic_brand_mercedes,
            "114" to R.drawable.ic_brand_moskvich,
            "96" to R.drawable.ic_brand_toyota,
            "32" to R.drawable.ic_brand_ford,
            "116" to R.drawable.ic_brand_uaz,
            "50" to R.drawable.ic_brand_kia,
            "166" to R.drawable.ic_brand_ravon,
            "68" to R.drawable.ic_brand_opel,
            "110" to R.drawable.ic_brand_zaz,
            "66" to R.drawable.ic_brand_nissan
        )
}
