// Part of the stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter), written for
// this project; see AndroidAudioConverter.kt.
package cafe.adriel.androidaudioconverter.callback

interface ILoadCallback {
    fun onSuccess()
    fun onFailure(error: Exception?)
}
