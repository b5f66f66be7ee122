/*
 * Activity that runs check extraction on the captured image, paired with a stored reverse-side
 * image when the parameters name one; onCreate injects dependencies, passes CheckParameters to the
 * CheckExtractor and registers it with setExtract.
 */
package com.cyvaren.mobile.sdk.capture.check;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.CheckSide;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.ExtractActivity;

public class CheckExtractActivity extends ExtractActivity<CheckExtractorResponse> {
    CheckExtractor checkExtractor;
    private CheckParameters checkParameters;

    @Override
    protected void extract(Image capturedImageId) {
        Image reverseImage = (checkParameters == null || checkParameters.reverseSideCheck == null)
                ? null : getImageByBitmapId(checkParameters.reverseSideCheck.processedImageId);
        if (checkParameters != null && checkParameters.reverseSideCheck != null) {
            // The side decides argument order: with FRONT the captured image goes first; with side
            // BACK the call is extract(reverseImage, capturedImageId).
            if (CheckSide.FRONT.equals(checkParameters.side)) {
                checkExtractor.extract(capturedImageId, reverseImage);
            } else {
                checkExtractor.extract(reverseImage, capturedImageId);
            }
        } else {
            checkExtractor.extract(capturedImageId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so checkExtractor and the inherited fields are set
        // before anything below uses them.
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        checkParameters = (CheckParameters)getParameters(savedInstanceState);
        checkExtractor.setParameters(checkParameters);
        setExtract(checkExtractor);
    }
}
