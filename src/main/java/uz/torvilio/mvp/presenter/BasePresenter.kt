/*
 * Contract for presenters that bind to and release a view of type V.
 */
package uz.torvilio.mvp.presenter

interface BasePresenter<V> {

    fun attachView(view: V)

    fun detachView()

}
