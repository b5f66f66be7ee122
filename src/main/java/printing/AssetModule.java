/*
 * PrintPresenter implements loadFile, and it treats a null name or path as a failure.
 */
package printing;

/**
 * The print screen's presenter: loads the file to print.
 */
public interface AssetModule {
    void loadFile(String fileName, String filePath);
}
