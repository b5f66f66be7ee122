package statement;

import androidx.annotation.LayoutRes;

public abstract class LayoutIds {

    @LayoutRes public static int layoutId1;

    @LayoutRes public static int layoutId2;

    @LayoutRes public static int activityWebview;

    @LayoutRes public static int activity_ingo_marketing;

    static {
        // Hard-coded layout IDs; they go stale if the generated IDs change.
        layoutId1 = 2131558454;
        layoutId2 = 2131558483;
        activityWebview = layoutId1;
        activity_ingo_marketing = com.fentafen.blockmobile.R.layout.activity_ingo_marketing;
    }

}
