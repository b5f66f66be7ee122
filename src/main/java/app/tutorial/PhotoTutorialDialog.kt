/*
 * Shows a four-page photo tutorial as a full-width dialog fragment, paging through tip text and
 * images with a ViewPager and reporting the outcome to an optional Listener. onCreate builds the
 * DeviceHelper that onCreateView, onActivityCreated and the pager adapter all read with !!, so it
 * must come first. onCreateDialog installs the back-key handler, and onCreateView wires the
 * buttons and the adapter. On each page change the inner adapter resizes the four indicator views
 * and slides the done button; on the last page it also writes the preference that later unhides
 * the skip button.
 */
package app.tutorial

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.res.DrawableIds
import statement.LayoutIds
import statement.StringIds
import statement.StyleIds
import statement.ViewIds
import app.util.DeviceHelper
import app.util.SlideAnimator

class PhotoTutorialDialog : DialogFragment {

    // Set for both constructors, since the system recreates the dialog through the one without a listener.
    private val preferenceKey: String = "first-time-photo-tutorial" + "_" + "userName"

    /**
     * Used when the system recreates the fragment. The listener then stays null, so every callback
     * below is null-guarded.
     */
    constructor()

    constructor(listener: Listener) {
        this.listener = listener
    }

    /**
     * Receives onCancel from the cancel button or the back key, and onFinish from the skip button,
     * the done button, or Next on the last page.
     */
    interface Listener {
        fun onCancel()
        fun onFinish()
    }

    /**
     * Created in onCreate and dereferenced with !! everywhere after it, with a public getter and a
     * private setter.
     */
    var prefsHelper: DeviceHelper? = null
        private set

    private var listener: Listener? = null

    private val adapter = TutorialPagerAdapter()

