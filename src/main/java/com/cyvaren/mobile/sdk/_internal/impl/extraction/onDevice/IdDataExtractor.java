/*
 * Extracts data fields from an ID image in a background task. extractFields first checks its
 * inputs and asks the FieldSupportChecker whether the class and region are supported. In a bolts
 * background task it then converts the Image to a VrsImage, has the IdDocumentFactory build a
 * Document, lets the IdDocumentProcessor fill it and copies each field into a DataField. Nested
 * finally blocks dispose of the Document and VrsImage whether extraction succeeds or fails.
 * Because the processing step is synchronized, only one thread at a time runs it on a given
 * extractor.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import bolts.Task;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.android.abc.vrs.VrsImage;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class IdDataExtractor implements com.cyvaren.mobile.sdk._internal.extraction.id.IIdDataExtractor {
  private final com.cyvaren.mobile.sdk.engine.FieldSupportChecker supportChecker;

  private final com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory documentFactory;

  private final com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor documentProcessor;

  public IdDataExtractor (
      com.cyvaren.mobile.sdk.engine.FieldSupportChecker supportChecker,
      com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentFactory documentFactory,
      com.cyvaren.mobile.sdk._internal.extraction.id.IdDocumentProcessor documentProcessor) {

    this.supportChecker = supportChecker;
    this.documentFactory = documentFactory;
    this.documentProcessor = documentProcessor;
  }

  /**
   * Loads from the file path when the image is file-stored, otherwise from the bitmap. If loading
   * throws, the partly built VrsImage is disposed before the error is rethrown, so the caller owns
   * it only on success.
   */
  private static VrsImage toVrsImage(Image image) {
    final VrsImage vrsImage = new VrsImage();

    try {
      if (image.getImageFileRep() == Image.ImageFileRep.FILE_STORED) {
        vrsImage.fromFile(image.getImageFilePath());
      } else {
        // fall back to 200 DPI when the image carries no resolution
        Integer imageDPI = image.getImageDPI();
        vrsImage.fromBitmap(image.getImageBitmap(), imageDPI != null ? imageDPI : 200);
      }

      return vrsImage;

    } catch (final Throwable e) {
      vrsImage.dispose();
      throw e;
    }
  }

  @Override
  public Task<List<DataField>> extractFields(String classId, String region, Image image) {
    // validations
    if (gb.d_2.j(classId) || region == null || image == null) {
      // Input errors come back as a failed Task rather than as a thrown exception.
      return Task.forError(new RuntimeException("No region, image or no class Id provided"));
    }

    boolean isFieldsSupported = supportChecker.isSupported(classId, region);
    if (!isFieldsSupported) {
      // An unsupported class and region give a successful Task whose result is null, not an empty
      // list, so callers must handle null.
      return Task.forResult(null);
    }

    return Task.callInBackground(new Callable<List<DataField>>() {
      @Override
      public List<DataField> call() throws Exception {
        final VrsImage vrsImage = toVrsImage(image);
        try {
          Document document = documentFactory.createDocument(classId, region, vrsImage);
          try {
            return extractFieldsFromDocument(classId, region, document, vrsImage);
          } finally {
            document.dispose();
          }
        } finally {
          vrsImage.dispose();
        }
      }
    });
  }

  private synchronized List<DataField> extractFieldsFromDocument(String classId,
      String region,
      Document document,
      VrsImage vrsImage) {

    documentProcessor.process(classId, region, document, vrsImage);

    List<DataField> fields = new ArrayList<>();
    for (Field field : document.getFields()) {
      fields.add(DataField.fromExtractorField(field));
    }

    return fields;
  }
}
