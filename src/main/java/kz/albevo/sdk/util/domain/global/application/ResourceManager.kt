package kz.albevo.sdk.util.domain.global.application

import java.util.Locale

/**
 * Interface for working with resources
 */
interface ResourceManager {

    /**
     * Returns string in current application locale
     *
     * @param stringRes resource id of the string that needs to be returned
     * @return localized string
     */
    fun getString(stringRes: Int): String

    /**
     * Returns string in current application locale
     *
     * @param stringRes resource id of the string that needs to be returned
     * @param arguments array of the string arguments
     * @return localized string with formatting args
     */
    fun getString(stringRes: Int, vararg arguments: Any): String

    /**
     * Returns string in given locale
     *
     * @param stringRes resource id of the string that needs to be returned
     * @param locale required locale
     * @return localized string
     */
    fun getLocalizedString(stringRes: Int, locale: Locale): String

    /**
     * Returns string array
     *
     * @param stringRes resource id of the string array that needs to be returned
     * @return string array
     */
    fun getStringArray(stringRes: Int): Array<String>

    /**
     * Method for identifying plurals
     *
     * @param id required string id
     * @param quantity to determine the appropriate plural form for the specified number of items
     * @param formatArgs formatting arguments
     * @return required string
     */
    fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String
}
