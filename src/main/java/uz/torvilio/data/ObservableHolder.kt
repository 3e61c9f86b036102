/*
 * Contract for objects that expose a java.util.Observable that observers can register on.
 */
package uz.torvilio.data

import java.util.Observable

interface ObservableHolder {

    val observable: Observable
}
