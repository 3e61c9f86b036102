/*
 * Lazily builds fixed lists of parameter keys for the region, description, year and contacts
 * screens. Each list is created on first access, and the same instance is returned after that.
 */
package uz.avtoelon.postv3.hardcoded

internal object PostHardcodedBaseScreenParameters {
    val regionScreenParameters: List<String> by lazy {
        arrayListOf(
            PARAMETER_REGION,
            PARAMETER_REGION_CITY
        )
    }

    val descriptionScreenParameters: List<String> by lazy {
        arrayListOf(
            PARAMETER_TEXT
        )
    }

    val yearScreenParameters: List<String> by lazy {
        arrayListOf(
            PARAMETER_YEAR
        )
    }

    val contactsScreenParameters: List<String> by lazy {
        arrayListOf(
            PARAMETER_CONTACTS
        )
    }
}
