// Part of the stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter), written for
// this project; see AndroidAudioConverter.kt.
package cafe.adriel.androidaudioconverter.model

enum class AudioFormat(val extension: String) {
    MP3("mp3")
}
