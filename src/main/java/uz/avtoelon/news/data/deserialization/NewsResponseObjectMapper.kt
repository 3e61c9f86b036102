/*
 * An ObjectMapper that registers ApiNewsResponseDataDeserializer in init, so reading
 * ApiNewsResponseData through it uses that tree walk rather than the class's own annotations.
 */
package uz.avtoelon.news.data.deserialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import org.koin.core.component.KoinComponent
import uz.avtoelon.news.data.model.ApiNewsResponseData

class NewsResponseObjectMapper : ObjectMapper(), KoinComponent {

    init {
        val module = SimpleModule().apply {
            addDeserializer(ApiNewsResponseData::class.java, ApiNewsResponseDataDeserializer())
        }

        registerModule(module)
    }
}
