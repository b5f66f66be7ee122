/*
 * Holds layout resource ids in mutable static fields, set once when the class is first loaded. Two
 * are fixed numeric ids and the rest come from the generated R class.
 */
package statement;

import androidx.annotation.LayoutRes;

public abstract class LayoutIds {

    @LayoutRes public static int layoutId1;

    @LayoutRes public static int layoutId2;

    @LayoutRes public static int activityWebview;

    @LayoutRes public static int activity_ingo_marketing;

    @LayoutRes public static int activity_cyvaren_welcome;
    @LayoutRes public static int cyvarenActivity;
    @LayoutRes public static int tipsDialog;
    @LayoutRes public static int tipsPage;

    static {
        layoutId1 = 2131558454;
        layoutId2 = 2131558483;
        // Assigned after layoutId1 in the same block, so it copies that id rather than the field's
        // default zero.
        activityWebview = layoutId1;
        activity_ingo_marketing = com.fentafen.blockmobile.R.layout.activity_ingo_marketing;
        activity_cyvaren_welcome = com.fentafen.blockmobile.R.layout.activity_cyvaren_welcome;
        cyvarenActivity = com.fentafen.blockmobile.R.layout.activity_cyvaren;
        tipsDialog = com.fentafen.blockmobile.R.layout.dialog_photo_tips;
        tipsPage = com.fentafen.blockmobile.R.layout.page_photo_tip;
    }

}
