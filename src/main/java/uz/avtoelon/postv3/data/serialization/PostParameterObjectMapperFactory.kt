/*
 * Builds an ObjectMapper that reads PostParameterValue through PostParameterValueDeserializer. The
 * input mapper is copied first, so registering the module leaves the caller's mapper unchanged
 * while the copy keeps its other settings.
 */
package uz.avtoelon.postv3.data.serialization

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

class PostParameterObjectMapperFactory {

    fun getObjectMapper(immutableObjectMapper: ObjectMapper): ObjectMapper {
        return immutableObjectMapper.copy().apply {
            registerModule(makeModule())
        }
    }

    private fun makeModule(): Module {
        val module = SimpleModule()
        module.addDeserializer(PostParameterValue::class.java, PostParameterValueDeserializer())
        return module
    }
}
