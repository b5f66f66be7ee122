/*
 * Implemented by the print screen. PrintPresenter calls these methods, with showToast before
 * closeView on failure.
 */
package printing;

import java.io.File;

/**
 * The print screen as its presenter sees it.
 */
public interface PrintView {
    void showToast(String message);

    void setPresenter(AssetModule presenter);

    void closeView();

    void printDocument(File file);
}
