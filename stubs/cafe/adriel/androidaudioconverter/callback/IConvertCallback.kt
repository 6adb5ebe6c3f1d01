// Part of the stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter), written for
// this project; see AndroidAudioConverter.kt.
package cafe.adriel.androidaudioconverter.callback

import java.io.File

interface IConvertCallback {
    fun onSuccess(convertedFile: File)
    fun onFailure(error: Exception?)
}
