/*
 * Opens native screens for the web layer and maps their results back to the calling JavaScript
 * promise: CyvarenWelcomeActivity, whose result carries an image, FileManagerActivity for moving
 * one file (Action 1) or uploading several (Action 2), and ViewPdfActivity for showing a document.
 * Each launching method passes the call to startActivityForResult with the name of an
 * @ActivityCallback method in this class, and Capacitor hands that callback the call when the
 * activity returns. Missing inputs resolve with a message instead of rejecting. The guard created
 * in load is consulted by loadCyvaren, the file move and viewPDF, but not by uploadFiles.
 */
package com.fentafen.blockmobile.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.torlavel.cyvaren.activity.CyvarenWelcomeActivity;
import com.torlavel.pdf.download.FileManagerActivity;
import com.torlavel.pdf.view.ViewPdfActivity;
import com.fentafen.blockmobile.filedownloadupload.UploadService;

import analytics.AnalyticsLog;

import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import app.download.DocumentInfo;

import guard.MultipleEventsGuarder;

import java.util.ArrayList;
import java.util.Iterator;

import util.AppLogger;

@CapacitorPlugin(name = "DocumentPlugin")
public final class DocumentPlugin extends Plugin {

  private MultipleEventsGuarder multipleEventsGuarder;
  /**
   * domainURL, sessionID and formDataFromIonic are overwritten on every uploadFiles call and read
   * only within it.
   */
  private String domainURL;
  private String sessionID;
  private JSObject formDataFromIonic;

  @Override
  public void load() {
    super.load();
    multipleEventsGuarder = new MultipleEventsGuarder();
    AppLogger.Companion.logPluginLoad("DocumentPlugin");
  }

  @PluginMethod()
  public final void loadCyvaren(PluginCall pluginCall) {
    if (null != multipleEventsGuarder && !multipleEventsGuarder.canProceed()) {
      return;
    }

    AnalyticsLog.log("Method", "loadCyvaren");

    try {
      saveCall(pluginCall);

      Intent intent = new Intent(getContext(), CyvarenWelcomeActivity.class);
      // The two-argument loadCyvaren overload below is the callback; Capacitor finds it by this
      // name together with its PluginCall and ActivityResult parameters.
      startActivityForResult(pluginCall, intent, "loadCyvaren");
    } catch (Exception ex) {
      ex.printStackTrace();
      JSObject resultData = new JSObject();
      resultData.put("message", "Action completed - Callback from native plugin.");
      // A launch failure still resolves the call, with no data.
      pluginCall.resolve();
    }
  }

  @PluginMethod()
  public final void moveDownloadedFileFromAppMemoryToDownloadsFolder(PluginCall pluginCall) {

    if (null != multipleEventsGuarder && !multipleEventsGuarder.canProceed()) {
      return;
    }

    AppLogger.Companion.logEvent("movefile");

    String filePath = pluginCall.getString("filePath");

    // Only a null filePath stops the move here; an empty string is passed on to the activity.
    if (null == filePath) {
      JSObject resultData = new JSObject();
      resultData.put("message", "Required filePath.");

      pluginCall.resolve(resultData);
    } else {
      try {
        saveCall(pluginCall);
        DocumentInfo documentInfo = new DocumentInfo();
        documentInfo.setFilePath(filePath);

        Bundle params = new Bundle();
        params.putSerializable("document", documentInfo);
        // Action 1 marks this as the move request; uploadFiles sends the same activity Action 2.
        params.putInt("Action", 1);

        Intent intent = new Intent(getContext(), FileManagerActivity.class);
        intent.putExtras(params);
        startActivityForResult(pluginCall, intent, "fileDownload");
      } catch (Exception ex) {
        ex.printStackTrace();
        pluginCall.resolve();
      }
    }
  }

