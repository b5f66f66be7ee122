/*
 * Registers itself with the view in its constructor. On loadFile it either passes the file on to
 * printDocument or shows the failure text and closes the view.
 */
package printing;

import android.content.Context;

import java.io.File;

import resources.PrintStrings;

/**
 * Hands a readable file to the print screen to print; a missing file closes the screen with the failure toast.
 */
public final class PrintPresenter implements AssetModule {
    private final PrintView view;
    private final Context context;

    public PrintPresenter(PrintView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void loadFile(String fileName, String filePath) {
        File file = filePath == null ? null : new File(filePath);
        // The load fails on any of these: a null name, a null path, or a file that canRead
        // rejects, which includes a file that does not exist.
        if (fileName == null || file == null || !file.canRead()) {
            view.showToast(context.getString(PrintStrings.printFailed));
            view.closeView();
            return;
        }
        view.printDocument(file);
    }
}
