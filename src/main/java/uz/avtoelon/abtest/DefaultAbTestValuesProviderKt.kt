/*
 * Constants for A/B filtering: the key prefix, the boolean literals, and a value pattern that also
 * accepts an empty string.
 */
package uz.avtoelon.abtest

internal const val AB_TEST_PREFIX = "feature_"

internal const val EMPTY_STRING = ""

internal const val TRUE_VALUE = "true"

internal const val FALSE_VALUE = "false"

internal val REGEX_AB_TEST_VALID_VALUES = "^[a-zA-Z0-9_.-]*$".toRegex()
