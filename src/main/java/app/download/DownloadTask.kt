/*
 * Copies a file into a destination directory on a background thread, either by streaming an HTTP
 * response body or by copying a local file. onPreExecute signals busy, doInBackground does the
 * work and returns a Boolean, and onPostExecute hands that result to handleResult, which clears
 * busy and calls onSuccess or onError. Both branches check that the target stays inside the
 * destination directory before writing. Downloads replace an existing file of the same name, while
 * local copies pick a free name.
 */
package app.download

import android.os.AsyncTask
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadTask(
    private val fromUrl: Boolean,
    private val source: String?,
    private val destDir: String?,
    private val fileName: String?,
    private val contentType: String?,
    private val callback: Callback) : AsyncTask<String?, Void?, Boolean?>() {

    /**
     * onBusyChanged gets true before the work and false after it, followed by onSuccess or
     * onError.
     */
    interface Callback {
        fun onBusyChanged(busy: Boolean?)
        fun onSuccess(message: String)
        fun onError(message: String)
    }

    /**
     * Set by the download branch only after the target passes the containment check; handleResult
     * reads it to report the saved path and to check the file on disk.
     */
    private var filePath: String? = null

    override fun onPreExecute() {
        super.onPreExecute()
        callback.onBusyChanged(true)
    }

    // Appends "(n)" before the extension until the name is not taken in the directory; a name
    // without a dot has no extension, so "(n)" goes at its end.
    private fun uniqueFile(directory: String?, fileName: String?): File {
        var method = fileName
        // Splits at the first dot, so "a.tar.gz" becomes "a(1).tar.gz", while "notes" gives idx 5,
        // an empty extension and "notes(1)".
        val idx = fileName?.indexOf(".")?.takeIf { it >= 0 } ?: fileName?.length
        val ext = fileName?.substring(idx!!)
        fileName?.let {
            method = it.substring(0, idx!!)
        }
        var file = File(directory, fileName)
        var i = 1
        while (file.exists()) {
            file = File(directory, method + "(" + i + ")" + ext)
            i++
        }
        return file
    }

    /**
     * True when file resolves strictly below base. Canonical paths resolve ".." and symbolic
     * links, so base "/d" with file "/d/../x" compares "/x" against "/d/" and fails.
     */
    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        // The trailing separator stops a sibling such as "/d2/f" from matching base "/d".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val targetPath = file.canonicalPath
        // The length test rejects a target that is the base directory itself.
        return targetPath.startsWith(prefix) && targetPath.length > prefix.length
    }

    /**
     * Any exception, such as a missing source or an unwritable destination, yields false instead
     * of propagating; use closes both streams either way.
     */
    fun copyFile(src: File?, dest: File?): Boolean {
        try {
            FileInputStream(src).use { input ->
                FileOutputStream(dest).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun doInBackground(vararg params: String?): Boolean {
        if (fromUrl) {
            try {
                val url = URL(source)
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.setRequestProperty("Content-Type", contentType)
                val responseCode = urlConnection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val contentType = urlConnection.contentType
                    val contentLength = urlConnection.contentLength

                    println("Content-Type = $contentType")
                    println("Content-Length = $contentLength")
                    println("fileName = $fileName")

                    val inputStream = urlConnection.inputStream
                    // fileName may hold separators or ".."; the check below rejects any name that
                    // resolves outside destDir.
                    val filePath = destDir + File.separator + fileName
                    val file = File(filePath)
                    if (!isInside(File(destDir + File.separator), file)) {
                        Log.e("AttachDwnLdr", "Invalid file name: " + fileName)
                        inputStream.close()
                        urlConnection.disconnect()
                        return false
                    }
                    this.filePath = filePath
                    // An existing file of the same name is replaced rather than renamed.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()

                    // Both streams close, and the connection ends, whether the copy ends or throws.
                    try {
                        inputStream.use {
                            FileOutputStream(file).use { outputStream ->
                                val buffer = ByteArray(1024)
                                var bytesRead: Int
                                do {
                                    bytesRead = inputStream.read(buffer)
                                    // Only -1 ends the loop; any other count is written and
                                    // reading continues.
                                    if (bytesRead == -1) {
                                        break
                                    }

                                    outputStream.write(buffer, 0, bytesRead)
                                } while (true)
                            }
                        }
                    } finally {
                        urlConnection.disconnect()
                    }
                    return true
                } else {
                    Log.e("AttachDwnLdr",
                        "No file to download. Server replied HTTP code: " + responseCode)
                }
                urlConnection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached for non-200 responses and for any exception, which is printed and not
            // rethrown.
            return false
        } else {
            // The name is made unique before the check, so the checked path is the one copyFile
            // writes.
            val dest = uniqueFile(destDir, fileName)
            if (!isInside(File(destDir, ""), dest)) {
                return false
            }
            return copyFile(File(source), dest)
        }
    }

    /**
     * A missing file reports length 0, so together the tests require an existing, non-empty file.
     */
    fun isValidFile(path: String?): Boolean {
        val file = File(path)
        val exists: Boolean = file.exists()
        val fileLength: Long = file.length()
        return (exists && (fileLength > 0))
    }

    /**
     * Busy is cleared before the outcome callback, so callers see the busy state end first.
     */
    protected fun handleResult(result: Boolean?) {
        super.onPostExecute(result)
        callback.onBusyChanged(false)
        // For downloads, success needs the whole file read (the background result) and the file
        // on disk existing with non-zero length.
        if (fromUrl) {
            val path = filePath
            if (result == true && path != null && isValidFile(path)) {
                callback.onSuccess(path)
            } else {
                callback.onError("File download failed")
            }
        } else {
            if (result!!) {
                callback.onSuccess("Your file was saved to the Download folder in Files.")
            } else {
                callback.onError("File download failed")
            }
        }
    }

    /**
     * Runs on the main thread with the value doInBackground returned.
     */
    override fun onPostExecute(result: Boolean?) {
        handleResult(result)
    }
}
