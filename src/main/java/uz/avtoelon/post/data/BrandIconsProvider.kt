/*
 * Holds fixed lookup tables from a brand key to a drawable resource for brand logos, one read-only
 * map per vehicle group. The car, truck and bus maps are keyed by numeric strings, while the spec
 * and moto maps are keyed by the brand name as written, including Cyrillic text. Because the same
 * key means different brands in different maps, callers must pick the map that matches the vehicle
 * group before looking a key up.
 */
package uz.avtoelon.post.data

import uz.avtoelon.R

object BrandIconsProvider {

    /**
     * Keys are strings, not numbers, so a lookup must use the exact text "11" rather than 11 or
     * "011". A key that is absent returns null from get.
     */
    val iconsForCar = mapOf(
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

    /**
     * The key "11" gives the Howo icon here but the BMW icon in iconsForCar, which shows the maps
     * cannot be merged into one. Several keys map straight to the default logo, so a hit on them
     * is not the same as a missing key.
     */
    val iconsForTruck = mapOf(
        "8" to R.drawable.ic_brand_ford,
        "9" to R.drawable.ic_brand_foton,
        "11" to R.drawable.ic_brand_howo,
        "12" to R.drawable.ic_brand_hyundai,
        "13" to R.drawable.ic_brand_isuzu,
        "14" to R.drawable.ic_brand_iveco,
        "17" to R.drawable.ic_brand_kia,
        "19" to R.drawable.ic_brand_man,
        "20" to R.drawable.ic_brand_mercedes,
        "27" to R.drawable.ic_brand_gaz,
        "28" to R.drawable.ic_brand_zil,
        "30" to R.drawable.ic_brand_kamaz,
        "31" to R.drawable.ic_brand_maz,
        "49" to R.drawable.ic_brand_uaz,
        "66" to R.drawable.ic_brand_changan,
        "4" to R.drawable.ic_brand_default_logo,
        "6" to R.drawable.ic_brand_default_logo,
        "7" to R.drawable.ic_brand_default_logo,
        "26" to R.drawable.ic_brand_default_logo,
        "70" to R.drawable.ic_brand_default_logo,
    )

    /**
     * Two keys, "10" and "54", both resolve to the MAN icon. In every group map, several keys
     * resolve to the same drawable.
     */
    val iconsForBus = mapOf(
        "6" to R.drawable.ic_brand_hyundai,
        "8" to R.drawable.ic_brand_isuzu,
        "10" to R.drawable.ic_brand_man,
        "11" to R.drawable.ic_brand_mercedes,
        "25" to R.drawable.ic_brand_kia,
        "32" to R.drawable.ic_brand_iveco,
        "42" to R.drawable.ic_brand_toyota,
        "43" to R.drawable.ic_brand_foton,
        "47" to R.drawable.ic_brand_gaz,
        "54" to R.drawable.ic_brand_man,
        "66" to R.drawable.ic_brand_ssangyong,
        "9" to R.drawable.ic_brand_default_logo,
        "15" to R.drawable.ic_brand_default_logo,
        "19" to R.drawable.ic_brand_default_logo,
        "26" to R.drawable.ic_brand_default_logo,
        "36" to R.drawable.ic_brand_default_logo,
        "44" to R.drawable.ic_brand_default_logo,
        "45" to R.drawable.ic_brand_default_logo,
        "46" to R.drawable.ic_brand_default_logo,
        "78" to R.drawable.ic_brand_default_logo,
    )

    /**
     * Lookup is by exact, case-sensitive name, so "Камаз" would miss the "КамАЗ" entry and return
     * null.
     */
    val iconsForSpec = mapOf(
        "ГАЗ" to R.drawable.ic_brand_gaz,
        "КамАЗ" to R.drawable.ic_brand_kamaz,
        "MAN" to R.drawable.ic_brand_man,
        "ЗиЛ" to R.drawable.ic_brand_zil,
        "Howo" to R.drawable.ic_brand_howo,
        "МАЗ" to R.drawable.ic_brand_maz,
        "МАЗ" to R.drawable.ic_brand_maz,
        "XCMG" to R.drawable.ic_brand_xcmg,
        "Sany" to R.drawable.ic_brand_sany,
        "Hyundai" to R.drawable.ic_brand_hyundai,
        "Беларус" to R.drawable.ic_brand_belarus,
        "ЮМЗ" to R.drawable.ic_brand_umz,
        "Agromehanika" to R.drawable.ic_brand_agromehanika,
        "МТЗ" to R.drawable.ic_brand_mtz,
        "LiuGong" to R.drawable.ic_brand_default_logo,
        "T402" to R.drawable.ic_brand_default_logo,
        "Shacman" to R.drawable.ic_brand_default_logo,
        "ABG" to R.drawable.ic_brand_default_logo,
        "Samsung" to R.drawable.ic_brand_default_logo,
        "JCB" to R.drawable.ic_brand_default_logo,
        "Volvo" to R.drawable.ic_brand_default_logo
    )

    /**
     * Names must match exactly, punctuation and spaces included, as in "Jawa (Ява)" and "Moto
     * Guzzi". Entries such as "Honda" are listed only to resolve to the default logo rather than
     * to null.
     */
    val iconsForMoto = mapOf(
        "Lifan" to R.drawable.ic_brand_lifan,
        "Русская Механика" to R.drawable.ic_brand_russkaya_mehanika,
        "ИЖ" to R.drawable.ic_brand_izh,
        "Lochin" to R.drawable.ic_brand_lochin,
        "BMW" to R.drawable.ic_brand_bmw,
        "Минск" to R.drawable.ic_brand_minsk,
        "Jawa (Ява)" to R.drawable.ic_brand_jawa,
        "Eldosh" to R.drawable.ic_brand_eldosh,
        "Урал" to R.drawable.ic_brand_ural,
        "Aprilia" to R.drawable.ic_brand_aprilia,
        "Kawasaki" to R.drawable.ic_brand_default_logo,
        "Zongshen" to R.drawable.ic_brand_default_logo,
        "Yamaha" to R.drawable.ic_brand_default_logo,
        "CFMoto" to R.drawable.ic_brand_default_logo,
        "Honda" to R.drawable.ic_brand_default_logo,
        "Suzuki" to R.drawable.ic_brand_default_logo,
        "Moto Guzzi" to R.drawable.ic_brand_default_logo,
        "NIU" to R.drawable.ic_brand_default_logo,
        "Yadea" to R.drawable.ic_brand_default_logo,
        "Jeyran" to R.drawable.ic_brand_default_logo,

        )


}
