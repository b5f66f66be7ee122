/*
 * Bridges the web layer to two native screens: a Cyvaren welcome activity and a file manager
 * activity that performs uploads. uploadFiles reads the upload target, cookie, form data and file
 * paths from the call. If any is missing, it resolves with a message naming the first one absent;
 * otherwise it launches the file manager with upload extras. Both launches save the call first,
 * and handleOnActivityResult turns the request code and returned extras into a JSObject, resolves
 * the saved call with it and then frees it. Tracking events go through one shared
 * TrackingInformation whose title is overwritten for each event.
 */
package com.fentafen.blockmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.torlavel.cyvaren.activity.CyvarenWelcomeActivity;
import com.torlavel.pdf.download.FileManagerActivity;
import com.fentafen.blockmobile.filedownloadupload.UploadService;
import guard.MultipleEventsGuarder;

import logging.DebugLogger;
import logging.EventTracker;
import logging.TrackingInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering both codes lets Capacitor route the results of these launches back to
 * handleOnActivityResult.
 */
@NativePlugin(requestCodes = { NativeUploadPlugin.REQUEST_FILE_UPLOAD, NativeUploadPlugin.REQUEST_CYVAREN })
public class NativeUploadPlugin extends Plugin {

    // The two codes are how handleOnActivityResult tells an upload result (601) from a Cyvaren
    // result (602).
    public static final int REQUEST_FILE_UPLOAD = 601;
    public static final int REQUEST_CYVAREN = 602;

    // Shared by every tracking call; sendAppCenterEvent mutates its title, so it always holds the
    // most recent event name.
    TrackingInformation trackingInformation;
    private MultipleEventsGuarder multipleEventsGuarder;
    private String domainURL;
    private String sessionID;
    // Kept from the last uploadFiles call so processCyvarenUpload can reuse the same upload target
    // and form data.
    private JSObject formDataFromIonic;

    @Override
    public void load() {
        super.load();
        // Created here, before any plugin method can run; loadCyvaren skips the guard check
        // entirely if it is still null.
        multipleEventsGuarder = new MultipleEventsGuarder();

        trackingInformation = new TrackingInformation("Plugin", "NativeUploadPlugin");
        try {
            if (EventTracker.getInstance() != null) {
                EventTracker.getInstance().trackEvent(trackingInformation);
            }
        } catch (Exception e) {
            DebugLogger.log(e.getMessage());
        }
    }

    // Exceptions from the tracker are logged and swallowed, so a tracking failure never interrupts
    // the plugin method that called this.
    private void sendAppCenterEvent(String title) {
        if (EventTracker.getInstance() != null) {
            try {
                EventTracker tracker = EventTracker.getInstance();
                trackingInformation.setTitle(title);
                tracker.trackEvent(trackingInformation);
            } catch (Exception e) {
                DebugLogger.log(e.getMessage());
            }
        }
    }

    @PluginMethod
    public void loadCyvaren(PluginCall call) {

        if (multipleEventsGuarder != null) {
            // When canProceed returns false, the method returns without launching the screen or
            // resolving the call.
            if (!multipleEventsGuarder.canProceed()) {
                return;
            }
        }

        DebugLogger.log("Method", "loadCyvaren");
        sendAppCenterEvent("loadCyvaren");

        try {
            // The call must be saved before launching so handleOnActivityResult can find and
            // resolve it when the screen returns.
            saveCall(call);
            startActivityForResult(call, new Intent(getContext(), CyvarenWelcomeActivity.class), REQUEST_CYVAREN);

        } catch (Exception e) {
            e.printStackTrace();
            JSObject result = new JSObject();
            result.put("message", "Action completed - Callback from native plugin.");
            // If the launch throws, the call still resolves, with no data, so the web side gets an
            // answer.
            call.resolve();
        }
    }

