/*
 * Base type for filter-screen parameters holding name, label and group; the secondary constructor
 * copies these three from another parameter.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

abstract class SearchFilterScreenParameter(
    open val name: String,
    open val label: Translatable,
    open val group: String
) {

    constructor(originalParameter: SearchFilterScreenParameter) : this(
        originalParameter.name,
        originalParameter.label,
        originalParameter.group
    )

    /**
     * Each subclass decides what counts as set.
     */
    abstract fun hasValue(): Boolean

}
