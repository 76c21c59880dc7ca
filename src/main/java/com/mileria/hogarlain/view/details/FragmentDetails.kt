/*
 * Shows one mod's title and HTML description, and moves a single button through download, unpack,
 * install and launch stages, choosing each by the button's current label. The selected mod, the
 * chosen file, the download path and the downloading flag live in the shared DownloadState object,
 * which other screens and this one read and write. A real download is registered in the shared
 * DownloadRegistry, runs on the download service's executor and reports into the same progress
 * bar. The unpack and install stages only advance that bar on coroutine timers. Non-subscribers
 * see a banner ad, and the paywall opens before download, unpack and install.
 */
package com.mileria.hogarlain.view.details

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import rating.RatingStore
import com.mileria.hogarlain.Application
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.random.Random
import kotlin.random.nextInt
import kotlin.random.nextLong

import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import queue.DownloadRegistry
import queue.DownloadRunnable

import minesoft.cities.R

import org.sufficientlysecure.htmltextview.HtmlTextView
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

import ads.AdLoadListener
import ads.LayoutAdListener
import ads.PaywallLauncher

import util.AdCooldown

import billing.BillingManager
import billing.SubscriptionStatus

import u.ModItem

import banner.BannerAd

import state.DownloadState

import listener.DownloadListener
import core.DownloadService
import request.CancelTask
import request.DownloadRequest
import request.DownloadTask
import utils.DownloadPaths
import utils.ResultNotifier

/**
 * Every view field is bound in onViewCreated and must be set before any other method here uses it.
 */
class FragmentDetails : Fragment() {

    /**
     * Parent of every timer coroutine started by the imitate methods; onDestroy cancels it so no
     * step runs after the fragment is gone.
     */
    private val job = Job()
    private lateinit var textViewModTitle: TextView
    private lateinit var htmlTextViewDescription: HtmlTextView
    private lateinit var buttonInstall: MaterialButton
    private lateinit var imageViewCancel: ImageView
    internal lateinit var progressBarInstall: ProgressBar
    private lateinit var textViewStatus: TextView

    companion object {
        /**
         * Inclusive bounds for how many steps one simulated stage is split into.
         */
        private val PROCESS_SECTIONS_RANGE = 20..50
        /**
         * Inclusive bounds, in milliseconds, for the total length of one simulated stage.
         */
        private val PROCESS_DURATION_RANGE_MILLISECONDS = 800L..6000L
    }

    private fun attachFileListener() {
        // Starts the download when another destination posts true under shouldDownload on this
        // back stack entry; observing with viewLifecycleOwner ends the observation when the view
        // is destroyed.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("shouldDownload")
            ?.observe(viewLifecycleOwner) { shouldDownload ->
                if (shouldDownload) {
                    // A repeated true value does nothing while a download runs or when no file has
                    // been chosen, so it cannot queue a second task.
                    if (!DownloadState.downloading && DownloadState.pendingFile != null) {
                        downloadFile()
                        DownloadState.shouldDownload = false
                    }
                }
            }
    }

    internal fun askRatingIfNecessary() {
        // Pre-increments the stored counter, so the dialog opens on every second call: counts 1
        // and 3 skip it, while 2 and 4 navigate to the rating dialog.
        val counter = ++RatingStore.requestCounter
        if (counter % 2 == 0) {
            findNavController().navigate(R.id.action_fragmentDetails_to_ratingDialog)
        }
    }

