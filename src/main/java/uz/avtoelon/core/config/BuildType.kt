package uz.avtoelon.core.config

/**
 * The build types that the developer options offer, by the name they show.
 */
enum class BuildType(val value: String) {
    RELEASE("release"),
    DEBUG("debug");

    companion object {
        fun fromStringValue(value: String?): BuildType = entries.firstOrNull { it.value == value } ?: RELEASE
    }
}
