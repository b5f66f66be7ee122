package statement;

import androidx.annotation.IdRes;

public abstract class ViewIds {

    @IdRes public static int widgetId1;

    @IdRes public static int widgetId2;

    @IdRes public static int widgetId3;

    @IdRes public static int widgetId4;

    @IdRes public static int widgetId5;

    @IdRes public static int widgetId6;

    @IdRes public static int widgetId7;

    @IdRes public static int widgetId8;

    @IdRes public static int title;

    @IdRes public static int logo;

    @IdRes public static int closeLayout;

    @IdRes public static int webView;

    @IdRes public static int progressLayout;

    @IdRes public static int confirm_button;

    static {
        // Hard-coded resource IDs; nothing looks them up at runtime, so they must change whenever
        // the generated IDs change.
        widgetId1 = 2131362096;
        widgetId2 = 2131362114;
        widgetId3 = 2131362587;
        widgetId4 = 2131362711;
        widgetId5 = 2131362712;
        widgetId6 = 2131362715;
        widgetId7 = 2131362719;
        widgetId8 = 2131362773;
        title = widgetId1;
        logo = widgetId2;
        closeLayout = widgetId3;
        webView = widgetId4;
        progressLayout = widgetId5;
        confirm_button = com.fentafen.blockmobile.R.id.confirm_button;
    }

}