    @PluginMethod
    public void uploadFiles(PluginCall call) {
        DebugLogger.log("Method", "uploadFiles");

        domainURL = call.getString("domainURL");
        // The web side's userCookie value is stored as sessionID and passed on as the upload
        // session.
        sessionID = call.getString("userCookie");
        // formData is optional in the call; the default is null, and when present it is sent on as
        // its JSON string.
        formDataFromIonic = call.getObject("formData", (JSObject) null);
        String formData = formDataFromIonic == null ? null : formDataFromIonic.toString();

        JSArray filePathsFromIonic = call.getArray("filePaths");
        ArrayList<String> filePaths = new ArrayList<>();
        try {
            // Null entries are skipped, so ["a", null, "b"] yields [a, b]. A non-string entry or a
            // missing array throws, and the exception is caught here, keeping whatever paths were
            // collected before it.
            List<Object> fileList = filePathsFromIonic.toList();
            for (Object file : fileList) {
                if (file != null) {
                    filePaths.add((String) file);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in this order and only the first missing input is reported. For example, a
        // domainURL with no userCookie resolves with "Required sessionID.". Missing input resolves
        // rather than rejects.
        if (domainURL == null) {
            JSObject result = new JSObject();
            result.put("message", "Required domainURL.");
            call.resolve(result);
        } else if (sessionID == null) {
            JSObject result = new JSObject();
            result.put("message", "Required sessionID.");
            call.resolve(result);
        } else if (formData == null) {
            JSObject result = new JSObject();
            result.put("message", "Required formData.");
            call.resolve(result);
        } else if (filePaths.isEmpty()) {
            JSObject result = new JSObject();
            result.put("message", "Required filePaths.");
            call.resolve(result);
        } else {
            try {
                Intent intent = new Intent(getContext(), FileManagerActivity.class);
                Bundle bundle = UploadService.IntentBuilder.buildExtras(domainURL, sessionID, filePaths, formData);
                bundle.putInt("Action", 2);
                intent.putExtras(bundle);

                // Saved so that handleOnActivityResult answers this call, with the upload screen's message.
                saveCall(call);
                startActivityForResult(call, intent, REQUEST_FILE_UPLOAD);

            } catch (Exception e) {
                e.printStackTrace();
                call.resolve();
            }
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Null when no call was saved; the result is then built but delivered to no one.
        PluginCall savedCall = getSavedCall();


        JSObject result = new JSObject();

        // Any result code other than RESULT_OK, such as a cancel, gets the generic completion
        // message whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CYVAREN) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // With data but no imagepath extra, the result stays empty and the call
                    // resolves with {}.
                    if (extras != null && extras.containsKey("imagepath")) {
                        String imagePath = extras.getString("imagepath");
                        String base64Image = extras.getString("image_base64");

                        // Keeps only the text after the last slash, so "/files/photo.jpg" gives
                        // "photo.jpg"; a path with no slash gives lastIndexOf -1, so the whole
                        // string is kept.
                        result.put("fileName", imagePath.substring(imagePath.lastIndexOf("/") + 1));
                        result.put("image_base64", base64Image);
                    }
                } else {
                    result.put("message", "Action cancelled, image path not created.");
                }
            } else if (requestCode == REQUEST_FILE_UPLOAD) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Forwards the upload screen's own message; if that extra is absent the call
                    // resolves with an empty object.
                    if (extras != null && extras.containsKey("message")) {
                        String resultMessage = extras.getString("message");
                        result.put("message", resultMessage);
                    }
                } else {
                    result.put("message", "Action cancelled.");
                }
            } else {
                result.put("message", "Action completed - Callback from native plugin.");
            }
        } else {
            result.put("message", "Action completed - Callback from native plugin.");
        }

        if (savedCall != null) {
            savedCall.resolve(result);
            // Freeing after resolving keeps a later activity result from resolving the same call a
            // second time.
            freeSavedCall();
        }
        // The title is the numeric code, e.g. "601 completed", and it is sent even when no call
        // was saved.
        sendAppCenterEvent(requestCode + " completed");
    }

    // Reuses the domainURL, sessionID and formDataFromIonic left by an earlier uploadFiles call.
    // It adds a FileName entry to the stored form data, and that entry stays in the object
    // afterwards. Unlike uploadFiles, it does not call saveCall itself.
    private void processCyvarenUpload(PluginCall call, String filePath) {
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);

        try {

            formDataFromIonic.put("FileName", filePath.substring(filePath.lastIndexOf("/") + 1));

            Intent intent = new Intent(getContext(), FileManagerActivity.class);
            Bundle bundle = UploadService.IntentBuilder.buildExtras(domainURL, sessionID, filePaths, formDataFromIonic.toString());
            bundle.putInt("Action", 2);
            intent.putExtras(bundle);

            startActivityForResult(call, intent, REQUEST_FILE_UPLOAD);

        } catch (Exception e) {
            e.printStackTrace();
            call.resolve();
        }
    }
}
