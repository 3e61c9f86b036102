/*
 * Map key under which the AppMetrica payload string is read and rewritten.
 */
package uz.torvilio.push.shownotification

const val APP_METRICA_PUSH_KEY = "yamp"
