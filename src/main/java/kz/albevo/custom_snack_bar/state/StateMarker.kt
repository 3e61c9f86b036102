package kz.albevo.custom_snack_bar.state

/**
 * Keeps the snack bar DSL blocks from reaching the builders around them.
 */
@DslMarker
annotation class StateMarker