  @PluginMethod()
  public final void uploadFiles(PluginCall pluginCall) {

    AnalyticsLog.log("Method", "uploadFiles");

    domainURL = pluginCall.getString("domainURL");
    sessionID = pluginCall.getString("userCookie");
    formDataFromIonic = pluginCall.getObject("formData", null);

    JSArray filePathData = pluginCall.getArray("filePaths");
    // Null entries are skipped; a non-string entry throws ClassCastException, which the catch
    // below absorbs while keeping the paths read before it. If the array cannot be read at all,
    // the list stays empty and the call resolves with "Required filePaths.".
    ArrayList filePathList = new ArrayList();
    try {
      Iterator it = filePathData.toList().iterator();
      while (it.hasNext()) {
        Object next = it.next();
        if (null != next) {
          filePathList.add((String) next);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Checks run in this order, so when both domainURL and sessionID are missing only "Required
    // domainURL." is reported.
    if (null == domainURL) {
      final JSObject resultData = new JSObject();
      resultData.put("message", "Required domainURL.");
      pluginCall.resolve(resultData);
    } else if (null == sessionID) {
      final JSObject resultData = new JSObject();
      resultData.put("message", "Required sessionID.");
      pluginCall.resolve(resultData);
    } else if (filePathList.isEmpty()) {
      final JSObject resultData = new JSObject();
      resultData.put("message", "Required filePaths.");
      pluginCall.resolve(resultData);
    } else {
      try {
        Intent intent = new Intent(getContext(), FileManagerActivity.class);
        // String.valueOf turns a missing formData into the text "null", so the extras always carry
        // a string.
        String jsonFormDataFromIonic = String.valueOf(formDataFromIonic);
        Bundle bundle = UploadService.IntentBuilder
            .buildExtras(domainURL, sessionID, filePathList, jsonFormDataFromIonic);
        bundle.putInt("Action", 2);

        intent.putExtras(bundle);
        // fileUpload answers with FileManagerActivity's message once the upload has started.
        startActivityForResult(pluginCall, intent, "fileUpload");
      } catch (Exception ex) {
        ex.printStackTrace();
        pluginCall.resolve();
      }
    }
  }

  /**
   * Shared launch step for viewPDF: saves the call, passes the DocumentInfo as a serializable
   * extra and names pdfRequest as the callback.
   */
  private final void callPDF(PluginCall pluginCall, DocumentInfo documentInfo) {
    saveCall(pluginCall);

    Bundle params = new Bundle();
    params.putSerializable("document", documentInfo);

    Intent intent = new Intent(getContext(), ViewPdfActivity.class);
    intent.putExtras(params);
    startActivityForResult(pluginCall, intent, "pdfRequest");
  }

  @PluginMethod()
  public final void viewPDF(PluginCall pluginCall) {

    String fileName = pluginCall.getString("fileName");
    String filePath = pluginCall.getString("filePath");

    // Arguments are validated before the guard is consulted, so an incomplete call always gets a
    // message reply.
    if (null == fileName) {
      final JSObject resultData = new JSObject();
      resultData.put("message", "Required fileName.");

      pluginCall.resolve(resultData);
    } else if (null == filePath) {
      final JSObject resultData = new JSObject();
      resultData.put("message", "Required filePath.");

      pluginCall.resolve(resultData);
    } else if (null != multipleEventsGuarder && !multipleEventsGuarder.canProceed()) {
      return;
    } else {
      String url = pluginCall.getString("url");
      // allowPrint, allowDownload and external default to false when absent; for example
      // allowDownload true with external false still sets openExternal to true.
      Boolean isAllowWithPassword = pluginCall.getBoolean("allowPrint", false);
      Boolean isAllowWithoutPassword = pluginCall.getBoolean("allowDownload", false);
      Boolean isOpenExternal = pluginCall.getBoolean("external", false);
      // Downloadable documents are always opened externally
      if (isAllowWithoutPassword) {
        isOpenExternal = true;
      }

      DocumentInfo documentInfo = new DocumentInfo();
      documentInfo.setFileName(fileName);
      documentInfo.setAllowPrint(isAllowWithPassword);
      documentInfo.setAllowDownload(isAllowWithoutPassword);
      documentInfo.setUrl(url);

      try {
        documentInfo.setFilePath(filePath);

        documentInfo.setOpenExternal(isOpenExternal);
        callPDF(pluginCall, documentInfo);
      } catch (Exception ex) {
        ex.printStackTrace();
        pluginCall.resolve();
      }
    }
  }

  @ActivityCallback
  private final void loadCyvaren(PluginCall pluginCall, ActivityResult result) {
    JSObject resultData = new JSObject();

    if (result.getResultCode() != Activity.RESULT_CANCELED) {
      Intent data = result.getData();


      if (null != data) {
        Bundle bundle = data.getExtras();

        if (null != bundle) {
          // For example "/data/scan.jpg" gives "scan.jpg", while a path with no '/' gives
          // lastIndexOf -1, so substring(0) keeps the whole string. A missing image_base64 is
          // stored as null, and without an "imagepath" extra the reply is an empty object.
          if (bundle.containsKey("imagepath")) {
            String filePath = bundle.getString("imagepath");

            String imageBase64 = bundle.getString("image_base64");

            // Keep only the part of the path after the last '/'
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            resultData.put("fileName", fileName);

            resultData.put("image_base64", imageBase64);
          }
        }
      }

      pluginCall.resolve(resultData);
    } else {
      pluginCall.reject("Activity canceled");
    }
  }

  @ActivityCallback
  private final void fileUpload(PluginCall pluginCall, ActivityResult result) {
    JSObject resultData = new JSObject();

    // A null data intent with a non-cancel code still resolves, with the fixed "Action cancelled."
    // text; only RESULT_CANCELED rejects.
    if (result.getResultCode() != Activity.RESULT_CANCELED) {
      Intent data = result.getData();

      if (null != data) {
        Bundle bundle = data.getExtras();
        if (null != bundle) {
          if (bundle.containsKey("message")) {
            resultData.put("message", bundle.getString("message"));
          }
        }
      } else {
        resultData.put("message", "Action cancelled.");
      }
      pluginCall.resolve(resultData);
    } else {
      pluginCall.reject("Activity canceled");
    }
  }

  @ActivityCallback
  private final void fileDownload(PluginCall pluginCall, ActivityResult result) {

    // Resolves with an empty object whatever the result code or data, so a cancelled move also
    // resolves.
    JSObject resultData = new JSObject();

    if (null != pluginCall) {
      pluginCall.resolve(resultData);
    }
  }

  @ActivityCallback
  private final void pdfRequest(PluginCall pluginCall, ActivityResult result) {

    JSObject resultData = new JSObject();

    // Same mapping as fileUpload: a "message" extra is passed on, a null intent yields "Action
    // cancelled.", and RESULT_CANCELED rejects.
    if (result.getResultCode() != Activity.RESULT_CANCELED) {
      Intent data = result.getData();

      if (null != data) {
        Bundle bundle = data.getExtras();
        if (null != bundle) {
          if (bundle.containsKey("message")) {
            resultData.put("message", bundle.getString("message"));
          }
        }
      } else {
        resultData.put("message", "Action cancelled.");
      }

      pluginCall.resolve(resultData);
    } else {
      pluginCall.reject("Activity canceled");
    }
  }
}
