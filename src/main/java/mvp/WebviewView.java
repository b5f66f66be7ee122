/*
 * WebviewPresenter drives it: setPresenter from its constructor, progress and load from start, and
 * finishWithResult at the home page.
 */
package mvp;

/**
 * The in-app web view screen as its presenter sees it.
 */
public interface WebviewView {
    void setPresenter(Presenter presenter);

    void displayWebView(String url);

    void setProgressVisible(Boolean visible);

    void finishWithResult(Boolean deleted, boolean fromBiometricLogin);
}
