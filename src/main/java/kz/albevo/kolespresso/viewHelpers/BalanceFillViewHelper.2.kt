package kz.albevo.kolespresso.viewHelpers

/**
 * Builds a fresh helper and runs the block on it as receiver, so screen steps read as a DSL and
 * the helper is returned for chaining.
 */
fun balanceFillScreen(func: BalanceFillViewHelper.() -> Unit): BalanceFillViewHelper =
    BalanceFillViewHelper().apply(func)
