/*
 * Parameter names and endpoint path for the personalization event POST request.
 */
package uz.avtoelon.personalization.events.data.datasource

internal const val EVENT_TYPE = "event"
internal const val ADVERT_ID = "advertId"

internal const val SEND_PERSONALIZATION_EVENT = "/rawSearch/add.json"
