package uz.torvilio.postv3.data.serialization

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

/**
 * Фабрика для производства мапперов, обеспечивающих десериализацию параметров
 * объявления [PostParameterValue].
 */
class PostParameterObjectMapperFactory {

    /**
     * Возвращает копию имутабельного маппера
     * с модулем для десериализации [PostParameterValue].
     */
    fun getObjectMapper(immutableObjectMapper: ObjectMapper) = immutableObjectMapper.copy().apply {
        // The copy gets the module, so the shared mapper passed in never changes for its other
        // users.
        registerModule(makeModule())
    }

    /**
     * A new module is built per call, so mappers from separate calls share no module instance.
     */
    private fun makeModule(): Module = SimpleModule().apply {
        addDeserializer(PostParameterValue::class.java, PostParameterValueDeserializer())
    }
}
