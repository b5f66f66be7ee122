/*
 * Downloads a statement file, saves it in the app cache and asks the system to open it. download
 * first sets the static authCookie, from a given TCOAUTH value or from the WebView cookie store
 * through fetchCookie, then fetchStatement issues the request on the io scheduler.
 * StatementCallback gets the body on the main thread and calls saveStatement, which writes a temp
 * file, records it in outputFile and starts a viewer through FileProvider.
 */
package statement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

import retrofit2.Retrofit;
import kotlin.text.StringsKt;

public final class StatementManager {
    /**
     * Cookie header value for the next download; null means Retrofit omits the Cookie header.
     */
    private static String authCookie;

    public static File outputFile;

    public static final StatementManager INSTANCE = new StatementManager();

    private StatementManager() {
    }

    private final void fetchStatement(String url, Context context) {
        URL url_;
        try {
            url_ = new URL(url);
        } catch (MalformedURLException e) {
            // Rethrows the MalformedURLException unchanged, so a bad url escapes download as an
            // undeclared checked exception.
            throw sneakyThrow(e);
        }
        String baseUrl_ = ((url_.getProtocol() + "://") + url_.getHost()) + "/";
        Retrofit retrofit = RetrofitProvider.INSTANCE.createRetrofit(baseUrl_);
        try {
            StatementApi statementApi = retrofit.create(StatementApi.class);
            // authCookie is read here, when the call is made, so a later download that changes it
            // does not alter this request's header.
            Single<ResponseBody> requestBody = statementApi.downloadFile(url, authCookie);
            // Request failures reach StatementCallback.onError; the catch below covers only
            // failures in setting up the call.
            requestBody.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StatementCallback(context, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String fetchCookie(String url) {
        CookieManager manager = CookieManager.getInstance();
        String rawCookies = manager.getCookie(url);
        // Without the auth cookie for this url no cookie is sent, rather than an earlier one.
        authCookie = null;
        // Example: "a=1; EO_AuthCookie=xyz" splits into two pairs; after trimming, name
        // "EO_AuthCookie" gets value "xyz". A url without cookies has none to split.
        Pattern pattern = Pattern.compile(";");
        String split[] = rawCookies == null ? new String[0] : pattern.split(rawCookies);
        for (String it : split) {
            Pattern pattern_ = Pattern.compile("=");
            String[] parsedCookie = pattern_.split(it);
            if (parsedCookie != null && parsedCookie.length >= 2) {
                String name = parsedCookie[0].trim();
                String value = parsedCookie[1].trim();
                if (StringsKt.equals(name, "EO_AuthCookie", true)) {
                    authCookie = "EO_AuthCookie=" + value;
                }
            }
        }
        return authCookie;
    }

    /**
     * A non-null tcoAuth takes precedence, and the WebView cookies are then not read at all.
     */
    public final void download(String url, Context context, String tcoAuth) {
        if (tcoAuth != null) {
            authCookie = "CurrentPage=../Interview/DoubleClickHandler.hrbx;TCOAUTH=" + tcoAuth;
        } else {
            fetchCookie(url);
        }
        fetchStatement(url, context);
    }

    private final void writeStatement(ResponseBody responseBody, Context context, String url) {
        try {
            String mime_type;
            // A case-sensitive substring test on the whole url: any url containing "pdf", in path
            // or query, is saved as PDF, anything else as CSV.
            if (StringsKt.contains(url, "pdf", false)) {
                mime_type = "application/pdf";
                // createTempFile adds a random part to the name, so each download gets its own
                // file in the cache directory.
                File file = File.createTempFile("statement", ".pdf", context.getCacheDir());
                setOutputFile(file);
            } else {
                mime_type = "text/csv";
                File file = File.createTempFile("statement", ".csv", context.getCacheDir());
                setOutputFile(file);
            }
            // Both streams close whether the copy ends or throws.
            try (InputStream inputStream = responseBody.byteStream();
                 FileOutputStream outputStream = new FileOutputStream(getOutputFile())) {
                int read = 0;
                byte buf[] = new byte[4096];

                do {
                    read = inputStream.read(buf);
                    if (read > 0) {
                        outputStream.write(buf, 0, read);
                    }
                } while (read > 0);
            }
            Intent pdf_intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // in the manifest whose paths cover the cache directory, or getUriForFile throws
            // IllegalArgumentException, which none of the catches below handles.
            Uri file_path = FileProvider.getUriForFile(context, (context.getPackageName() + ".fileprovider"), getOutputFile());
            pdf_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdf_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pdf_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_intent.setDataAndType(file_path, mime_type);
            try {
                context.getApplicationContext().startActivity(pdf_intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view file",
                        Toast.LENGTH_LONG).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setOutputFile(File file) {
        outputFile = file;
    }

    public final File getOutputFile() {
        return outputFile;
    }

    public static final void saveStatement(StatementManager statementManager, ResponseBody responseBody, Context context, String url) {
        statementManager.writeStatement(responseBody, context, url);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
