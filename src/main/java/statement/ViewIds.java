/*
 * Holds view resource ids in mutable static fields, all assigned in the static initializer when
 * the class first loads. Eight are fixed numeric ids and five named fields copy some of them; the
 * rest come from the generated R class and so follow the current resources. The fields are public
 * and not final, so any code can reassign one at run time and every later reader sees that change.
 */
package statement;

import androidx.annotation.IdRes;

public abstract class ViewIds {

    /**
     * Zero until the static block runs, which happens before any outside read of the class's
     * fields.
     */
    @IdRes public static int widgetId1;

    @IdRes public static int widgetId2;

    @IdRes public static int widgetId3;

    @IdRes public static int widgetId4;

    @IdRes public static int widgetId5;

    @IdRes public static int widgetId6;

    @IdRes public static int widgetId7;

    @IdRes public static int widgetId8;

    /**
     * From here down to progressLayout, each name is an alias for one numbered widget field; the
     * initializer shows which number each copies.
     */
    @IdRes public static int title;

    @IdRes public static int logo;

    @IdRes public static int closeLayout;

    @IdRes public static int webView;

    @IdRes public static int progressLayout;

    /**
     * From here on, each field is taken directly from the generated R class.
     */
    @IdRes public static int confirm_button;

    @IdRes public static int overlay;
    @IdRes public static int nextButton;
    @IdRes public static int reviewLayout;
    @IdRes public static int imageCaptureView;
    @IdRes public static int reviewControl;
    @IdRes public static int tetragonView;
    @IdRes public static int captureButton;
    @IdRes public static int guideFrame;
    @IdRes public static int guideText;
    @IdRes public static int backButton;
    @IdRes public static int torchButton;
    @IdRes public static int retakeButton;
    @IdRes public static int torchIcon;
    @IdRes public static int torchText;
    @IdRes public static int cancelButton;
    @IdRes public static int skipButton;
    @IdRes public static int doneButton;
    @IdRes public static int viewpager;
    @IdRes public static int tipText;
    @IdRes public static int tipImage;
    @IdRes public static int indicator1;
    @IdRes public static int indicator2;
    @IdRes public static int indicator3;
    @IdRes public static int indicator4;

    static {
        // Literal values, unlike the R-sourced fields below, so they stay the same when resources
        // are rebuilt.
        widgetId1 = 2131362096;
        widgetId2 = 2131362114;
        widgetId3 = 2131362587;
        widgetId4 = 2131362711;
        widgetId5 = 2131362712;
        widgetId6 = 2131362715;
        widgetId7 = 2131362719;
        widgetId8 = 2131362773;
        // These copies are taken once, after the numeric fields in the same block; reassigning a
        // numbered field later leaves its alias unchanged. widgetId6 to widgetId8 have no alias.
        title = widgetId1;
        logo = widgetId2;
        closeLayout = widgetId3;
        webView = widgetId4;
        progressLayout = widgetId5;
        // Each id below comes from the generated R class, so it matches the compiled layouts of
        // the current build.
        confirm_button = com.fentafen.blockmobile.R.id.confirm_button;
        overlay = com.fentafen.blockmobile.R.id.overlay;
        nextButton = com.fentafen.blockmobile.R.id.nextButton;
        reviewLayout = com.fentafen.blockmobile.R.id.reviewLayout;
        imageCaptureView = com.fentafen.blockmobile.R.id.imageCaptureView;
        reviewControl = com.fentafen.blockmobile.R.id.reviewControl;
        tetragonView = com.fentafen.blockmobile.R.id.tetragonView;
        captureButton = com.fentafen.blockmobile.R.id.captureButton;
        guideFrame = com.fentafen.blockmobile.R.id.guideFrame;
        guideText = com.fentafen.blockmobile.R.id.guideText;
        backButton = com.fentafen.blockmobile.R.id.backButton;
        torchButton = com.fentafen.blockmobile.R.id.torchButton;
        retakeButton = com.fentafen.blockmobile.R.id.retakeButton;
        torchIcon = com.fentafen.blockmobile.R.id.torchIcon;
        torchText = com.fentafen.blockmobile.R.id.torchText;
        cancelButton = com.fentafen.blockmobile.R.id.cancelButton;
        skipButton = com.fentafen.blockmobile.R.id.skipButton;
        doneButton = com.fentafen.blockmobile.R.id.doneButton;
        viewpager = com.fentafen.blockmobile.R.id.viewpager;
        tipText = com.fentafen.blockmobile.R.id.tipText;
        tipImage = com.fentafen.blockmobile.R.id.tipImage;
        indicator1 = com.fentafen.blockmobile.R.id.indicator1;
        indicator2 = com.fentafen.blockmobile.R.id.indicator2;
        indicator3 = com.fentafen.blockmobile.R.id.indicator3;
        indicator4 = com.fentafen.blockmobile.R.id.indicator4;
    }

}
