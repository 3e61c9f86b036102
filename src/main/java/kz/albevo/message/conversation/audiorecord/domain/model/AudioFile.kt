package kz.albevo.message.conversation.audiorecord.domain.model

import java.io.File

/**
 * Модель, описывающая аудио файл
 *
 * [file] - аудио файл
 * [audioLengthInSeconds] - длина файла в секундах
 */
class AudioFile(
    file: File,
    var audioLengthInSeconds: Int = 0,
    val audioFileName: String,
    val audioFileCreatedAt: String
) : File(file.absolutePath)
