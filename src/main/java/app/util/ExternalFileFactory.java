package app.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ExternalFileFactory {
    private final Context context;

    public ExternalFileFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final File createFile(String fileName, String inExt) {
        Intrinsics.checkNotNullParameter(inExt, "inExt");
        String extension = inExt;
        if (!StringsKt.contains(inExt, ".", false)) {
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
