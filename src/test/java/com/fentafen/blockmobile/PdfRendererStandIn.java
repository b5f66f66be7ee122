/*
 * Shadows PdfRenderer and PdfRenderer.Page with Robolectric @Implements classes. The renderer's
 * constructor reads the whole file once and counts page objects, and getPageCount reports that
 * count. openPage hands back a fresh shadowed Page for any index, and render and close do nothing.
 */
package com.fentafen.blockmobile;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Android's PDF renderer has no native part under Robolectric (the host): this one counts the document's pages
 * and opens each as a blank letter-size page.
 */
public final class PdfRendererStandIn {
    private PdfRendererStandIn() {
    }

    @Implements(PdfRenderer.class)
    public static class Renderer {
        /**
         * Set only by the constructor shadow, which runs before getPageCount can be called.
         */
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor descriptor) throws IOException {
            FileInputStream in = new FileInputStream(descriptor.getFileDescriptor());
            // ISO_8859_1 maps every byte to one char, so binary streams never fail to decode. The
            // lookahead skips "/Type /Pages" tree nodes. For example, "/Type/Pages … /Type /Page …
            // /Type/Page" counts 2.
            Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            while (page.find()) {
                pages++;
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // The index is ignored; every page opened is a new, independent shadowed Page.
            return Shadow.newInstanceOf(PdfRenderer.Page.class);
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        @Implementation
        protected int getWidth() {
            // 612 by 792 points is 8.5 by 11 inches at 72 points per inch.
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
