/*
 * ProtoWriter builds command messages and length-prefixed frames. ProtoReader parses frames and
 * messages into field maps, which the extension getters read with defaults for absent fields.
 */
package io.github.bratara.centrifuge

import java.io.ByteArrayOutputStream

/**
 * The few protobuf wire rules the client protocol needs: varints and length-delimited fields.
 */
internal class ProtoWriter {
    private val out = ByteArrayOutputStream()

    /**
     * Writes 7 bits per byte, low bits first, with the high bit meaning "more follows". For
     * example, 300 becomes 0xAC 0x02.
     */
    fun varint(value: Long): ProtoWriter {
        var v = value
        while (v and 0x7FL.inv() != 0L) {
            out.write(((v and 0x7F) or 0x80).toInt())
            v = v ushr 7
        }
        out.write(v.toInt())
        return this
    }

    /**
     * Zero is left out, and readers get 0 back from long().
     */
    fun uint(field: Int, value: Long): ProtoWriter {
        if (value == 0L) return this
        // The key is the field number shifted left 3 with wire type 0, so field 2 gets key 0x10.
        return varint((field shl 3).toLong()).varint(value)
    }

    /**
     * Empty values are left out. The key uses wire type 2 and is followed by the length.
     */
    fun bytes(field: Int, value: ByteArray): ProtoWriter {
        if (value.isEmpty()) return this
        varint(((field shl 3) or 2).toLong()).varint(value.size.toLong())
        out.write(value)
        return this
    }

    /**
     * Encodes the string as UTF-8.
     */
    fun string(field: Int, value: String): ProtoWriter = bytes(field, value.toByteArray())

    /**
     * Has no field key: only the length and the bytes, the layout of one command within a frame.
     */
    fun delimited(value: ByteArray): ProtoWriter {
        varint(value.size.toLong())
        out.write(value)
        return this
    }

    fun toByteArray(): ByteArray = out.toByteArray()
}

/**
 * Reads the fields of one message into number -> last value (Long for varints, ByteArray for
 * length-delimited ones); other wire types are skipped.
 */
internal class ProtoReader(private val data: ByteArray, private var pos: Int = 0, private val end: Int = data.size) {

    fun hasMore() = pos < end

    /**
     * Reads bytes until one lacks the high bit. Running past the array throws.
     */
    fun varint(): Long {
        var result = 0L
        var shift = 0
        while (true) {
            val b = data[pos++].toInt()
            result = result or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return result
            shift += 7
        }
    }

    /**
     * Throws if the declared size goes beyond the data.
     */
    fun delimited(): ByteArray {
        val size = varint().toInt()
        return data.copyOfRange(pos, pos + size).also { pos += size }
    }

    fun fields(): Map<Int, Any> {
        val fields = HashMap<Int, Any>()
        while (hasMore()) {
            // The low 3 bits give the wire type and the rest the field number. Wire types 1 and 5
            // are skipped by their fixed size, and a repeated field keeps its last value.
            val key = varint().toInt()
            val field = key ushr 3
            when (key and 7) {
                0 -> fields[field] = varint()
                1 -> pos += 8
                2 -> fields[field] = delimited()
                5 -> pos += 4
                else -> throw IllegalArgumentException("Unsupported wire type in field $field")
            }
        }
        return fields
    }

    companion object {
        /**
         * null gives an empty map, so every getter returns its default.
         */
        fun fields(data: ByteArray?): Map<Int, Any> = if (data == null) emptyMap() else ProtoReader(data).fields()
    }
}

/**
 * A missing field or one of another type gives 0, an empty array or an empty string.
 */
internal fun Map<Int, Any>.long(field: Int): Long = this[field] as? Long ?: 0L

internal fun Map<Int, Any>.bytes(field: Int): ByteArray = this[field] as? ByteArray ?: ByteArray(0)

internal fun Map<Int, Any>.string(field: Int): String = String(bytes(field))