    private fun continueWithMod(modInfo: ModItem) {
        textViewModTitle.text = modInfo.title
        htmlTextViewDescription.isClickable = false
        // Returning true marks each link click as handled, so links in the description are not
        // followed.
        htmlTextViewDescription.setOnClickATagListener { view, spannedText, href -> true }
        htmlTextViewDescription.setHtml(modInfo.description, HtmlHttpImageGetter(htmlTextViewDescription))
        imageViewCancel.setOnClickListener { findNavController().navigate(R.id.action_fragmentDetails_to_fragmentCatalog) }

        // Only a premium mod without an active subscription gets the subscription label and purple
        // tint; the click handler later dispatches on that label.
        if (modInfo.premium) {
            if (BillingManager.subscriptionStatus.value != SubscriptionStatus.ACTIVE) {
                buttonInstall.setText(R.string.need_subscription)
                buttonInstall.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                                Application.instance.resources,
                                R.color.purple,
                                null
                        )
                )
            }
        }

        // The click listener is attached after the label is chosen, because it acts on whatever
        // text the button shows.
        setOnInstallClickListener()
        attachFileListener()
    }

    /**
     * Requires DownloadState.pendingFile to be non-null, or the !! below throws. It sets the
     * downloading flag first so attachFileListener cannot start a second run.
     */
    private fun downloadFile() {
        DownloadState.downloading = true
        val pendingFile = DownloadState.pendingFile!!
        // Kept in shared state because importChosenFile rebuilds the file's location from it.
        DownloadState.downloadPath = getDownloadPath()

        updateProgress(0)
        showProgress()

        val request = DownloadRequest(pendingFile.url, DownloadState.downloadPath, pendingFile.name)

        val task = DownloadTask(request)
        task.setOnStartOrResumeListener {
        }
        task.setOnPauseListener {
        }
        task.setOnProgressListener { progress ->
            val fraction = progress.currentBytes.toFloat() / progress.totalBytes
            updateProgress((fraction * progressBarInstall.max).toInt())
        }
        task.setOnDownloadListener(object : DownloadListener {
            // On completion the button comes back labeled unpack, which is the next stage in the
            // click handler.
            override fun onComplete() {
                showButton()
                showUnpackButton()
            }

            override fun onError() {

            }
        })

        // the task id is derived from the MD5 of url, directory and file name
        val key = task.url + File.separator + task.dirPath + File.separator + task.fileName
        // The UTF-8 bytes of the joined key are hashed, and the checked exceptions are rethrown as
        // unchecked ones.
        val digest = try {
            MessageDigest.getInstance("MD5").digest(key.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }
        // Writes two lowercase hex digits per byte. Masking with 0xff turns a byte of -1 into 255,
        // written ff, and a value below 16, such as 5, gets a leading zero to give 05.
        val hex = StringBuilder(digest.size * 2)
        for (byte in digest) {
            val value = byte.toInt() and 0xff
            if (value < 16) {
                hex.append("0")
            }
            hex.append(Integer.toHexString(value))
        }
        // The String hash of the hex text becomes the integer registry key, so the same url,
        // directory and name give the same id.
        task.downloadId = hex.toString().hashCode()

        val registry = DownloadRegistry.getInstance()
        // Registering the task before it is submitted lets onDestroy find and cancel it while it
        // runs.
        registry.tasks.put(task.downloadId, task)
        task.status = 1
        task.sequenceNumber = registry.sequence.incrementAndGet()
        // The future is kept on the task so onDestroy can cancel it with interruption.
        task.future = DownloadService.getInstance().executors.downloadExecutor.submit(DownloadRunnable(task))
    }

    /**
     * On API 30 and above the result is a hogarlain folder in the public Downloads directory.
     * Below that it is the app-specific external Downloads directory, whose lookup is forced
     * non-null with !!.
     */
    private fun getDownloadPath(): String {
        val sdkVersion = Build.VERSION.SDK_INT

        val filePath = if (sdkVersion >= Build.VERSION_CODES.R) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        } else {
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        }

        return if (sdkVersion >= Build.VERSION_CODES.R) {
            val fileParent = File(filePath, "hogarlain")
            // An existing folder is deleted with all its contents and then recreated, so each
            // download starts in an empty folder.
            if (fileParent.exists()) {
                fileParent.deleteRecursively()
                fileParent.mkdir()
            } else {
                fileParent.mkdir()
            }

            // prevent from scanning our files
            val nomedia = File(fileParent, ".nomedia")
                nomedia.createNewFile()
            fileParent.path
        } else {
            filePath
        }
    }

    /**
     * Each call draws a fresh random length and step count, waits one interval and adds one step,
     * then calls itself until the bar reaches its max. For example, 3000 ms over 30 steps with a
     * max of 100 waits 100 ms and adds 3. Because the values are redrawn on every call, both the
     * wait and the increment change from step to step.
     */
    internal fun imitateInstallingProcess() {
        val processDuration = Random.nextLong(PROCESS_DURATION_RANGE_MILLISECONDS)
        val processSectionsCount = Random.nextInt(PROCESS_SECTIONS_RANGE)
        val processInterval = processDuration / processSectionsCount
        val sectionUpdateProgressValue = progressBarInstall.max / processSectionsCount
        // The scope shares job, so cancelling it stops the chain; the delay runs on IO and only
        // the view updates switch back to Main.
        CoroutineScope(Main + job).launch(IO) {
            delay(processInterval)
            withContext(Main) {
                updateProgress(progressBarInstall.progress + sectionUpdateProgressValue)

                if (progressBarInstall.progress < progressBarInstall.max)
                    imitateInstallingProcess()
                else {

                    // Once the bar is full, the rating dialog may open and the button returns
                    // labeled launch.
                    askRatingIfNecessary()

                    showLaunchButton()
                    showButton()
                }
            }
        }
    }

    /**
     * Runs the same timed chain as imitateInstallingProcess, but when the bar fills it relabels
     * the button install, the stage after unpack.
     */
    internal fun imitateUnpackingProcess() {
        val processDuration = Random.nextLong(PROCESS_DURATION_RANGE_MILLISECONDS)
        val processSectionsCount = Random.nextInt(PROCESS_SECTIONS_RANGE)
        val processInterval = processDuration / processSectionsCount
        val sectionUpdateProgressValue = progressBarInstall.max / processSectionsCount
        CoroutineScope(Main + job).launch(IO) {
            delay(processInterval)
            withContext(Main) {
                updateProgress(progressBarInstall.progress + sectionUpdateProgressValue)

                if (progressBarInstall.progress < progressBarInstall.max)
                    imitateUnpackingProcess()
                else {
                    showInstallButton()
                    showButton()
                }
            }
        }
    }

    /**
     * Needs pendingFile to still be set. The file is shared through the FileProvider authority as
     * a content URI, and read permission is granted to whichever app receives the intent.
     */
    private fun importChosenFile() {
        val downloadPath = DownloadState.downloadPath
        val pendingFile = DownloadState.pendingFile!!
        val fileName = pendingFile.name

        val resultIntent = Intent(Intent.ACTION_VIEW)
        val contentUri = FileProvider.getUriForFile(
                requireContext(),
                "minesoft.cities.provider",
                File(downloadPath, fileName)
        )
        resultIntent.type = ".mcpack"
        resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        resultIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        // The MIME type comes from the URI's extension, and setDataAndType replaces the type set
        // above, falling back to text/plain when the extension is unknown.
        val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(contentUri.toString()))
        resultIntent.setDataAndType(contentUri, mimeType ?: "text/plain")
        // Limiting the intent to one fixed package means the chooser only offers that app.
        resultIntent.setPackage("com.mojang.minecraftpe")

        val chooser = Intent.createChooser(resultIntent, "Open with")

        requireContext().startActivity(chooser)
    }

    private fun requestPermissions() {
        // Asks for read and then write access as two separate requests, both using request code 1.
        ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                1
        )
        ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
        )
    }

    /**
     * Restores the idle look, the reverse of showProgress.
     */
    internal fun showButton() {
        buttonInstall.visibility = View.VISIBLE
        progressBarInstall.visibility = View.GONE
        textViewStatus.visibility = View.GONE
    }

    private fun showProgress() {
        buttonInstall.visibility = View.GONE
        progressBarInstall.visibility = View.VISIBLE
        textViewStatus.visibility = View.VISIBLE
    }

    internal fun updateProgress(progress: Int) {
        progressBarInstall.progress = progress
        // The status text repeats the value passed in, followed by a percent sign.
        textViewStatus.text = "$progress%"
    }

    override fun onDestroy() {
        // Cancels every task in the shared registry, not only the ones started here. Each task is
        // marked cancelled and its future is interrupted, then a cancel callback and a result
        // notice for its temp path are posted before it is removed.
        val registry = DownloadRegistry.getInstance()
        for (entry in registry.tasks.entries) {
            val task = entry.value
            if (task != null) {
                task.status = DownloadTask.CANCELLED
                task.future?.cancel(true)
                DownloadService.getInstance().executors.callbackExecutor.execute(CancelTask(task))
                val tempPath = DownloadPaths.getTempPath(task.dirPath, task.fileName)
                DownloadService.getInstance().executors.backgroundExecutor.execute(ResultNotifier(task.downloadId, tempPath))
                registry.tasks.remove(task.downloadId)
            }
        }
        // Resetting the shared state lets a later details screen start a fresh download.
        DownloadState.downloading = false
        DownloadState.pendingFile = null
        job.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bannerLayout = view.findViewById<FrameLayout>(R.id.bannerLayout)
        textViewModTitle = view.findViewById(R.id.textViewDetailsModName)
        htmlTextViewDescription = view.findViewById(R.id.htmlTextViewDetails)
        imageViewCancel = view.findViewById(R.id.imageViewDetailsCancel)
        buttonInstall = view.findViewById(R.id.buttonDetailsDownload)
        progressBarInstall  = view.findViewById(R.id.progressBarInstall)
        textViewStatus = view.findViewById(R.id.textViewDetailsStatus)

        val modInfo = DownloadState.selectedMod
        if (modInfo == null) {
            // With no mod selected the screen pops itself off the back stack, and only while the
            // fragment is added.
            if (isAdded) findNavController().popBackStack()
        } else {
            continueWithMod(modInfo)

            val activity = requireActivity()
            // Only non-subscribers get a banner; its load listener and a global-layout listener
            // both receive the activity and bannerLayout.
            if (BillingManager.subscriptionStatus.value != SubscriptionStatus.ACTIVE) {
                val cooldown = AdCooldown()

                val ad = BannerAd(activity)
                bannerLayout.addView(ad)

                ad.setAdListener(AdLoadListener(activity, bannerLayout))
                bannerLayout.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutAdListener(cooldown, ad, activity, bannerLayout)
                )
            }
        }
    }

    private fun setOnInstallClickListener() {
        buttonInstall.setOnClickListener { view ->
            val text = (view as MaterialButton).text
            if (text == getString(R.string.need_subscription)) {
                findNavController().navigate(R.id.fragmentPremium)
            } else if (text == getString(R.string.download)) {
                // The permission request runs only when both read and write are denied. Otherwise
                // the file dialog opens, and its result comes back through attachFileListener.
                if (ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                                requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions()
                } else {
                    PaywallLauncher.open(requireActivity())

                    findNavController().navigate(R.id.dialogFiles)
                }
            } else if (text == getString(R.string.unpack)) {
                PaywallLauncher.open(requireActivity())

                // Resets the bar to 0 before the timed chain starts, so each stage fills from
                // empty.
                updateProgress(0)
                showProgress()
                imitateUnpackingProcess()
            } else if (text == getString(R.string.install)) {
                PaywallLauncher.open(requireActivity())

                updateProgress(0)
                showProgress()
                imitateInstallingProcess()
            } else if (text == getString(R.string.launch)) {
                // Clears the downloading flag before handing the file to another app.
                DownloadState.downloading = false
                importChosenFile()
            }
        }
    }

    /**
     * Each relabel sets which branch the next click in setOnInstallClickListener runs.
     */
    internal fun showInstallButton() {
        buttonInstall.text = getString(R.string.install)
    }

    internal fun showLaunchButton() {
        buttonInstall.text = getString(R.string.launch)
    }

    private fun showUnpackButton() {
        buttonInstall.text = getString(R.string.unpack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout; the views are bound later in onViewCreated.
        return inflater.inflate(R.layout.details_screen, container, false)
    }
}
