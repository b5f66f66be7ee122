/*
 * Inflates the view_pdf layout and looks up its views once, keeping them in final fields so a
 * screen can use them without repeated findViewById calls. inflate is the only way to create a
 * binding, and getRoot returns the view to set as the screen's content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentafen.blockmobile.R;

/**
 * The views of the document viewer's layout (res/layout/view_pdf.xml).
 */
public final class ViewPdfBinding {
    private final View root;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView printButton;
    public final ImageView downloadButton;
    public final ViewPager viewPager;
    public final ProgressBar progressBar;
    public final View pageNavigation;
    public final View previousButton;
    public final View nextButton;
    public final TextView pageCounter;

    /**
     * findViewById returns null for an id missing from the layout, so such a field is null instead
     * of failing here.
     */
    private ViewPdfBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
        printButton = root.findViewById(R.id.printButton);
        downloadButton = root.findViewById(R.id.downloadButton);
        viewPager = root.findViewById(R.id.viewPager);
        progressBar = root.findViewById(R.id.progressBar);
        pageNavigation = root.findViewById(R.id.pageNavigation);
        previousButton = root.findViewById(R.id.previousButton);
        nextButton = root.findViewById(R.id.nextButton);
        pageCounter = root.findViewById(R.id.pageCounter);
    }

    public static ViewPdfBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so layout params from a parent are not
        // applied; the caller attaches the root itself.
        return new ViewPdfBinding(inflater.inflate(R.layout.view_pdf, null, false));
    }

    public View getRoot() {
        return root;
    }
}
