/*
 * Notified by NpsView after it detaches and has cancelled the presenter.
 */
package kz.albevo.npsavtoelon.presentation

interface NpsDetachListener {
    fun onDetached()
}
