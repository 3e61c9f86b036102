/*
 * Holds one shared locale for language uz with LATN as the country, built on first access.
 */
package uz.avtoelon.setting.domain

import java.util.Locale

val LOCALE_UZ: Locale by lazy { Locale("uz", "LATN") }
