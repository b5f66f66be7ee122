/*
 * Runs a document camera screen: continuous capture with on-screen guidance, a manual countdown
 * capture, a quick quality check, then processing of the captured image into a TIFF file that the
 * user reviews, retakes or accepts. Control flows from onResume to configureCaptureScreen to
 * startContinuousCapture, which builds the capture experience from thresholds read in onCreate; a
 * captured image goes to onImageCaptured, then doQuickAnalysis, onAnalysisComplete,
 * startImageProcessing and finally the imageOut listener, which shows the processed result. The
 * companion Handler is created in initLibraries, and every delayed UI task goes through it, so
 * posts made before it exists are silently dropped. Capture messages are fetched from the
 * experience once, cached in fields and re-applied on each setup.
 */
package com.torlavel.cyvaren.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import analytics.AnalyticsEvent
import analytics.AnalyticsLog
import analytics.AnalyticsProvider
import app.res.AnimationIds
import app.res.DrawableIds
import statement.LayoutIds
import statement.StringIds
import statement.ViewIds
import app.util.AnimatorAdapter
import app.util.ExternalFileFactory
import app.util.ProgressDialogFactory
import app.util.SlideAnimator

import com.torlavel.cyvaren.TetragonView
import com.cyvaren.kmc.ken.engines.ImageProcessor
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings
import com.cyvaren.kmc.ken.engines.data.Image
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationEvent
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedEvent
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationFailedListener
import com.cyvaren.kmc.kui.uicontrols.CameraInitializationListener
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener
import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl
import com.cyvaren.kmc.kui.uicontrols.PageDetectionEvent
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener
import com.cyvaren.kmc.kui.uicontrols.captureanimations.CaptureMessage
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperience
import com.cyvaren.kmc.kui.uicontrols.captureanimations.DocumentCaptureExperienceCriteriaHolder
import com.cyvaren.kmc.kui.uicontrols.data.Flash
import com.cyvaren.kmc.kut.utilities.AppContextProvider
import com.cyvaren.kmc.kut.utilities.Licensing
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo
import com.cyvaren.kmc.kut.utilities.error.KmcException

import java.io.File

/**
 * Registers itself as the camera initialization, camera failure and page detection listener;
 * configureCaptureScreen and setUpCaptureExperience add these registrations, and
 * removeCaptureListeners removes the camera ones.
 */
class CyvarenActivity : AppCompatActivity(), CameraInitializationListener, CameraInitializationFailedListener, PageDetectionListener {
    /**
     * The ordinal indexes DocumentEdgeDetection.values() in createDetectionSettings.
     * configureCaptureScreen sets GPU on every resume, so ISG holds only until the first resume.
     */
    private var captureMode: CaptureMode = CaptureMode.ISG

    /**
     * The three tasks are held as fields so the same instance reaches removeCallbacks; a fresh
     * lambda would never match a pending post.
     */
    private val clearTetragonTask = Runnable { clearTetragonOnUiThread() }
    private val showGuideTask = Runnable { showGuideFrame() }
    private val showInstructionsTask = Runnable { restoreInstructionUi() }
    /**
     * Set true when processing starts and cleared on retake.
     */
    private var capturing: Boolean = false
    private var torchOn: Boolean = true

    private var analysisStartTime: Long = 0
    private var processStartTime: Long = 0
    private var captureTime: Long = 0

    /**
     * Defaults only; loadThresholds overwrites them in onCreate with the same fallback values.
     */
    private var pitchThreshold: Int = 7
    private var rollThreshold: Int = 7
    /**
     * A percentage that createDetectionSettings divides by 100, so 85 becomes 0.85 for both edge
     * thresholds.
     */
    private var offsetThreshold: Int = 85
    private var stabilityThreshold: Int = 95

    /**
     * Parsed by Color.parseColor in each coloured message setup; a string it cannot parse throws
     * IllegalArgumentException there.
     */
    private val themeColor = "#67a61f"

    private var progressDialog: ProgressDialog? = null
    /**
     * Taken from the "output" intent extra; its path becomes the processed file. When it is null,
     * a file from ExternalFileFactory is used instead.
     */
    private var outputUri: Uri? = null

