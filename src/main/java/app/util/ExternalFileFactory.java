package app.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

import o9.Intrinsics;

import w9.StringsKt;

public final class ExternalFileFactory {
    private final Context context;

    public ExternalFileFactory(Context context) {
        Intrinsics.f(context, "context");
        this.context = context;
    }

    public final File createFile(String fileName, String inExt) {
        Intrinsics.f(inExt, "inExt");
        String extension = inExt;
        if (!StringsKt.y(inExt, ".", false, 2, null)) {
            extension = "." + inExt;
        }
        String name = fileName;
        if (fileName == null || name.length() == 0) {
            name = new StringBuilder(DateFormat.format("MM:dd:yy hh:mm:ss", new Date()).toString()).toString();
        }
        File file = new File(this.context.getExternalCacheDir(), "mydocuments");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name + extension);
    }
}
