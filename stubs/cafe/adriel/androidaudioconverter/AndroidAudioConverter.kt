// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter), written for this
// project. There is no FFmpeg here: load() succeeds, and convert() copies the input's bytes to the
// target path (the input's name with the format's extension, in the same folder) and hands that
// file to the callback; an I/O error goes to onFailure.
package cafe.adriel.androidaudioconverter

import android.content.Context
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import cafe.adriel.androidaudioconverter.callback.ILoadCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat
import java.io.File
import java.io.IOException

class AndroidAudioConverter private constructor() {
    private var file: File? = null
    private var format: AudioFormat? = null
    private var callback: IConvertCallback? = null

    fun setFile(file: File) = apply { this.file = file }
    fun setFormat(format: AudioFormat) = apply { this.format = format }
    fun setCallback(callback: IConvertCallback) = apply { this.callback = callback }

    fun convert() {
        val source = file ?: return
        val target = File(source.parentFile, source.nameWithoutExtension + "." + (format ?: return).extension)
        try {
            source.copyTo(target, overwrite = true)
        } catch (e: IOException) {
            callback?.onFailure(e)
            return
        }
        callback?.onSuccess(target)
    }

    companion object {
        @JvmStatic
        fun load(context: Context, callback: ILoadCallback) = callback.onSuccess()

        @JvmStatic
        fun with(context: Context) = AndroidAudioConverter()
    }
}
