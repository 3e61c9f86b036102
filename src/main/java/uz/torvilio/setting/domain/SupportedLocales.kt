/*
 * Holds a lazily created Uzbek locale with country part LATN.
 */
package uz.torvilio.setting.domain

import java.util.Locale

val LOCALE_UZ: Locale by lazy { Locale("uz", "LATN") }
