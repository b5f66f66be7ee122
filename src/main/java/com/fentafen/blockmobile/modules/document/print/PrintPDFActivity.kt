/*
 * Prints a document file through the Android print framework and closes itself when the print flow
 * ends. The caller starts it with the intent from createIntent, which carries the file path.
 * onCreate builds the presenter, reads the path and name from the intent, and asks the presenter
 * to load the file. printDocument hands the system a PrintDocumentAdapter: its layout step reports
 * a document named after the file, and its write step streams the file's bytes into the descriptor
 * the print system supplies. fileName must be set before printDocument runs, because both the
 * adapter and the print call read it with !!.
 */
package com.fentafen.blockmobile.modules.document.print

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import printing.AssetModule
import printing.PrintPresenter
import printing.PrintView
import resources.PrintStrings
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class PrintPDFActivity : AppCompatActivity(), PrintView {

    companion object {
        /**
         * Creates an intent for this activity carrying the document full path.
         */
        fun createIntent(context: Context, fullPath: String): Intent = Intent(context, PrintPDFActivity::class.java).run {
            // The "path" key must match the one readPathFromIntent checks; other extras are not
            // read.
            val bundle = Bundle()
            bundle.putString("path", fullPath)
            putExtras(bundle)
        }
    }

    /**
     * Both stay null until readPathFromIntent finds a "path" extra; loadFile then receives nulls.
     */
    private var filePath: String? = null
    private var fileName : String? = null
    /**
     * Only setPresenter assigns this, so it stays null until that callback has run.
     */
    private var presenter: AssetModule? = null

    /**
     * Any exception is printed and swallowed, so the fields keep their earlier values.
     */
    private fun readPathFromIntent(intent: Intent?) {
        try {
            intent?.run {
                if (hasExtra("path")) {
                    filePath = getStringExtra("path")
                    // Keeps the name after the last "/": "docs/a/b.pdf" gives "b.pdf", and a path
                    // with no "/" stays whole because lastIndexOf returns -1 and -1 + 1 = 0.
                    fileName = filePath?.substring(filePath?.lastIndexOf("/")!! + 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the whole file into the print destination and reports to the callback whether the
     * write was cancelled, finished or failed.
     */
    private fun copyFileToDescriptor(signal: CancellationSignal, callback: PrintDocumentAdapter.WriteResultCallback, file: File, descriptor: ParcelFileDescriptor) {
        // Checking for cancellation.
        if (signal.isCanceled) {
            callback.onWriteCancelled()
            return
        }

        var `in`: InputStream? = null
        var out: FileOutputStream? = null

        try {
            var n: Int
            `in` = FileInputStream(file)
            out = FileOutputStream(descriptor.fileDescriptor)
            val buf = ByteArray(16384)

            // Copying data in the loop to check for cancellation.
            while ((`in`.read(buf).also { n = it }) >= 0 && !signal.isCanceled) {
                out.write(buf, 0, n)
            }

            // The operation is canceled, or the operation is finished.
            if (signal.isCanceled) {
                callback.onWriteCancelled()
            } else {
                // Here the write is finished.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            }
        } catch (e: java.lang.Exception) {
            callback.onWriteFailed(e.message)
            // A toast is shown on top of onWriteFailed, so the user sees a failure message when
            // any exception occurs during the copy.
            Toast.makeText(this, getString(PrintStrings.printFailed), Toast.LENGTH_SHORT).show()
        } finally {
            // The streams are closed here so they are released on cancellation and failure as
            // well; close errors are only printed.
            try {
                `in`?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun showToast(message: String?) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setPresenter(presenter: AssetModule) {
        try {
            this.presenter = presenter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun closeView() {
        try {
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun printDocument(file: File) {
        try {
            val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
            val scanAdapter: PrintDocumentAdapter = object : PrintDocumentAdapter() {
                // runOnUiThread makes sure finish() runs on the main thread once the print flow is
                // done.
                override fun onFinish() {
                    super.onFinish()
                    runOnUiThread {
                        finish()
                    }
                }

                override fun onLayout(oldAttributes: PrintAttributes, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal, callback: LayoutResultCallback, metadata: Bundle) {
                    // Checking for cancellation.
                    if (cancellationSignal.isCanceled()) {
                        callback.onLayoutCancelled()
                        return
                    }
                    val builder = PrintDocumentInfo.Builder(fileName!!)
                    builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                        .build()
                    // The second argument tells the print system that the content changed whenever
                    // the old and new attributes differ.
                    callback.onLayoutFinished(builder.build(), oldAttributes != newAttributes)
                }
                override fun onWrite(pages: Array<PageRange>, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal, callback: WriteResultCallback) {
                    // The requested page ranges are ignored: the whole file is copied, and
                    // onWriteFinished reports ALL_PAGES.
                    copyFileToDescriptor(cancellationSignal, callback, file, destination)
                }
            }
            // The file name is also used as the print job name; passing null attributes lets the
            // print system use its defaults.
            printManager.print(fileName!!, scanAdapter, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PrintPresenter(this, this)
        // This must run before loadFile so that the name and path are filled. If setPresenter has
        // not run by then, presenter is still null and loadFile is skipped.
        readPathFromIntent(intent)
        presenter?.loadFile(fileName, filePath)
    }

}
