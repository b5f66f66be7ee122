package app.download;

import org.json.JSONObject;

/**
 * One file to upload: the session it goes under, where it is, its name and the form data sent with it.
 */
public final class DocumentInfo {
    private final String sessionId;
    private final String filePath;
    private final String fileName;
    private final JSONObject formData;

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

    public String getFileName() {
        return fileName;
    }

    public JSONObject getFormData() {
        return formData;
    }
}
