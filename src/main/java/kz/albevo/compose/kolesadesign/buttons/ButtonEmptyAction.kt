/*
 * A no-op callback: calling invoke does nothing.
 */
package kz.albevo.compose.kolesadesign.buttons

private object ButtonEmptyAction : () -> Unit {
    override fun invoke() {}
}
