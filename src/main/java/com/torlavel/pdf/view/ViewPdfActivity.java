/*
 * Displays a PDF passed as a serialized document extra, either from a local file path or after
 * downloading an https URL into the cache directory, and lets the user print it or save it to
 * Downloads. onCreate reads the extra, sets up the toolbar buttons, then either renders the local
 * file or starts a download whose success callback stores the new path and renders it. Rendering
 * opens a file descriptor and a PdfRenderer held in fields; the pager adapter draws each page to a
 * bitmap on demand through a single open-page field, and all three are closed in onDestroy. Saving
 * first copies the file into app-specific Downloads, then publishes it either through MediaStore
 * or through a download task after a storage permission check, depending on the API level.
 */
package com.torlavel.pdf.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fentafen.blockmobile.modules.document.print.PrintPDFActivity;

import app.download.DocumentInfo;
import app.download.DownloadTask;

import analytics.AnalyticsEvent;
import analytics.AnalyticsProvider;

import resources.Drawables;

import databinding.ViewPdfBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Scanner;

/**
 * Shows a PDF document page by page. A document with a single page
 * gets no page navigation.
 */
public final class ViewPdfActivity extends AppCompatActivity {
    /**
     * Pager adapter whose page keys are title strings; each page view is tagged with its key so
     * that isViewFromObject and destroyItem can find it. Its page count comes from the activity's
     * renderer field, so it shows no pages until a renderer is open.
     */
    public final class PdfPagerAdapter extends PagerAdapter {
        private int selectedIndex = -1;

        @Override
        public void destroyItem(ViewGroup container, int position, Object data) {
            // Finds the view by the same title tag set in instantiateItem; if no view carries that
            // tag, nothing is removed.
            View view = container.findViewWithTag(getPageTitle(position));
            if (view != null) {
                container.removeView(view);
            }
        }

        /**
         * Page titles double as view tags and page keys.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // For a 3-page document, position 0 yields "Page 1" and position 3 yields null.
            return position >= 0 && position < getCount() ? "Page " + (position + 1) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            Context context = parent.getContext();
            CharSequence title = getPageTitle(position);
            String pageTitle = title == null ? null : title.toString();
            // 16 dp of padding is converted with the system density, so at density 2.0 each side
            // gets 32 px.
            int padding = dpToPx(16);
            SubsamplingScaleImageView scaleImageView = new SubsamplingScaleImageView(context);
            scaleImageView.setPadding(padding, padding, padding, padding);
            if (whiteBackground) {
                scaleImageView.setBackgroundColor(Color.WHITE);
            }
            // PdfRenderer allows only one open page at a time, so the previous page is closed
            // before the next is opened; the last page opened stays in the field until the next
            // call or onDestroy.
            if (currentPage != null) {
                currentPage.close();
            }
            PdfRenderer renderer = pdfRenderer;
            currentPage = renderer == null ? null : renderer.openPage(position);
            Bitmap bitmap = null;
            if (currentPage != null) {
                // The bitmap takes the page size one to one, so a 612 by 792 page becomes a 612 by
                // 792 pixel bitmap.
                int width = currentPage.getWidth();
                bitmap = Bitmap.createBitmap(width,
                        currentPage.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap starts fully transparent, and render draws the page
                // content over whatever the bitmap holds.
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);  // Set background to white
                canvas.drawBitmap(bitmap, 0, 0, null);
                currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                scaleImageView.setImage(ImageSource.bitmap(bitmap));
            }
            // The view is added even when no page could be opened, so the pager still gets a view
            // for the key.
            parent.addView(scaleImageView);
            scaleImageView.setTag(pageTitle);
            // isViewFromObject needs a non-null key to match; a position outside the count gives a
            // null title and makes this throw a NullPointerException.
            Objects.requireNonNull(pageTitle);
            return pageTitle;
        }

        @Override
        public boolean isViewFromObject(View view, Object item) {
            Object tag = view.getTag();
            // A view matches its page only when its tag equals the title key returned from
            // instantiateItem.
            return tag != null && tag.equals(item);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object data) {
            // Hides the previous button on the first page and the next button on the last page,
            // then shows each button again where moving that way is possible; with 5 pages,
            // position 4 ends with previous visible and next hidden.
            if (position == 0) {
                binding.previousButton.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                binding.nextButton.setVisibility(View.GONE);
            }
            if (position != 0) {
                binding.previousButton.setVisibility(View.VISIBLE);
            }
            if (position < getCount() - 1) {
                binding.nextButton.setVisibility(View.VISIBLE);
            }
            // The counter reads one-based, for example "2 of 5" at position 1, and is left
            // unchanged when there are no pages.
            if (getCount() > 0) {
                String counter = (position + 1) + " of " + getCount();
                binding.pageCounter.setText(counter);
            }
        }

        @Override
        public int getCount() {
            // The renderer field is read on each call, so the count follows whichever renderer
            // renderDocument opened last and is 0 until one exists.
            PdfRenderer renderer = pdfRenderer;
            if (renderer != null) {
                return renderer.getPageCount();
            }
            return 0;
        }
    }

    /**
     * Extracts file names from paths.
     */
    public static final class PathHelper {
        /**
         * Returns everything after the last slash: "/data/cache/attachment.pdf" gives
         * "attachment.pdf", and a path with no slash is returned whole because lastIndexOf gives
         * -1.
         */
        public final String getFileName(String path) {
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            return fileName;
        }

