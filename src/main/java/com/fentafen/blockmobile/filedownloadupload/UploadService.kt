/*
 * Runs as a started Android service that uploads queued files one at a time and reports progress
 * in one replaceable notification. Each start intent adds its file paths, all sharing one session
 * id and one set of form data, to pendingFiles and totalFiles. The first start posts a progress
 * notification and runs the first UploadTask. Each task takes the head of the queue, skips files
 * over 10 MiB, and otherwise uploads through UploadApi. A main-thread callback then logs a line
 * and runs the next task, or, once the queue is empty, posts the summary and stops the service.
 */
package com.fentafen.blockmobile.filedownloadupload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.gson.JsonObject
import com.fentafen.blockmobile.R

import app.download.DocumentInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.json.JSONObject

class UploadService : Service() {

    /**
     * Replaced by every start intent. Each UploadTask builds its UploadApi from the value current
     * at that moment, so files still queued are sent to the latest URL.
     */
    private var domainUrl: String? = null

    /**
     * Grows by every start's file count and is never reset within one service instance. Together
     * with pendingFiles it gives the file numbers: totalFiles 3 with 2 pending means one file has
     * been taken from the queue.
     */
    private var totalFiles = 0
    /**
     * Counts only uploads whose response body was parsed; failed and oversized files are not
     * included.
     */
    private var uploadedCount = 0
    /**
     * The head is the next file to send. UploadTask.run removes the head before uploading it, so
     * the file in flight is no longer in this list.
     */
    private var pendingFiles: ArrayList<DocumentInfo> = ArrayList()
    // True from the first file's start until the last file's result, including while the last
    // queued file is uploading and pendingFiles is already empty.
    private var uploading = false
    private var notificationManager: NotificationManager? = null
    private var appContext: Context? = null
    /**
     * Rolling log of finished-file lines, each ending in a newline. It is shown above the progress
     * line and the completion summary, and is trimmed in buildUpdateNotification.
     */
    private var notificationText = ""

    private val channelId = "file.notification_s"
    /**
     * One fixed id, so every post replaces the previous notification instead of adding another.
     */
    private val notificationId = 1001

    companion object IntentBuilder {

        /**
         * The keys must match the ones onStartCommand reads. That method parses query as a JSON
         * object and falls back to an empty one.
         */
        fun buildExtras(
            domainUrl: String?,
            sessionId: String?,
            file: ArrayList<String>?,
            query: String?
        ): Bundle {

            val bundle = Bundle()
            bundle.apply {
                putString("extra.domain_url", domainUrl)
                putString("extra.session_id", sessionId)
                putStringArrayList("extra.file.array", file)
                putString("extra.form.data", query)
            }
            return bundle
        }
    }

