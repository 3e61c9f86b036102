/*
 * Contract for a type that exposes one Observable for others to watch.
 */
package uz.avtoelon.data

import java.util.Observable

interface ObservableHolder {
    fun getObservable(): Observable
}
