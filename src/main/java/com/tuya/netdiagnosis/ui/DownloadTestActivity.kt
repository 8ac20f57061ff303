/*
 * Runs a test file download from a typed URL or one of four fixed addresses, then shows the HTTP
 * request, response, progress, saved file path and MD5 digest. Each trigger stores the address in
 * url and calls checkPermissionThenDownload, which asks for storage write permission when it is
 * missing; a granted result re-enters startDownload. startDownload passes url to FileDownloader
 * with a callback whose methods post to a main-looper handler, and those posted blocks update the
 * shared request, response and downloading fields and the result text. downloading is set when the
 * request is reported and cleared on completion or failure, so starts in between are ignored.
 */
package com.tuya.netdiagnosis.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tuya.netdiagnosis.R
import com.tuya.netdiagnosis.download.Download
import com.tuya.netdiagnosis.download.DownloadCallback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import unnamed.FileDownloader
import unnamed.HttpMessageFormatter
import unnamed.NetDiagnosisUtil

class DownloadTestActivity : BaseTestActivity() {
    /**
     * Bound to the main looper so every callback body, wherever it is invoked from, touches the
     * fields and the TextView on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var downloadUrl: EditText
    private lateinit var downloadStart: Button
    private lateinit var downloadResult: TextView
    /**
     * True from onRequest until onComplete or onFailure; startDownload returns early while it is
     * set.
     */
    private var downloading = false
    /**
     * Written by every trigger before the permission check, so startDownload still finds it when
     * it runs later from the permission result.
     */
    private var url = ""
    /**
     * Kept from onRequest and onResponse and formatted into progress, completion and failure text;
     * response is reset to null in onRequest so an earlier download's response is not shown.
     */
    private var request: Request? = null
    private var response: Response? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadContent()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so grantResults[0] is the storage result; on denial
        // nothing runs and url stays stored for the next attempt.
        if (REQUEST_CODE_STORAGE == requestCode
                && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload()
        }
    }

    private fun loadContent() {
        // Inflated without attaching, then added with match-parent params so it fills the
        // container.
        val view = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_download_test, container, false)
        view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view, layoutParams)
        downloadUrl = view.findViewById(R.id.downloadUrl)
        downloadStart = view.findViewById(R.id.downloadStart)
        downloadResult = view.findViewById(R.id.downloadResult)
        downloadStart.setOnClickListener {
            url = downloadUrl.text.toString()
            checkPermissionThenDownload()
        }
        // Prefilled from the launch extra, which launch always puts, possibly as an empty string.
        downloadUrl.setText(intent.getStringExtra(EXTRA_URL_KEY))
        // Returning true consumes the long press after copying the whole result text.
        downloadResult.setOnLongClickListener {
            NetDiagnosisUtil.copyText(this, downloadResult.text.toString());
            true
        }
        // These four test buttons overwrite url with a fixed address and ignore the text field,
        // taking the same path as downloadStart.
        view.findViewById<Button>(R.id.test1).setOnClickListener {
            url = "http://images.firmware.example/smart/firmware/upgrade/201812/1543977220-rtlbn_sample_ug_1.0.2.bin";
            checkPermissionThenDownload();
        }
        view.findViewById<Button>(R.id.test2).setOnClickListener {
            url = "http://s3-us-west-2.amazonaws.com/sample-public-data/smart/firmware/upgrade/201812/1543977220-rtlbn_sample_ug_1.0.2.bin";
            checkPermissionThenDownload();
        }
        view.findViewById<Button>(R.id.test3).setOnClickListener {
            url = "http://203.0.113.10/1543977220-rtlbn_sample_ug_1.0.2.bin";
            checkPermissionThenDownload();
        }
        view.findViewById<Button>(R.id.test4).setOnClickListener {
            url = "http://203.0.113.11/1543977220-rtlbn_sample_ug_1.0.2.bin";
            checkPermissionThenDownload();
        }
    }

    private fun checkPermissionThenDownload() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_STORAGE)
        } else {
            startDownload()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startDownload() {
        if (downloading) {
            return
        }
        // An empty address, such as a blank field, starts nothing and leaves the previous result
        // text in place.
        if (TextUtils.isEmpty(url)) {
            return
        }
        downloadResult.text = ""
        FileDownloader.download(this, url, null, object : DownloadCallback {
            override fun onResponse(response: Response) {
                handler.post { this@DownloadTestActivity.response = response }
            }

            override fun onRequest(request: Request) {
                handler.post {
                    downloading = true
                    response = null
                    this@DownloadTestActivity.request = request
                    downloadResult.text = getString(R.string.download_start) + "\nRequest: \n" + HttpMessageFormatter.format(request)
                }
            }

            override fun onProgress(download: Download) {
                handler.post {
                    // A 0 percent report is skipped, so the text set in onRequest stays until the
                    // first positive progress.
                    if (download.progress > 0)
                        downloadResult.text = String.format(getString(R.string.download_going), download.progress) + "%" + "\nRequest: \n" + "\n" + request?.run { HttpMessageFormatter.format(this) }
                }
            }

            override fun onComplete(filePath: String) {
                handler.post {
                    // The digest is computed from the saved file inside the posted block, so the
                    // file is read on the main thread; downloading is cleared only after the text
                    // is set.
                    downloadResult.text = getString(R.string.download_complete) + "\nRequest: \n" + request?.run { HttpMessageFormatter.format(this) } + "\nResponse: \n" + response?.run { HttpMessageFormatter.format(this) } + "\nFile: $filePath" + "\nMD5: " + NetDiagnosisUtil.md5(File(filePath))
                    downloading = false
                }
            }

            override fun onFailure(message: String) {
                handler.post {
                    // The failure message is appended after the request and response, either of
                    // which prints as null if it was never received.
                    downloadResult.text = getString(R.string.download_failed) + "\nRequest: \n" + request?.run { HttpMessageFormatter.format(this) } + "\nResponse: \n" + response?.run { HttpMessageFormatter.format(this) } + "\n" + message
                    downloading = false
                }
            }
        })
    }

    companion object {
        private const val EXTRA_URL_KEY = "EXTRA_URL"
        private const val REQUEST_CODE_STORAGE = 16

        @JvmStatic
        fun launch(context: Context, url: String = "") {
            val starter = Intent(context, DownloadTestActivity::class.java)
            starter.putExtra(EXTRA_URL_KEY, url)
            context.startActivity(starter)
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context) {
            // Forwards with the default empty address.
            launch(context)
        }
    }
}