    private fun createNotificationChannel() {

        // Notification channels exist only from API 26, so older versions register nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                applicationInfo.loadLabel(packageManager),
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            ).apply {
                description = "File Upload"
            }

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildCompletionNotification(): Notification? {

        try {
            // Plural suffix: 2 gives "documents", while both 1 and 0 give the singular "document".
            val extra = if (uploadedCount > 1) "s" else ""

            val builder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle("File upload completed")

                if (uploadedCount > 0) { // We have some uploaded documents for categorization.
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            notificationText +
                                    " \n " + uploadedCount + " document$extra recently uploaded. Check back in a few minutes for auto categorization."
                        )
                    )
                } else { // No document was uploaded for categorization.
                    setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            notificationText +
                                    " \n " + uploadedCount + " document$extra uploaded."
                        )
                    )
                }

                setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
            return builder.build()

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Posted once when a new batch starts, before the first task removes anything. With 3 files
     * queued it reads "1. File upload in progress..." under the title "Uploading file 1 of 3".
     */
    private fun buildProgressNotification(): Notification? {

        try {
            val builder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(progressTitle())
                setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        "${totalFiles - pendingFiles.size + 1}" + ". File upload in progress..."
                    )
                )
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
            return builder.build()

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun buildUpdateNotification(message: String?): Notification? {

        try {
            // onStartCommand passes notificationText itself to re-post with a fresh title without
            // adding a log line. An empty message with an empty log also counts as refresh only.
            val refreshOnly = notificationText == message
            //foldable text logs
            if (countOccurrences(notificationText, "\n") > 5) {
                notificationText = notificationText.substringAfter("\n")
            }
            if (!refreshOnly) {
                // Numbered by totalFiles - pendingFiles.size, which is the file just finished
                // because run already removed it. With 3 total and 1 pending, the line reads "2.
                // ..." and the progress line below reads "3. ...".
                notificationText += (totalFiles - pendingFiles.size).toString() + ". " + message + "\n"
            }
            val builder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(progressTitle())
                setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        notificationText + "${totalFiles - pendingFiles.size + 1}" + ". File upload in progress..."
                    )
                )
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
            }
            return builder.build()

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun progressTitle(): String {

        // Called after a file finishes, so the number names the next file: total 3 with 2 pending
        // gives "2 of 3". With nothing pending, the else branch keeps the title at "3 of 3"
        // instead of 4.
        return if (pendingFiles.size > 0) {
            "Uploading file ${totalFiles - pendingFiles.size + 1} of $totalFiles"
        } else {
            "Uploading file ${totalFiles - pendingFiles.size} of $totalFiles"
        }
    }

    /**
     * Counts the characters of base that occur anywhere in findPat. For a single newline pattern,
     * this equals the number of newlines.
     */
    private fun countOccurrences(base: String, findPat: String): Int {

        var total = 0
        try {
            for (aBase in base) {
                if (findPat.contains(aBase)) {
                    total++
                }
            }
        } catch (e: Exception) {
            total = 0
            e.printStackTrace()
        }
        return total
    }

    /**
     * Returns the text after the last slash. A path with no slash comes back whole, since
     * lastIndexOf gives -1 and substring starts at 0.
     */
    private fun fileNameFromPath(path: String): String {

        val pos = path.lastIndexOf("/")
        return path.substring(pos + 1)
    }

    /**
     * A null notification, which comes from a builder that threw, is not posted.
     */
    private fun postNotification(notification: Notification?) {

        val notificationManager = NotificationManagerCompat.from(this)
        notification?.let {
            notificationManager.notify(notificationId, it)
        }
    }

    override fun onCreate() {

        super.onCreate()
        appContext = applicationContext
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel()
    }

    /**
     * Runs on the main thread, as do the upload callbacks, so pendingFiles and the counters are
     * only touched from that thread. A null intent or a missing file list changes nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        intent?.let {

            domainUrl = it.getStringExtra("extra.domain_url")
            val sessionId = it.getStringExtra("extra.session_id")
            val files = it.getStringArrayListExtra("extra.file.array")
            val data = it.getStringExtra("extra.form.data")
            // Every file from this start shares the same sessionId and form data; no form data, or
            // form data that is not JSON, is sent as an empty form.
            val dataJson = runCatching { JSONObject(data) }.getOrElse { JSONObject() }

            files?.let { fileList ->

                totalFiles += fileList.size
                // User already started upload and a session is running.
                if (uploading) {
                    // Files join the running queue without starting a task, and the current chain
                    // of tasks picks them up. Each addition re-posts the notification with a title
                    // reflecting the larger total.
                    fileList.forEach { filePath ->

                        val fileName = fileNameFromPath(filePath)
                        val item = DocumentInfo(
                            sessionId,
                            filePath,
                            fileName,
                            dataJson
                        )
                        // Append this file to the end of pending array.
                        pendingFiles.add(item)
                        // Update notification for a new file in queue.
                        postNotification(
                            buildUpdateNotification(
                                notificationText
                            )
                        )
                    }
                    // Nothing in the queue, create a new session.
                } else {

                    fileList.forEach { filePath ->

                        val fileName = fileNameFromPath(filePath)
                        val item = DocumentInfo(
                            sessionId,
                            filePath,
                            fileName,
                            dataJson
                        )
                        pendingFiles.add(item)
                    }
                    // Create and immediately post a notification.
                    postNotification(
                        buildProgressNotification()
                    )

                    // Set before the first task runs, so starts arriving during this batch only
                    // queue their files.
                    uploading = true
                    // Runs on the calling thread, not a new one; only the network call itself
                    // moves to the IO scheduler.
                    UploadTask(pendingFiles[0]).run()
                }
            }
        }
        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {

        return null
    }

    /**
     * Handles one queued item. Each task starts the next one when it finishes, so uploads form a
     * sequential chain rather than running in parallel.
     */
    inner class UploadTask(private val item: DocumentInfo?) : Runnable {

        private fun uploadFile(file: File) {

            // A fresh client is built for every file. If domainUrl is null, the !! throws, and run
            // catches it and continues with an empty log line.
            val api = UploadApi(domainUrl!!)
            val call = api.uploadDocument(
                item?.sessionId,
                file,
                item?.formData
            )
            // The request runs on an IO thread, and the result comes back on the main thread,
            // where the queue is advanced.
            call?.subscribeOn(
                Schedulers.io()
            )?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe(
                { documentInfo -> onUploadSuccess(documentInfo) }
            ) { throwable -> onUploadFailure(throwable) }
        }

        private fun onUploadSuccess(documentInfo: JsonObject?) {

            // Only a non-null parsed body counts as uploaded.
            documentInfo?.let {
                try {
                    ++uploadedCount
                    notifyAndContinue(item?.fileName + " uploaded.")

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun onUploadFailure(throwable: Throwable) {

            // The throwable's text is not used; the failure line gives only the file name.
            throwable.toString()
            .run {
                try {
                    notifyAndContinue(item?.fileName + " upload failed.")

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Shared end step for every result. It logs the message, then either runs the next queued
         * task or posts the summary, clears uploading and stops the service.
         */
        private fun notifyAndContinue(message: String) {

            try {
                postNotification(buildUpdateNotification(message))

                if (pendingFiles.size > 0) {
                    UploadTask(pendingFiles[0]).run()

                } else {
                    postNotification(buildCompletionNotification())
                    uploading = false
                    stopSelf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun run() {

            try {
                // Removing first keeps the head out of the queue even if the upload throws. It
                // also makes pendingFiles.size the count of files after this one.
                pendingFiles.removeAt(0)

                val file = File(item?.filePath)

                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A missing file reports length
                // 0, so it goes on to the upload attempt.
                if (file.length() > 10 * 1024 * 1024) {
                    postNotification(
                        buildUpdateNotification(
                            item?.fileName + " upload failed, exceed 10MB"
                        )
                    )
                    //check for more files in pending list.
                    if (pendingFiles.size > 0) {
                        UploadTask(pendingFiles[0]).run()

                    } else {

                        postNotification(buildCompletionNotification())
                        uploading = false
                        stopSelf()
                    }
                } else {
                    uploadFile(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An empty message still adds a numbered line, unless the log is also empty, and
                // keeps the chain moving.
                notifyAndContinue("")
            }
        }
    }
}