        private PathHelper() {

        }
    }

    /**
     * The private constructor stops code outside this activity from creating other instances, so
     * callers use this shared one.
     */
    public static final ViewPdfActivity.PathHelper pathHelper = new ViewPdfActivity.PathHelper();
    private DocumentInfo document;
    /**
     * Holds the path while storage permissions are requested so that onRequestPermissionsResult
     * can retry the save; it starts empty.
     */
    private String pendingFilePath = "";

    private ViewPdfBinding binding;
    private File pdfFile;
    private PdfRenderer pdfRenderer;
    private ViewPdfActivity.PdfPagerAdapter pagerAdapter;

    /**
     * Whether page views get a white background
     */
    private boolean whiteBackground;
    /**
     * The page currently open in the renderer; the adapter closes it before opening another.
     */
    private PdfRenderer.Page currentPage;
    /**
     * Stays open for the renderer's lifetime and is closed after the renderer in onDestroy.
     */
    private ParcelFileDescriptor fileDescriptor;

    public ViewPdfActivity() {
        // Logs a view event when the activity object is constructed, before onCreate; any
        // analytics failure is printed and ignored so construction continues.
        try {
            AnalyticsProvider analytics = AnalyticsProvider.Companion.getInstance();
            if (analytics != null) {
                analytics.trackEvent(createAnalyticsEvent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base event shared by every tracking call here; the click handlers add an action name to it.
     */
    private final AnalyticsEvent createAnalyticsEvent() {
        return new AnalyticsEvent("viewPDF", "View Pdf");
    }

    /**
     * Renders the document if it is stored locally.
     */
    private final void openDocument(DocumentInfo document) {
        // Only local documents are rendered; if isLocal throws, the method returns and the pager
        // is never set up.
        boolean isLoc;
        try {
            isLoc = document.isLocal();
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        if (isLoc) {
            renderDocument(document);
        }
        return;
    }

    private final void readDocumentExtra() {
        Intent intent = getIntent();
        // A missing intent or missing extras leave document null, and onCreate then opens nothing.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null) {
            try {
                // A failed cast is printed and leaves document unchanged.
                this.document = (DocumentInfo) bundle.getSerializable("document");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final void updateViews() {
        // Every action button starts hidden. Title, print and download are then shown according to
        // the document's flags, and the adapter's setPrimaryItem later decides the navigation
        // buttons.
        binding.previousButton.setVisibility(View.GONE);
        binding.nextButton.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.printButton.setVisibility(View.GONE);
        binding.downloadButton.setVisibility(View.GONE);

        if (this.document != null && this.document.getTitle() != null) {
            binding.titleText.setText(this.document.getTitle());
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        if (this.document != null && this.document.isLocked()) {
            // The print button is shown only for a locked document and carries the lock icon.
            binding.printButton.setImageResource(Drawables.ICON_LOCK);
            binding.printButton.setVisibility(View.VISIBLE);
        } else {
            binding.printButton.setVisibility(View.GONE);
        }
        if (this.document != null && this.document.isStarred()) {
            // The download button appears only for starred documents and uses the star icon.
            binding.downloadButton.setImageResource(Drawables.ICON_STAR);
            binding.downloadButton.setVisibility(View.VISIBLE);
        } else {
            binding.downloadButton.setVisibility(View.GONE);
        }
    }

    private final void bindClickListeners() {
        // Opens the print screen with the document's file path; nothing happens while the path is
        // still null, for example during a download.
        binding.printButton.setOnClickListener((view) -> {
            try {
                AnalyticsProvider analytics = AnalyticsProvider.Companion.getInstance();
                if (analytics != null) {
                    analytics.trackEvent(createAnalyticsEvent().withAction("print"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.document != null) {
                String path = this.document.getFilePath();
                if (path != null) {
                    this.startActivity(PrintPDFActivity.Companion.createIntent(this, path));
                }
            }
        });
        binding.downloadButton.setOnClickListener((view) -> {
            if (this.document != null) {
                String path = this.document.getFilePath();
                if (path != null) {
                    try {
                        try {
                            AnalyticsProvider analytics = AnalyticsProvider.Companion.getInstance();
                            if (analytics != null) {
                                analytics.trackEvent(createAnalyticsEvent().withAction("download"));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Runtime exceptions that escape saveToDownloads end here as a failure
                        // toast; IOExceptions are handled inside that method.
                        this.saveToDownloads(path);
                    } catch (Exception e) {
                        Toast.makeText(this, "File download failed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        binding.backButton.setOnClickListener((view) -> {
            try {
                AnalyticsProvider analytics = AnalyticsProvider.Companion.getInstance();
                if (analytics != null) {
                    analytics.trackEvent(createAnalyticsEvent().withAction("back"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deletes the file behind the document before closing, then returns RESULT_OK with a
            // message extra to the caller; a failed delete is ignored.
            try {
                if (this.pdfFile != null && this.pdfFile != null) {
                    this.pdfFile.delete();
                }
            } catch (Exception e) {
            }
            this.setResult(RESULT_OK, new Intent().putExtra("message", "Document closed"));
            this.finish();
        });
    }

    private final void renderDocument(DocumentInfo document) {
        try {
            // A null document or path skips opening and leaves the renderer null, but the pager is
            // still set up below with zero pages.
            String path = document != null ? document.getFilePath() : null;
            if (path != null) {
                pdfFile = new File(path);

                // Ensure the document is a valid PDF file
                if (this.isPdfFile(path)) {
                    // The descriptor is kept in a field because the renderer reads through it, and
                    // both are closed at onDestroy. If opening fails, the screen says so and closes.
                    fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                    pdfRenderer = new PdfRenderer(ViewPdfActivity.this.fileDescriptor);
                } else {
                    // A file that fails the header check is not opened, and the activity finishes.
                    Toast.makeText(this, "Incorrect PDF file.", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        } catch (Exception e) {
            // Any failure while opening, such as an unreadable file, also ends the activity with
            // the same message.
            e.printStackTrace();
            Toast.makeText(this, "Incorrect PDF file.", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        try {
            // Navigation is hidden only when the document has exactly one page; when there is no
            // renderer, the else branch still wires up the buttons.
            if (pdfRenderer != null && pdfRenderer.getPageCount() == 1) {
                binding.pageNavigation.setVisibility(View.GONE);
            } else {
                binding.previousButton.setOnClickListener((view) -> binding.viewPager.setCurrentItem(
                        binding.viewPager.getCurrentItem() - 1, true));
                binding.nextButton.setOnClickListener((view) -> binding.viewPager.setCurrentItem(
                        binding.viewPager.getCurrentItem() + 1, true));
            }
            // The adapter reads the renderer field set above, so it must be created after the
            // renderer is opened.
            pagerAdapter = new ViewPdfActivity.PdfPagerAdapter();
            binding.viewPager.setAdapter(pagerAdapter);
            binding.viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Try-with-resources closes both streams even if copying fails; an existing destination file
     * is overwritten.
     */
    private final void copyFile(File src, File dst) throws IOException {
        try (FileInputStream input = new FileInputStream(src);
             FileOutputStream output = new FileOutputStream(dst)) {
            copyStream(input, output);
        }
    }

    /**
     * Copies all remaining bytes of the input to the output.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Reads in 8 KB chunks until read returns -1; a read that returns 0 bytes just loops
        // again.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) >= 0) {
            output.write(buffer, 0, read);
        }
    }

    private final void showToast(String message) {
        final int duration = Toast.LENGTH_SHORT;
        Toast.makeText(this, message, duration).show();
    }

    /**
     * First copies the file into the app's own external Downloads directory under its file name.
     * Below API 29 it then runs a download task into the public Downloads directory once both
     * storage permissions are held; otherwise it writes the app-specific copy into a new
     * MediaStore Downloads entry.
     */
    private final void saveToDownloads(String path) {
        // Save the file to app-specific storage
        try {
            File tempFile = new File(path);
            // A missing source file is only logged, and no toast is shown.
            if (!tempFile.exists()) {
                Log.e("FileUtil", "Temp file not found");
                return;
            }

            // For a path ending in "report.pdf", the copy is named report.pdf inside the app's
            // external Downloads directory.
            File destinationFile = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    pathHelper.getFileName(path));
            copyFile(tempFile, destinationFile);

            // Check if the SDK is older than Android 10 (API level 29)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Older devices, directly save to external storage
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    DocumentInfo document = this.document;
                    // The task copies from the document's own path rather than the argument; both
                    // callers pass that same path, directly or through pendingFilePath.
                    String from = document.getFilePath();
                    String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .toString();
                    String filechoose = pathHelper.getFileName(path);
                    // The callback only reports the result as a toast and ignores busy changes.
                    DownloadTask.Callback callback = new DownloadTask.Callback() {
                        @Override
                        public void onBusyChanged(Boolean isBusy) {
                        }

                        @Override
                        public void onSuccess(String message) {
                            Toast.makeText(ViewPdfActivity.this, message,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onError(String message) {
                            Toast.makeText(ViewPdfActivity.this,
                                    message, Toast.LENGTH_SHORT)
                                    .show();

                        }
                    };
                    new DownloadTask(false, from,
                            destination, filechoose, null, callback)
                            .execute();
                } else {
                    // Without both permissions, the path is stored and request code 0 is used;
                    // onRequestPermissionsResult then calls this method again, which repeats the
                    // app-specific copy.
                    ViewPdfActivity.this.pendingFilePath = path;
                    ActivityCompat.requestPermissions(
                            this,
                            new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            0
                    );
                    return;
                }
            } else {
                // The entry is named after the source file, typed as PDF and placed under
                // Downloads through its relative path.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, pathHelper.getFileName(
                        path));
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                // insert returns null when the provider cannot create the entry; in that case
                // nothing is written and no toast is shown.
                Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {
                    // The output stream writes to the new MediaStore entry, and the input reads
                    // the app-specific copy made above.
                    try (OutputStream outputStream = contentResolver.openOutputStream(uri);
                         FileInputStream inputStream = new FileInputStream(destinationFile)) {
                        Objects.requireNonNull(outputStream);
                        copyStream(inputStream, outputStream);
                        try {
                            copyStream(inputStream, outputStream);
                            // The success toast appears only if the copy inside this inner try
                            // finishes without an IOException.
                            showToast("Your file was saved to the Download folder in Files.");
                        } catch (IOException ef) {
                            showToast("File download failed");
                        } finally {
                            inputStream.close();
                            outputStream.close();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException from the first copy or the MediaStore write ends here with a log
            // entry and a failure toast.
            Log.e("FileUtil", "Error copying file: " + e.getMessage());
            showToast("File download failed");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0, the one used in saveToDownloads, is handled. Success is judged by the first
        // result alone, which is the read permission, and an empty result array counts as denial.
        if (requestCode == 0) {
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveToDownloads(ViewPdfActivity.this.pendingFilePath);
            } else {
                showToast("To use this feature, we need access to your external storage.");
            }
        }
    }

    private final void downloadDocument(DocumentInfo document) {
        try {
            // Only https URLs are fetched; any other scheme shows a toast and closes the screen,
            // and a null URL does nothing.
            String url = document != null ? document.getUrl() : null;
            if (url != null) {
                if ("https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    DownloadTask.Callback callback = new DownloadTask.Callback() {
                        @Override
                        public void onBusyChanged(Boolean isBusy) {
                            // The progress bar follows the task's busy state; a null value leaves
                            // it unchanged.
                            if (isBusy != null) {
                                binding.progressBar.setVisibility(isBusy ? View.VISIBLE : View.GONE);
                            }

                        }

                        @Override
                        public void onSuccess(String filePath) {
                            // The downloaded path is stored on the document before rendering, so
                            // the print and download buttons use the cached file.
                            document.setFilePath(filePath);
                            renderDocument(document);
                        }

                        @Override
                        public void onError(String message) {
                            // A failed download hides the progress bar and closes the activity.
                            binding.progressBar.setVisibility(View.GONE);
                            ViewPdfActivity.this.finish();
                        }
                    };

                    // The PDF is saved as attachment.pdf in the cache directory, so every download
                    // reuses that name; cacheDirPath stays null if getCacheDir returns null.
                    String cacheDirPath = null;
                    File cacheDir = getCacheDir();
                    if (cacheDir != null) {
                        cacheDirPath = cacheDir.getAbsolutePath();
                    }
                    new DownloadTask(true, document.getUrl(),
                            cacheDirPath, "attachment.pdf",
                            "application/pdf",
                            callback).execute();
                } else {
                    Toast.makeText(this, "Required https url", Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    private final double getDensity() {
        // Density is read once from the system resources and cached in the boxed field; null means
        // it has not been read yet.
        if (this.density == null) {
            this.density = Double.valueOf(Resources.getSystem().getDisplayMetrics().density);
        }
        Double density = this.density;
        return (double) density;
    }

    private Double density;

    public final int dpToPx(double dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 gives 42.0, so 42 px.
        return (int) Math.round(getDensity() * (double) dp);
    }

    public final boolean isPdfFile(String filePath) {
        File pdfFile = new File(filePath);
        boolean isPdf = false;
        try {
            // Reads the file as text line by line and accepts it once any line contains "%PDF-",
            // stopping at the first match.
            try (Scanner input = new Scanner(new FileReader(pdfFile))) {
                while (input.hasNextLine()) {
                    String line = input.nextLine();
                    if (line.contains("%PDF-")) {
                        isPdf = true;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // isPdf stays false if no line matched or if reading failed, because exceptions above are
        // swallowed.
        if (isPdf) {
            return true;
        }
        return false;
    }

    /**
     * Releases the open page, the renderer and the descriptor it reads through.
     */
    @Override
    protected void onDestroy() {
        // Closes in order: page, renderer, descriptor, because the page belongs to the renderer
        // and the renderer reads through the descriptor. An exception skips the remaining closes,
        // but super.onDestroy still runs.
        try {
            if (currentPage != null) {
                currentPage.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * On Activity Create Listener
     * @param savedInstanceState Recreate state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The binding must exist before updateViews and the click handlers run, since all of
            // them use it.
            binding = ViewPdfBinding.inflate(this.getLayoutInflater());
            this.setContentView(binding.getRoot());
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            readDocumentExtra();
            this.updateViews();
            this.bindClickListeners();
            // A file path takes precedence over a URL, and a document with neither closes the
            // screen; a missing document leaves the screen open with no pages.
            if (document != null) {
                if (document.getFilePath() != null) {
                    openDocument(document);
                } else if (document.getUrl() != null) {
                    downloadDocument(document);
                } else {
                    finish();
                }
            }
        } catch (Exception ex) {
            // Any setup exception is only printed, so the activity stays open in whatever state it
            // had reached.
            ex.printStackTrace();
        }
    }
}
