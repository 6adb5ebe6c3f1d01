/*
 * Callback contract for reporting the outcome, progress and end of a conversion job.
 */
package com.norlevik.ixrerel.callback

import java.io.File

interface FFMpegCallback {
    fun onSuccess(convertedFile: File, type: String)
    fun onFailure(error: Exception)
    fun onProgress(progress: String)
    fun onNotAvailable(error: Exception)
    fun onFinish()

}
