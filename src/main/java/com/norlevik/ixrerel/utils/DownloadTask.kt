package com.norlevik.ixrerel.utils

import android.content.Context
import android.os.AsyncTask
import android.os.PowerManager
import android.widget.Toast

import com.norlevik.ixrerel.listener.DownloadListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadTask(private val context: Context, private var mWakeLock: PowerManager.WakeLock? = null) :
    AsyncTask<String?, Int?, String?>() {
    var listener: DownloadListener? = null

    companion object {
        var file: File? = null
    }

    fun onRegisterListener(context: DownloadListener) {
        listener = context
    }

    override fun doInBackground(vararg sUrl: String?): String? {
        var input: InputStream? = null
        var output: OutputStream? = null
        var connection: HttpURLConnection? = null

        try {
            val url = URL(sUrl[0])
            connection = url.openConnection() as HttpURLConnection
            connection .connect()

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection .responseCode != HttpURLConnection.HTTP_OK) {
                return ("Server returned HTTP " + connection .responseCode
                        + " " + connection .responseMessage)
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            val fileLength = connection .contentLength

            // download the file

            file = File.createTempFile("firmware",".ZIP")

            input = connection .inputStream
            output = FileOutputStream(file)
            val data = ByteArray(4096)
            var total = 0
            var count: Int
            while (input.read(data).also { count = it } != -1) {
                // allow canceling with back button
                if(isCancelled){
                    input.close()
                    break;
                }
                total += count
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((total.toLong() * 100 / fileLength).toInt())
                output.write(data, 0, count)

            }

        } catch (e: Exception) {
        return e.toString();
    } finally {
        try {
            output?.close()
        } catch (ignored: IOException) {
        }

        try {
            input?.close()
        } catch (ignored: IOException) {
        }

        connection?.disconnect()
    }
        return "";
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock =
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.javaClass.name)
        mWakeLock?.acquire(10*60*1000L /*10 minutes*/)
    }

    override fun onCancelled(result: String?) {
        mWakeLock?.release()
    }

    override fun onPostExecute(result: String?) {
        mWakeLock?.release()
        if (result != "") Toast.makeText(context,"Download error: "+result, Toast.LENGTH_LONG).show() else listener?.onFileDownloaded()
    }
}
