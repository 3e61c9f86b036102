/*
 * Presenter contract: attach a view of type V, later detach it.
 */
package uz.avtoelon.mvp.presenter

interface BasePresenter<V> {

    fun attachView(view: V)

    fun detachView()
}