    private var backButton: View? = null
    private var captureButton: View? = null
    private var guideText: TextView? = null
    private var guideFrame: FrameLayout? = null
    private var tetragonView: TetragonView? = null
    private var imageProcessor: ImageProcessor? = null
    private var imageCaptureView: ImageCaptureView? = null
    private var reviewControl: ImgReviewEditCntrl? = null
    private var captureExperience: DocumentCaptureExperience? = null
    /**
     * Cached message objects. destroyCaptureExperience nulls only the user instruction, zoom-in
     * and hold-steady ones, so those are fetched again from the next experience, while the rest
     * keep the objects fetched earlier.
     */
    private var userInstructionMessage: CaptureMessage? = null
    private var zoomInMessage: CaptureMessage? = null
    private var zoomOutMessage: CaptureMessage? = null
    private var centerMessage: CaptureMessage? = null
    private var capturedMessage: CaptureMessage? = null
    private var holdSteadyMessage: CaptureMessage? = null
    private var holdParallelMessage: CaptureMessage? = null
    private var rotateMessage: CaptureMessage? = null
    /**
     * Assigned in configureCaptureScreen before startContinuousCapture copies them into the
     * messages.
     */
    private var userInstructionText: String? = null
    private var moveCloserText: String? = null
    private var moveBackText: String? = null
    private var holdSteadyText: String? = null
    private var centerMessageText: String? = null
    private var holdParallelText: String? = null
    private var doneText: String? = null
    /**
     * Kept as one instance so onDestroy can unregister the same listener that setUpImageProcessing
     * added.
     */
    private val imageCapturedListener: ImageCapturedListener = ImageCapturedListener { event -> onImageCaptured(event) }
    /**
     * startImageProcessing adds this listener for each run. It removes itself first, so one run
     * delivers exactly one result.
     */
    private val imageOutListener: ImageProcessor.ImageOutListener = object : ImageProcessor.ImageOutListener {
        override fun imageOut(event: ImageProcessor.ImageOutEvent) {
            val processor = imageProcessor
            processor?.removeImageOutEventListener(this)
            try {
                // Re-enables the button that onImageCaptured disabled while the image was being
                // handled.
                findViewById<View>(ViewIds.nextButton).isEnabled = true
                val dialog = progressDialog

                dialog?.dismiss()
                // Replaces the raw capture in the review control with the processed image.
                showCapturedImage(event.image)
            } catch (e: java.lang.Exception) {
                Log.e("Cyvaren", "Exception", e)
                Toast.makeText(this@CyvarenActivity, "Unable to show the captured image", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Frees the review bitmap, then rebuilds the capture screen. onImageCaptured destroyed the
     * previous experience, so a new one is created. The torch is restored and the review panel
     * slides out.
     */
    private fun retakeImage() {
        try {
            AnalyticsProvider.getInstance()?.track(createLogContext().withAction("retake"))
        } catch (e: java.lang.Exception) {
            AnalyticsLog.error(e.message)
        }
        recycleReviewImage()
        configureCaptureScreen()
        updateTorchState()
        capturing = false
        val reviewView = findViewById<View>(ViewIds.reviewLayout)
        SlideAnimator.INSTANCE.slideOut(reviewView, null, 0)
    }

    /**
     * Called twice per capture: once with the raw image and once with the processed image. The
     * previous bitmap is cleared each time before the new image is set.
     */
    private fun showCapturedImage(image: Image) {
        try {
            recycleReviewImage()
            val control = reviewControl
            control?.image = image

            val reviewVisible = findViewById<View>(ViewIds.reviewLayout)
            // The slide-in runs only when the panel is hidden, so the second call for the
            // processed image does not replay the animation.
            if (reviewVisible.visibility != View.VISIBLE) {
                SlideAnimator.INSTANCE.slideIn(reviewVisible, null, 0, 300)
            }
        } catch (e: java.lang.Exception) {
            Log.e("Cyvaren", e.toString())
        }
    }

    /**
     * Does nothing until setUpCaptureExperience has created the experience. Each configure call
     * fetches its message once, styles it and hands it back.
     */
    private fun configureCaptureMessages() {
        if (captureExperience == null) return

        configureUserInstructionMessage()
        configureZoomInMessage(themeColor)
        configureHoldSteadyMessage(themeColor)
        configureCenterMessage(themeColor)
        configureCapturedMessage(themeColor)
        configureZoomOutMessage(themeColor)
        configureHoldParallelMessage(themeColor)

        if (rotateMessage == null) {
            rotateMessage = captureExperience?.rotateMessage
        }

        // Makes all cached messages visible after setup.
        showCaptureMessages()
    }

    /**
     * Follows the same pattern as the other coloured messages. The message is fetched only if not
     * cached; text, orientation, theme background and white text are applied; then it is set back
     * on the experience so the changes take effect.
     */
    private fun configureCapturedMessage(color: String) {
        if (capturedMessage == null) {
            capturedMessage = captureExperience?.capturedMessage
        }
        capturedMessage?.message = doneText
        capturedMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        capturedMessage?.backgroundColor = Color.parseColor(color)
        capturedMessage?.textColor = Color.WHITE
        captureExperience?.setCapturedMessage(capturedMessage)
    }


    private fun configureCenterMessage(color: String) {
        if (centerMessage == null) {
            centerMessage = captureExperience?.centerMessage
        }
        centerMessage?.message = centerMessageText
        centerMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        centerMessage?.backgroundColor = Color.parseColor(color)
        centerMessage?.textColor = Color.WHITE
        captureExperience?.setCenterMessage(centerMessage)
    }


    /**
     * Criteria are rebuilt from the current thresholds on every call. The experience is created
     * only when null, which is the case on first use and after destroyCaptureExperience. The !!
     * throws if the capture view was not found in onCreate.
     */
    private fun setUpCaptureExperience() {
        val criteria = createCriteriaHolder()

        if (captureExperience == null) {
            captureExperience = DocumentCaptureExperience(imageCaptureView!!)
        }

        captureExperience?.enableAnimationTutor(false)
        captureExperience?.addPageDetectionListener(this)
        captureExperience?.setGuidanceFrameColor(Color.WHITE)
        captureExperience?.setCaptureCriteria(criteria)
    }

    private fun configureHoldSteadyMessage(color: String) {
        if (holdSteadyMessage == null) {
            holdSteadyMessage = captureExperience?.holdSteadyMessage
        }
        holdSteadyMessage?.message = holdSteadyText
        holdSteadyMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        holdSteadyMessage?.backgroundColor = Color.parseColor(color)
        holdSteadyMessage?.textColor = Color.WHITE
        captureExperience?.setHoldSteadyMessage(holdSteadyMessage)
    }

    private fun configureHoldParallelMessage(color: String) {
        if (holdParallelMessage == null) {
            holdParallelMessage = captureExperience?.holdParallelMessage
        }
        holdParallelMessage?.message = holdParallelText
        holdParallelMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        holdParallelMessage?.backgroundColor = Color.parseColor(color)
        holdParallelMessage?.textColor = Color.WHITE
        captureExperience?.setHoldParallelMessage(holdParallelMessage)
    }

    /**
     * Order matters here: configureCaptureMessages returns early without an experience, so
     * setUpCaptureExperience must run first. Any failure to start is shown as a toast rather than
     * thrown.
     */
    private fun startContinuousCapture() {
        setUpCaptureExperience()
        configureCaptureMessages()

        try {
            captureExperience?.takePictureContinually()
        } catch (e: Throwable) {
            Toast.makeText(this@CyvarenActivity.applicationContext, "Capture exception: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the text and a size of 24 are set, so this message keeps the experience's own colours
     * and orientation.
     */
    private fun configureUserInstructionMessage() {
        if (userInstructionMessage == null) {
            userInstructionMessage = captureExperience?.userInstructionMessage
        }
        userInstructionMessage?.message = userInstructionText
        userInstructionMessage?.textSize = 24
        captureExperience?.setUserInstructionMessage(userInstructionMessage)
    }

    private fun configureZoomInMessage(color: String) {
        if (zoomInMessage == null) {
            zoomInMessage = captureExperience?.zoomInMessage
        }
        zoomInMessage?.message = moveCloserText
        zoomInMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        zoomInMessage?.backgroundColor = Color.parseColor(color)
        zoomInMessage?.textColor = Color.WHITE
        captureExperience?.setZoomInMessage(zoomInMessage)
    }

    private fun configureZoomOutMessage(color: String) {
        if (zoomOutMessage == null) {
            zoomOutMessage = captureExperience?.zoomOutMessage
        }
        zoomOutMessage?.message = moveBackText
        zoomOutMessage?.orientation = CaptureMessage.KUIMessageOrientation.UNKNOWN
        zoomOutMessage?.backgroundColor = Color.parseColor(color)
        zoomOutMessage?.textColor = Color.WHITE
        captureExperience?.setZoomOutMessage(zoomOutMessage)
    }

    /**
     * initLibraries runs before setContentView so the library context and the shared handler exist
     * before any view or scheduled task uses them. Thresholds are loaded here, before onResume
     * builds the capture criteria from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLibraries()
        setContentView(LayoutIds.cyvarenActivity)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        loadThresholds()

        if (intent != null && intent.extras != null) {
            outputUri = intent.extras?.getParcelable("output")
        }

        imageCaptureView = findViewById(ViewIds.imageCaptureView)
        reviewControl = findViewById(ViewIds.reviewControl)
        tetragonView = findViewById(ViewIds.tetragonView)
        captureButton = findViewById(ViewIds.captureButton)
        guideFrame = findViewById(ViewIds.guideFrame)
        guideText = findViewById(ViewIds.guideText)
        backButton = findViewById(ViewIds.backButton)

        // The capture screen itself is not started here; onResume does that, including on first
        // launch.
        setUpTorchButton()
        setUpClickListeners()

        setUpImageProcessing()
    }

    /**
     * Removes the capture listener, closes the progress dialog, frees the review bitmap and drops a pending guide task, so
     * nothing runs on this activity after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            imageCaptureView?.removeOnImageCapturedListener(imageCapturedListener)
            progressDialog?.dismiss()
            recycleReviewImage()
            cancelGuideDisplay()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Everything sits in one try block, so an exception in an earlier step skips the later
            // ones, including destroying the experience.
            destroyCaptureExperience()
            System.gc()
        } catch (e: java.lang.Exception) {
            Log.e("Cyvaren", e.toString())
        }
    }

    /**
     * Unregisters the camera listeners and cancels guide tasks; the capture experience object is
     * kept.
     */
    override fun onPause() {
        super.onPause()
        releaseCaptureOnPause()
    }

    /**
     * Rebuilds the capture screen on every resume, including the first one after onCreate.
     */
    override fun onResume() {
        super.onResume()
        resumeCaptureScreen()
    }

    /**
     * Draws the detected page outline and posts a clear after 2000 ms through the shared handler.
     * Nothing is drawn when the event has no bound or the view is missing.
     */
    override fun pageDetected(pageDetectionEvent: PageDetectionEvent) {
        val boundingRegion = pageDetectionEvent.bound
        if (boundingRegion != null && tetragonView != null) {
            tetragonView?.setPointsFromBoundingTetragon(boundingRegion)
            HandlerHelper.postDelayed(clearTetragonTask, 2000)
        }
    }

    /**
     * The declared order is what createDetectionSettings relies on: ISG picks index 0 of
     * DocumentEdgeDetection.values() and GPU picks index 1.
     */
    private enum class CaptureMode {
        ISG, GPU
    }

    /**
     * Runs at construction, before onCreate, so this tracking event is sent before the library
     * context is set. Failures are only printed.
     */
    init {
        try {
            AnalyticsProvider.getInstance()?.track(createLogContext())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The output listener is added before processImage so the result cannot be missed. Any
     * existing file at the output path is deleted first, then the processor is told to write TIFF
     * there.
     */
    private fun startImageProcessing() {
        processStartTime = System.currentTimeMillis()
        capturing = true

        imageProcessor?.addImageOutEventListener(imageOutListener)
        imageProcessor?.setProcessedImageMimeType(Image.ImageMimeType.MIMETYPE_TIFF)

        val outputImageFile: File

        if (outputUri != null) {
            outputImageFile = File(outputUri?.path)
        } else {
            outputImageFile = ExternalFileFactory(this).createFile("image", "tif")
        }

        if (outputImageFile.exists()) {
            outputImageFile.delete()
        }

        imageProcessor?.setProcessedImageRepresentation(Image.ImageRep.IMAGE_REP_BOTH)
        imageProcessor?.setProcessedImageFilePath(outputImageFile.absolutePath)

        try {
            // The configuration string is passed to the processor exactly as written.
            val settings = ImageProcessorConfiguration("_DoBackgroundSmoothing_UseLegacyProcessor_DeviceType_2_DocDimLarge_11.0_DocDimSmall_8.5_DoSkewCorrectionPage__DoSharpen_1__DoCropCorrection__DoBinarization__DoScaleBWImageToDPI_300_DoEnhancedBinarization__Do90DegreeRotation_4_LoadInlineSetting_[CSkewDetect.correct_illumination.Bool=0]")
            // Processes whatever image the review control holds, which is the raw capture set in
            // onImageCaptured.
            imageProcessor?.processImage(reviewControl?.image, settings)
        } catch (e: KmcException) {
            // No image will come out, so the listener goes and no progress dialog is shown.
            imageProcessor?.removeImageOutEventListener(imageOutListener)
            Toast.makeText(this, "Unable to process the captured image", Toast.LENGTH_SHORT).show()
            return
        }

        // Reached only when processImage did not throw; the imageOut listener or onDestroy
        // dismisses this dialog.
        progressDialog = ProgressDialogFactory.INSTANCE.createProgressDialog(this, "Please Wait...")
        progressDialog?.show()
    }

    /**
     * One ImageProcessor serves the whole activity. Its analysis listener is added once here,
     * while the output listener is added for each processing run.
     */
    private fun setUpImageProcessing() {
        imageCaptureView?.addOnImageCapturedListener(imageCapturedListener)
        imageProcessor = ImageProcessor()
        imageProcessor!!.addAnalysisCompleteEventListener { event -> onAnalysisComplete(event) }
    }

    private fun setUpTorchButton() {
        findViewById<View>(ViewIds.torchButton).setOnClickListener { view -> onTorchClick(view) }
    }

    private fun setUpClickListeners() {
        backButton?.setOnClickListener { view -> onBackClick(view) }
        captureButton?.setOnClickListener { view -> onCaptureClick(view) }
        findViewById<View>(ViewIds.retakeButton).setOnClickListener { view -> onRetakeClick(view) }
        findViewById<View>(ViewIds.nextButton).setOnClickListener { view -> onNextClick(view) }
    }

    private fun clearTetragon() {
        if (tetragonView != null) {
            tetragonView?.clearPoints()
        }
    }

    private fun loadThresholds() {
        pitchThreshold = getIntPreference("prefPitchThreshold", 7)
        rollThreshold = getIntPreference("prefRollThreshold", 7)
        offsetThreshold = getIntPreference("prefOffsetThreshold", 85)
        stabilityThreshold = getIntPreference("prefStabilityThreshold", 95)
    }

    /**
     * Opens a preferences file named after the key itself and reads that same key from it. Any
     * exception, such as a value stored under another type, leaves the default in place.
     */
    private fun getIntPreference(key: String, defaultValue: Int): Int {
        var value = defaultValue
        val preferences = this.getSharedPreferences(key, Context.MODE_PRIVATE)
        if (preferences != null) {
            try {
                value = preferences.getInt(key, defaultValue)
            } catch (e: java.lang.Exception) {
                // Leave with default value
            }

        }

        return value
    }

    /**
     * Hides all eight cached messages; a message never fetched is skipped by the null-safe call.
     */
    private fun hideCaptureMessages() {
        try {
            userInstructionMessage?.setVisibility(false)
            zoomInMessage?.setVisibility(false)
            holdSteadyMessage?.setVisibility(false)
            centerMessage?.setVisibility(false)
            capturedMessage?.setVisibility(false)
            zoomOutMessage?.setVisibility(false)
            holdParallelMessage?.setVisibility(false)
            rotateMessage?.setVisibility(false)
        } catch (e: java.lang.Exception) {
            Log.e("Cyvaren", e.toString())
        }
    }

    /**
     * Runs 10 s after configureCaptureScreen and reveals the manual capture button, which starts
     * INVISIBLE. It hides the automatic messages while the guide plays.
     */
    private fun showGuideFrame() {
        captureButton?.visibility = View.VISIBLE
        hideCaptureMessages()
        showGuide()
    }

    /**
     * Removing the pending restore task stops it from re-showing messages after the guide has been
     * hidden another way.
     */
    private fun hideGuide() {
        HandlerHelper.removeCallbacks(showInstructionsTask)
        guideFrame?.clearAnimation()
        guideFrame?.visibility = View.GONE
        guideText?.clearFocus()
    }

    /**
     * Picks the portrait or landscape animation from isPortrait. It moves accessibility focus to
     * the guide text so it is announced. After 10 s, restoreInstructionUi hides the guide and
     * brings the messages back.
     */
    private fun showGuide() {
        val guideAnimationId = if (isPortrait()) AnimationIds.guidePortrait else AnimationIds.guideLandscape
        val animation = AnimationUtils.loadAnimation(this, guideAnimationId)
        guideFrame?.visibility = View.VISIBLE
        guideFrame?.startAnimation(animation)
        guideText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        guideText?.requestFocus()

        HandlerHelper.postDelayed(showInstructionsTask, 10000)
    }

    private fun restoreInstructionUi() {
        showCaptureMessages()
        hideGuide()
    }

    private fun scheduleGuideDisplay() {
        HandlerHelper.postDelayed(showGuideTask, 10000)
    }

    /**
     * Uses the capture button as an ImageView showing the countdown frames. The 300 ms duration on
     * the set applies to each child animator, so 1 to 6 runs for 300 ms, then 6 to 1 for 300 ms,
     * and the picture is forced after about 600 ms.
     */
    private fun runCountdownAndCapture() {
        val timerView = findViewById<ImageView>(ViewIds.captureButton)

        val countDownAnimator = ValueAnimator.ofInt(1, 6)
        countDownAnimator.addUpdateListener { animation ->
            val resourceId = when (animation.animatedValue as Int) {
                1 -> DrawableIds.countdown1
                2 -> DrawableIds.countdown2
                3 -> DrawableIds.countdown3
                4 -> DrawableIds.countdown4
                5 -> DrawableIds.countdown5
                6 -> DrawableIds.countdown6
                else -> -1
            }

            // ofInt only yields values from 1 to 6, so the -1 branch just guards the resource
            // lookup.
            if (resourceId != -1) {
                timerView.setImageResource(resourceId)
            }
        }

        val countUpAnimator = ValueAnimator.ofInt(6, 1)
        countUpAnimator.addUpdateListener { animation ->
            val resourceId = when (animation.animatedValue as Int) {
                1 -> DrawableIds.countdown1
                2 -> DrawableIds.countdown2
                3 -> DrawableIds.countdown3
                4 -> DrawableIds.countdown4
                5 -> DrawableIds.countdown5
                6 -> DrawableIds.countdown6
                else -> -1
            }

            if (resourceId != -1) {
                timerView.setImageResource(resourceId)
            }
        }

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val view = imageCaptureView
                view?.forceTakePicture()
            }
        })

        animatorSet.duration = 300
        // countDownAnimator (1 to 6) plays first, then countUpAnimator (6 to 1).
        animatorSet.play(countUpAnimator).after(countDownAnimator)
        animatorSet.start()
    }

    private fun cancelGuideDisplay() {
        HandlerHelper.removeCallbacks(showGuideTask)
    }

    /**
     * Clears the bitmap of the current review image while the control still holds the Image
     * object. Callers then set a new image or rebuild the screen.
     */
    private fun recycleReviewImage() {
        if (reviewControl != null && reviewControl!!.image != null) {
            val image = reviewControl?.image
            image?.imageClearBitmap()

            System.gc()
        }
    }

    /**
     * Uses the system display metrics rather than the activity window. Equal width and height
     * count as landscape.
     */
    fun isPortrait(): Boolean {
        val metrics = Resources.getSystem().displayMetrics
        return metrics.heightPixels > metrics.widthPixels
    }

    /**
     * Both edge thresholds come from the preference percentage, so 85 gives 0.85. Edge detection
     * follows captureMode: GPU selects values()[1].
     */
    private fun createDetectionSettings(): DocumentDetectionSettings {
        val settings = DocumentDetectionSettings()
        settings.targetFramePaddingPercent = 9.0
        settings.maxFillFraction = 1.1
        settings.maxSkewAngle = 10.0
        settings.toleranceFraction = 0.15
        settings.targetFrameAspectRatio = 0.0
        settings.minFillFraction = 0.0
        settings.shortEdgeThreshold = offsetThreshold / 100.0
        settings.longEdgeThreshold = offsetThreshold / 100.0
        settings.edgeDetection = DocumentDetectionSettings.DocumentEdgeDetection.values()[captureMode.ordinal]

        return settings
    }

    /**
     * Enables the stability, pitch, roll, focus and page detection checks, using the thresholds
     * loaded from preferences.
     */
    private fun createCriteriaHolder(): DocumentCaptureExperienceCriteriaHolder {
        val holder = DocumentCaptureExperienceCriteriaHolder()
        holder.setDetectionSettings(createDetectionSettings())
        holder.setStabilityThresholdEnabled(true)
        holder.setStabilityThreshold(stabilityThreshold)
        holder.setPitchThresholdEnabled(true)
        holder.setPitchThreshold(pitchThreshold)
        holder.setRollThresholdEnabled(true)
        holder.setRollThreshold(rollThreshold)
        holder.setFocusEnabled(true)
        holder.setPageDetectionEnabled(true)
        return holder
    }

    /**
     * hideGuide also cancels the pending restore task, so after this call neither delayed guide
     * task can fire.
     */
    private fun removeCaptureListeners() {
        cancelGuideDisplay()
        hideGuide()

        if (imageCaptureView != null) {
            imageCaptureView?.removeCameraInitializationListener(this)
            imageCaptureView?.removeCameraInitializationFailedListener(this)
        }
    }

    /**
     * Drops three cached messages and destroys the experience. The next setUpCaptureExperience
     * call then creates a fresh one.
     */
    private fun destroyCaptureExperience() {
        try {
            userInstructionMessage = null
            zoomInMessage = null
            holdSteadyMessage = null

            if (captureExperience != null) {
                captureExperience?.destroy()
                captureExperience = null
            }
        } catch (e: java.lang.Exception) {
            Log.e("Cyvaren", e.toString())
        }
    }

    /**
     * onResume already runs on the UI thread, where runOnUiThread executes the block immediately.
     */
    private fun resumeCaptureScreen() {
        runOnUiThread { configureCaptureScreenOnUi() }
    }

    private fun configureCaptureScreenOnUi() {
        configureCaptureScreen()
    }

    /**
     * Shared by resume and retake. The capture button stays hidden but clickable until the guide
     * shows it 10 s later. Message texts are set before startContinuousCapture reads them, and
     * camera listeners are added here and removed on pause.
     */
    private fun configureCaptureScreen() {
        captureButton?.visibility = View.INVISIBLE
        captureButton?.isClickable = true

        captureMode = CaptureMode.GPU

        userInstructionText = ""
        moveCloserText = "Move Closer"
        moveBackText = "Move Back"
        centerMessageText = "Center document"
        doneText = "Done!"
        holdSteadyText = "Hold Steady"
        holdParallelText = "Hold Parallel"

        imageCaptureView?.addCameraInitializationListener(this)
        imageCaptureView?.addCameraInitializationFailedListener(this)

        backButton?.visibility = View.VISIBLE

        startContinuousCapture()

        scheduleGuideDisplay()
    }

    private fun releaseCaptureOnPause() {
        runOnUiThread { removeCaptureListenersOnUi() }
    }

    private fun removeCaptureListenersOnUi() {
        removeCaptureListeners()
    }

    /**
     * Called after each capture so continuous capture stops during review; retakeImage builds a
     * new experience afterwards.
     */
    private fun resetCaptureExperience() {
        removeCaptureListeners()
        destroyCaptureExperience()
    }

    /**
     * Falls back to the string resource when the cause message is null, empty or the literal
     * "null" in any case. The activity then finishes.
     */
    override fun onCameraInitializationFailed(cameraInitializationFailedEvent: CameraInitializationFailedEvent) {
        val msg = cameraInitializationFailedEvent.cause.message
        Toast.makeText(this, if (isEmptyOrNull(msg)) this@CyvarenActivity.resources.getString(StringIds.cameraError) else msg, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * When the torch is supported, shows the icon, switches the torch on and records torchOn as
     * true. Otherwise it hides the torch button and records torchOn as false. Runs after camera
     * setup and on retake.
     */
    private fun updateTorchState() {
        if (imageCaptureView != null && imageCaptureView!!.isFlashSupported(Flash.TORCH)) {
            val torchButtonView = findViewById<ImageView>(ViewIds.torchIcon)
            torchButtonView.setImageResource(DrawableIds.torchOn)
            imageCaptureView?.setFlash(Flash.TORCH)
            torchOn = true
            torchButtonView.visibility = View.VISIBLE
            if (imageCaptureView == null) return
            imageCaptureView!!.setFlash(Flash.TORCH)
        } else {
            findViewById<View>(ViewIds.torchButton).visibility = View.GONE
            torchOn = false
        }
    }

    /**
     * Only the CAMERA_VIEW_CREATED status acts; every other initialization status is ignored.
     */
    override fun onCameraInitialized(cameraInitializationEvent: CameraInitializationEvent) {
        if (cameraInitializationEvent.cameraInitStatus != CameraInitializationEvent.CameraInitStatus.CAMERA_VIEW_CREATED) return

        updateTorchState()
        imageCaptureView?.setUseVideoFrame(false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCaptureClick(view: View) {
        runCountdownAndCapture()
        // Blocks a second countdown while one runs; configureCaptureScreen makes the button
        // clickable again.
        captureButton?.isClickable = false
    }

    private fun onRetakeClick(view: View) {
        // Clears through the handler, so the outline goes only if initLibraries created it.
        HandlerHelper.post(clearTetragonTask)
        hideCaptureMessages()
        retakeImage()
    }

    private fun onNextClick(view: View) {
        try {
            AnalyticsProvider.getInstance()?.track(createLogContext().withAction("nextButtonClick"))
        } catch (e: java.lang.Exception) {
            AnalyticsLog.error(e.message)
        }
        // Returns RESULT_OK with no data intent; the processed file sits at the output URI path or
        // the generated file.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Any status other than KMC_SUCCESS does nothing, leaving the raw image shown and the next
     * button disabled. Because the flags are combined with `or`, any one of blurry, glare,
     * oversaturated or undersaturated being true blocks processing; for example, undersaturated
     * alone gives a toast.
     */
    private fun onAnalysisComplete(event: ImageProcessor.AnalysisCompleteEvent) {
        val status = event.status
        if (status == ErrorInfo.KMC_SUCCESS) {
            val quickAnalysisFeedback = event.image.imageQuickAnalysisFeedBack
            val overxposed = quickAnalysisFeedback.isBlurry or quickAnalysisFeedback.isGlareDetected or quickAnalysisFeedback.isOversaturated
            val underExposed = quickAnalysisFeedback.isUndersaturated or overxposed

            if (underExposed) {
                Toast.makeText(this@CyvarenActivity.applicationContext, "The image is blurry, please Retake the image.", Toast.LENGTH_LONG).show()
            } else {
                startImageProcessing()
            }
        }
    }

    /**
     * The flag flips before the views are updated, so if a view lookup fails, torchOn still holds
     * the new state while the flash does not.
     */
    private fun onTorchClick(view: View) {
        torchOn = !torchOn
        try {
            AnalyticsProvider.getInstance()?.track(createLogContext().withAction("torch"))
        } catch (e: java.lang.Exception) {
            AnalyticsLog.error(e.message)
        }
        try {
            val torchButtonView = findViewById<View>(ViewIds.torchIcon) as ImageView
            val torchTextView = findViewById<View>(ViewIds.torchText) as TextView
            if (torchOn) {
                torchButtonView.setImageResource(DrawableIds.torchOn)
                imageCaptureView?.setFlash(Flash.TORCH)
                torchTextView.setText(StringIds.torchOn)
            } else {
                torchButtonView.setImageResource(DrawableIds.torchOff)
                imageCaptureView?.setFlash(Flash.OFF)
                torchTextView.setText(StringIds.torchOff)
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(this@CyvarenActivity, e.message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The shared handler posts this from the delayed task; runOnUiThread ensures the view is
     * touched on the UI thread.
     */
    private fun clearTetragonOnUiThread() {
        runOnUiThread { clearTetragon() }
    }

    /**
     * Turns the flash off and disables the next button until processing finishes. Quick analysis
     * reports asynchronously through onAnalysisComplete, while the raw image is shown right away.
     */
    private fun onImageCaptured(imageCaptured: ImageCapturedEvent) {
        imageCaptureView?.setFlash(Flash.OFF)
        captureTime = System.currentTimeMillis()
        findViewById<View>(ViewIds.nextButton).isEnabled = false

        try {
            analysisStartTime = System.currentTimeMillis()
            imageProcessor?.doQuickAnalysis(imageCaptured.image, false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val capturedImage = imageCaptured.image
        showCapturedImage(capturedImage)
        // The experience is torn down after the raw image is handed to the review control.
        runOnUiThread { resetCaptureExperience() }
    }

    /**
     * The Handler is built with no argument, so it binds to the calling UI thread's looper. Each
     * onCreate replaces the shared one. The license is set before any capture object is created.
     * An exception is only logged, which can leave the handler unset.
     */
    private fun initLibraries() {
        try {
            AppContextProvider.setContext(applicationContext)

            handler = Handler()
            Licensing.setMobileSDKLicense("YOUR_MOBILE_SDK_LICENSE")
        } catch (e: java.lang.Exception) {
            val message = e.message ?: ""
            Log.e("Cyvaren", message)
        }

    }

    private fun showCaptureMessages() {
        try {
            userInstructionMessage?.setVisibility(true)
            zoomInMessage?.setVisibility(true)
            holdSteadyMessage?.setVisibility(true)
            centerMessage?.setVisibility(true)
            capturedMessage?.setVisibility(true)
            zoomOutMessage?.setVisibility(true)
            holdParallelMessage?.setVisibility(true)
            rotateMessage?.setVisibility(true)
        } catch (e: java.lang.Exception) {
            Log.e("Cyvaren", e.toString())
        }

    }

    private fun createLogContext(): AnalyticsEvent {
        return AnalyticsEvent("Cyvaren", "Cyvaren Camera")
    }

    /**
     * Also true for "NULL" or "Null"; a blank string such as " " returns false.
     */
    fun isEmptyOrNull(text: String?): Boolean {
        return text == null ||
                text.isEmpty() ||
                text.equals("null", true)
    }

    // Shared handler used to schedule UI tasks; created in initLibraries().
    companion object HandlerHelper {
        private var handler: Handler? = null

        @Synchronized
        fun post(r: Runnable) {
            val h = handler
            h?.post(r)
        }

        @Synchronized
        fun postDelayed(r: Runnable, i: Int) {
            // The Int delay is widened to Long for Handler.postDelayed; 2000 means 2000 ms.
            val h = handler
            h?.postDelayed(r, i.toLong())
        }

        @Synchronized
        fun removeCallbacks(r: Runnable) {
            val h = handler
            h?.removeCallbacks(r)
        }
    }
}
