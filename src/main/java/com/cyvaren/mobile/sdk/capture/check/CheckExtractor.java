/*
 * Converts one or two captured images to PNG bytes keyed by side, then picks the RTTI or KTA set
 * of url, server, answer reader and error reader from the parameters. The request runs on a new
 * background thread. The outcome is posted to the main looper, where the listener gets the parsed
 * fields, the server's decoded error message, or an exception's message. The eight package-private
 * fields must be filled (CheckExtractor_MembersInjector does this) and a listener set before
 * extract is called; without parameters, the front side and RTTI are used.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.IExtractor;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends a cheque's images to the extraction server its parameters choose (RTTI unless KTA is asked for) and
 * reports the fields it read, or the server's error message. The request runs off the main thread.
 */
public class CheckExtractor implements IExtractor<CheckExtractorResponse> {
    /**
     * Package-private so the members injector in the same package can assign them. Each group of
     * four (url, server, reader, error reader) is always used together for one extraction type.
     */
    String rttiExtractionServerUrl;
    ICheckExtractionServer rttiExtractionServer;
    ICheckDeserializer rttiCheckDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaExtractionServerUrl;
    ICheckExtractionServer ktaExtractionServer;
    ICheckDeserializer ktaCheckDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    /**
     * May stay null: extract then keys the image as "front" and send chooses RTTI.
     */
    private CheckParameters parameters;
    /**
     * Read when the result is posted, not when extract is called, so a listener replaced in
     * between receives the earlier request's result.
     */
    private Listener<CheckExtractorResponse> listener;
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread called
     * extract.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public void setParameters(CheckParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void setListener(Listener<CheckExtractorResponse> listener) {
        this.listener = listener;
    }

    /**
     * Sends one image under the key of the side being captured.
     */
    public void extract(Image image) {
        Map<String, byte[]> images = new LinkedHashMap<>();
        // The key is the side's enum name in lower case; for example CheckSide.FRONT gives
        // "front". Missing parameters or a null side fall back to "front".
        images.put(parameters == null || parameters.side == null ? "front" : parameters.side.name().toLowerCase(), png(image));
        send(images);
    }

    public void extract(Image front, Image back) {
        Map<String, byte[]> images = new LinkedHashMap<>();
        // Both keys are always present, front first; a missing image still gets a part, with zero
        // bytes.
        images.put("front", png(front));
        images.put("back", png(back));
        send(images);
    }

    private void send(Map<String, byte[]> images) {
        // KTA is chosen only when both parameter objects exist and the type is KTA. Every other
        // case, including a null type, goes to RTTI.
        boolean kta = parameters != null && parameters.extractionParameters != null
                && parameters.extractionParameters.getExtractionType() == ExtractionParameters.ExtractionType.KTA;
        // All four choices are made on the calling thread before the worker starts, so a later
        // setParameters does not redirect a request already in flight.
        String url = kta ? ktaExtractionServerUrl : rttiExtractionServerUrl;
        ICheckExtractionServer server = kta ? ktaExtractionServer : rttiExtractionServer;
        ICheckDeserializer reader = kta ? ktaCheckDeserializer : rttiCheckDeserializer;
        IExceptionResponseDeserializer errorReader = kta ? ktaExceptionResponseDeserializer : rttiExceptionResponseDeserializer;
        // One new thread per request: concurrent calls run in parallel and their results may reach
        // the listener in any order.
        new Thread(() -> {
            try {
                CheckExtractorResponse response = reader.deserialize(server.extract(url, images));
                main.post(() -> listener.onExtracted(response));
            } catch (ICheckExtractionServer.ServerException e) {
                // ServerException extends IOException, so it has to be caught ahead of the general
                // case below; otherwise the error body would never go through the server's error
                // reader.
                main.post(() -> listener.onExtractionFailed(errorReader.deserialize(e.body)));
            } catch (IOException | RuntimeException e) {
                // Covers network failures and RuntimeExceptions from the answer reader. getMessage
                // may be null, and it is passed to the listener as it is.
                main.post(() -> listener.onExtractionFailed(e.getMessage()));
            }
        }, "check-extraction").start();
    }

    /** A missing image (the other side not found) is sent as no bytes, and the server says what is missing. */
    private static byte[] png(Image image) {
        if (image == null || image.getImageBitmap() == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the whole bitmap is encoded, and
        // large captures give large uploads.
        image.getImageBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
