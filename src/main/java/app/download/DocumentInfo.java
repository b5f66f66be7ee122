/*
 * Serializable bean for one document. The upload constructor fills session, path, name and form
 * data, while viewing uses the setters for the url and the flags. getTitle, isLocked and isStarred
 * read fileName, allowPrint and allowDownload under other names. formData is transient, so after
 * Java serialization, such as passing through an Intent extra, getFormData returns null.
 */
package app.download;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * One document: the file to upload (the session it goes under, where it is, its name and the form data sent
 * with it) or to show (its name as title, its file or the https url it is downloaded from, and whether print and
 * download are offered).
 */
public final class DocumentInfo implements Serializable {
    private String sessionId;
    private String filePath;
    private String fileName;
    /**
     * JSONObject is not Serializable, hence transient.
     */
    private transient JSONObject formData;
    private String url;
    private boolean allowPrint;
    private boolean allowDownload;
    private boolean openExternal;

    /**
     * Leaves every field null or false, for callers that fill it through the setters.
     */
    public DocumentInfo() {
    }

    public DocumentInfo(String sessionId, String filePath, String fileName, JSONObject formData) {
        this.sessionId = sessionId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.formData = formData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public JSONObject getFormData() {
        return formData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAllowPrint(boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setOpenExternal(boolean openExternal) {
        this.openExternal = openExternal;
    }

    /** The viewer's title: the document's name. */
    public String getTitle() {
        return fileName;
    }

    /** Print is offered. */
    public boolean isLocked() {
        return allowPrint;
    }

    /** Download is offered. */
    public boolean isStarred() {
        return allowDownload;
    }

    /** The document is a file on this device. */
    public boolean isLocal() {
        // Checks the disk on every call: true only when a path is set and names an existing
        // regular file, so a directory or a deleted file gives false.
        return filePath != null && new File(filePath).isFile();
    }
}
