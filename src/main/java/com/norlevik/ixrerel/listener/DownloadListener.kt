/*
 * Notification that a file download has finished.
 */
package com.norlevik.ixrerel.listener

interface DownloadListener {
    fun onFileDownloaded()
}