    private lateinit var rootView: View
    private lateinit var viewPager: ViewPager

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismiss()
    }

    private fun onFinishClicked(view: View) {
        if (listener != null) {
            listener!!.onFinish()
        }
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        if (listener != null) {
            listener!!.onFinish()
        }
        dismiss()
    }

    /**
     * Pages 0 through 2 advance by one; on page 3, the last of the adapter's four, Next finishes
     * instead. For example, index 2 moves to 3, while index 3 calls onFinish and dismisses.
     */
    private fun onNextClicked(view: View) {
        val index = viewPager.currentItem
        if (index < 3) {
            viewPager.setCurrentItem(index + 1)
        } else {
            if (listener != null) {
                listener!!.onFinish()
            }
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to the full screen width and to the screen height minus 24 dp. The
        // transparent background means only the inflated layout is visible.
        val width = prefsHelper!!.screenWidth
        val height = prefsHelper!!.screenHeight
        dialog!!.window!!.setLayout(width, height - prefsHelper!!.dpToPx(24.0))
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Outside touches are ignored, but back still cancels, and that key is routed through
        // onKeyPressed.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Must exist before onCreateView and onActivityCreated, which run after onCreate and
        // dereference it.
        prefsHelper = DeviceHelper(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        val params = window.attributes
        // Assigns the enter/exit animation style to the window attributes before the dialog is
        // shown.
        params.windowAnimations = StyleIds.dialogAnimation
        dialog.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
            onKeyPressed(
                dialog,
                keyCode,
                event
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature has to be removed before the content view is attached to the dialog
        // window.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = inflater.inflate(LayoutIds.tipsDialog, container)

        val closeButton = rootView.findViewById<View>(ViewIds.cancelButton)
        closeButton.setOnClickListener { view: View -> onCancelClicked(view) }
        val finishButton = rootView.findViewById<View>(ViewIds.skipButton)
        // Skipping is only offered once the tutorial has been seen to the end
        if (prefsHelper!!.getBooleanPref(preferenceKey, true)) {
            // The preference defaults to true, so the first showing hides Skip. setPrimaryItem
            // writes false once page 3 is reached.
            finishButton.visibility = View.GONE
        }
        finishButton.setOnClickListener { view: View -> onFinishClicked(view) }

        val closeButton2 = rootView.findViewById<View>(ViewIds.doneButton)
        closeButton2.setOnClickListener { view: View -> onCloseClicked(view) }
        val nextButton = rootView.findViewById<View>(ViewIds.nextButton)
        nextButton.setOnClickListener { view: View -> onNextClicked(view) }

        // Starting at page 0 makes the adapter's first setPrimaryItem highlight indicator 1.
        viewPager = rootView.findViewById<View>(ViewIds.viewpager) as ViewPager
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        return rootView
    }

    private fun onKeyPressed(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.onCancel()
            dismiss()
        }
        // Returns false even after dismissing, so the key event is left unconsumed.
        return false
    }

    /**
     * Only defers to the superclass; listener callbacks are sent from the click and key handlers,
     * not from here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
    }

    inner class TutorialPagerAdapter : PagerAdapter() {
        /**
         * -1 matches no page, so the first setPrimaryItem call always updates the indicators.
         */
        private var lastPosition = -1

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            // Pages are found by the tag set in instantiateItem; for example, position 1 looks up
            // "Page 2". If no view carries that tag, nothing is removed.
            val pageView = collection.findViewWithTag<View>(getPageTitle(position)) ?: return
            collection.removeView(pageView)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles are 1-based, so position 0 gives "Page 1"; positions outside 0..3 give null.
            return if (position >= 0 && position < getCount()) "Page ${position + 1}" else null
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val context: Context = collection.context
            val title = getPageTitle(position).toString()

            // Inflated without a parent, then added to the collection below once its text and
            // image are set.
            val view = LayoutInflater.from(context).inflate(LayoutIds.tipsPage, null)

            when (position) {
                0 -> {
                    val titleView = view.findViewById<TextView>(ViewIds.tipText)
                    titleView.setText(StringIds.tipText1)
                    val imageView = view.findViewById<ImageView>(ViewIds.tipImage)
                    imageView.setImageResource(DrawableIds.tipImage1)
                }
                1 -> {
                    val titleView = view.findViewById<TextView>(ViewIds.tipText)
                    titleView.setText(StringIds.tipText2)
                    val imageView = view.findViewById<ImageView>(ViewIds.tipImage)
                    imageView.setImageResource(DrawableIds.tipImage2)
                }
                2 -> {
                    val titleView = view.findViewById<TextView>(ViewIds.tipText)
                    titleView.setText(StringIds.tipText3)
                    val imageView = view.findViewById<ImageView>(ViewIds.tipImage)
                    imageView.setImageResource(DrawableIds.tipImage3)
                }
                3 -> {
                    val titleView = view.findViewById<TextView>(ViewIds.tipText)
                    titleView.setText(StringIds.tipText4)
                    val imageView = view.findViewById<ImageView>(ViewIds.tipImage)
                    imageView.setImageResource(DrawableIds.tipImage4)
                }
            }

            collection.addView(view)
            view.tag = title
            // The title string doubles as the page's key object. It is stored as the view's tag
            // and returned, so isViewFromObject can match the two.
            return title
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            val tag = view.tag
            // Views without a tag never match a page key.
            return if (tag != null) tag == `object` else false
        }

        override fun getCount(): Int {
            // onNextClicked's bound of 3 and the four indicator views both rely on this count of
            // four.
            return 4
        }

        override fun setPrimaryItem(collection: ViewGroup, position: Int, view: Any) {
            // ViewPager may call this repeatedly for the same page, so the work runs only when the
            // position changes.
            if (lastPosition != position) {
                val circle1View = rootView.findViewById<View>(ViewIds.indicator1)
                val circle2View = rootView.findViewById<View>(ViewIds.indicator2)
                val circle3View = rootView.findViewById<View>(ViewIds.indicator3)
                val circle4View = rootView.findViewById<View>(ViewIds.indicator4)

                // The current page's indicator gets less padding, so it appears larger
                val inset = prefsHelper!!.dpToPx(2.0)
                val outset = prefsHelper!!.dpToPx(4.0)
                // All four indicators are reset to 4 dp padding first; then the current one alone
                // gets 2 dp.
                circle1View.setPadding(outset, outset, outset, outset)
                circle2View.setPadding(outset, outset, outset, outset)
                circle3View.setPadding(outset, outset, outset, outset)
                circle4View.setPadding(outset, outset, outset, outset)

                if (position == 0) {
                    circle1View.setPadding(inset, inset, inset, inset)
                } else if (position == 1) {
                    circle2View.setPadding(inset, inset, inset, inset)
                } else if (position == 2) {
                    // Moving back from the last page slides the done button out again; moving from
                    // page 1 to page 2 leaves it untouched.
                    if (lastPosition == 3) {
                        val closeButton = rootView.findViewById<View>(ViewIds.doneButton)
                        SlideAnimator.INSTANCE.slideOut(closeButton, null, 0)
                    }
                    circle3View.setPadding(inset, inset, inset, inset)
                } else if (position == 3) {
                    // Reaching the last page records that the tutorial was seen, so later showings
                    // reveal the skip button.
                    prefsHelper!!.putBooleanPref(preferenceKey, false)
                    circle4View.setPadding(inset, inset, inset, inset)
                    val closeButton = rootView.findViewById<View>(ViewIds.doneButton)
                    SlideAnimator.INSTANCE.slideIn(closeButton, null, 0, 300)
                }
                lastPosition = position
            }
        }
    }
}
