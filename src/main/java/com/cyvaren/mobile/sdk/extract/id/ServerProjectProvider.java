/*
 * Downloads ID-extraction project bundles, variant bundles and the highest available version for a
 * project from an HTTP server, and checks local caches before going to the network. Each public
 * entry point builds a chain of Bolts tasks that tries an in-memory or on-disk cache, then a
 * network request, and delivers the outcome to a listener on the UI thread. Network requests are
 * AbstractRequest subclasses: they run on a single process-wide OkHttpClient kept in
 * HttpClientHolder and pass each response to the IBundleCacheProvider for storage. Automatic
 * requests are tracked in activeCalls so that cancelLoadAllVariants can cancel them. Every request
 * and the final bulk-load result also pass through a no-network check.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.MemoryFile;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.cyvaren.R;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.Keep;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import gb.d_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

@Keep
public class ServerProjectProvider implements IProjectProvider {

    /**
     * Path segments appended to baseUrl, one for each server endpoint, followed by the query
     * parameter names the server expects.
     */
    private final static String GET_PROJECT_METHOD = "getProject";
    private final static String GET_VARIANT_METHOD = "getVariant";
    private final static String HIGHEST_VERSION_METHOD = "GetHighestVersion";
    private static final String PROJECT_PARAM = "project";
    private static final String VARIANT_PARAM = "variant";
    private static final String VERSION_PARAM = "version";
    private final static String SDK_VERSION_PARAM = "sdkVersion";
    /**
     * Name of the JSON file inside a downloaded project folder that lists the project's variant
     * names.
     */
    private final static String VARIANTS_LIST_FILE = "VariantsList.json";

    /**
     * Static lock shared by all instances, because every instance reconfigures the same
     * HttpClientHolder singleton.
     */
    private final static Object sLock = new Object();

    /**
     * Left non-final and package-visible so it can be assigned after construction; NetworkCheck
     * reads it on background threads.
     */
    ConnectivityManager connectivityManager;

    private final String baseUrl;

    IBundleCacheProvider bundleCacheProvider;

    /**
     * Copy-on-write because cancelLoadAllVariants iterates this list while request continuations
     * remove entries from other threads.
     */
    private final List< AbstractRequest > activeCalls = new CopyOnWriteArrayList<>();

    /**
     * In-memory cache of project, then SDK version, then highest version string. It is filled by
     * cacheHighestVersion, and nothing in this class removes entries.
     */
    private final Map< String, Map< String, String > > highestVersions = new ConcurrentHashMap<>();

    /**
     * Localized messages resolved once in the constructor, so later background threads do not need
     * the Context.
     */
    private final String noNetworkMessage;

    private final String unparsableMessage;

    /**
     * Passes null for the cache provider and the connectivity manager. Both fields are non-final,
     * so the injector call that follows can assign them.
     */
    public ServerProjectProvider( Context context, String baseUrl ) throws MalformedURLException {
        this( context, null, baseUrl, null );
        Injector.getInjector( context )
                .inject( this );
    }

    /**
     * Any baseUrl is normalized to end with a slash and must parse as an http or https URL. A null
     * context throws KmcRuntimeException. A null baseUrl fails at endsWith before the URL check
     * runs.
     */
    public ServerProjectProvider( Context context, IBundleCacheProvider bundleCacheProvider, String baseUrl, ConnectivityManager connectivityManager ) throws MalformedURLException {
        if ( context == null )
            throw new KmcRuntimeException( ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION );

        if ( !baseUrl.endsWith( "/" ) ) {
            baseUrl += "/";
        }

        this.baseUrl = baseUrl;

        // hackish way to check for a valid url
        HttpUrl url = HttpUrl.parse( baseUrl );
        // HttpUrl.parse returns null for strings it cannot parse or for schemes other than http
        // and https. This makes the later parse in newRequestBuilder safe to dereference.
        if ( url == null )
            throw new MalformedURLException();

        noNetworkMessage = context.getString( R.string.ProjectProvider_NoNetworkConnection );
        unparsableMessage = context.getString( R.string.ProjectProvider_UnparsableError );
        this.bundleCacheProvider = bundleCacheProvider;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Cancels only the requests registered with isAutomatic set to true. Requests started through
     * getProject, getVariant or getHighestVersion are not tracked and keep running.
     */
    public void cancelLoadAllVariants() {
        for ( AbstractRequest call : activeCalls )
            call.cancel();
    }

    /**
     * The sdkVersion argument is ignored; this overload behaves like the shorter one.
     */
    @Override
    public void getProject( String sdkVersion, String project, ICompletionListener< File > completion ) {
        getProject( project, completion );
    }

    /**
     * Does nothing, not even a network call, when completion is null. Otherwise it fetches with
     * the fixed project key "CombinedIDs" and places the caller's project string in the version
     * position. The File or the error is reported on the UI thread.
     */
    @Override
    public void getProject( String project, ICompletionListener< File > completion ) {
        if ( completion != null ) {
            fetchProject( "CombinedIDs", project, false )
                    .continueWith(
                            task -> {
                                completion.onComplete( task.getResult(), task.getError() );
                                return null;
                            }, Task.UI_THREAD_EXECUTOR
                    );
        }
    }

    /**
     * The sdkVersion argument is ignored.
     */
    @Override
    public void getHighestVersion( String sdkVersion, String project, ICompletionListener< String > completion ) {
        getHighestVersion( project, completion );
    }

    @Override
    public void getHighestVersion( String project, ICompletionListener< String > completion ) {
        if ( completion != null ) {
            // Uses "CombinedIDs" as the project key and passes the caller's project string in the
            // sdkVersion position. It is therefore cached in highestVersions under that string.
            // isAutomatic is false, so the request cannot be cancelled.
            getHighestVersionAsync( "CombinedIDs", project, false )
                    .continueWith(
                            task -> {
                                completion.onComplete( task.getResult(), task.getError() );
                                return null;
                            }, Task.UI_THREAD_EXECUTOR
                    );
        }
    }

    @Override
    public void getVariant( String sdkVersion, String variant, String project, ICompletionListener< File > completion ) {
        getVariant( variant, project, completion );
    }

    /**
     * Same pattern as getProject: nothing runs without a listener, and the caller's project string
     * is used as the version for variant lookup under "CombinedIDs".
     */
    @Override
    public void getVariant( String variant, String project, ICompletionListener< File > completion ) {
        if ( completion != null ) {
            fetchVariant( "CombinedIDs", variant, project, false )
                    .continueWith(
                            task -> {
                                completion.onComplete( task.getResult(), task.getError() );
                                return null;
                            }, Task.UI_THREAD_EXECUTOR
                    );
        }
    }

    /**
     * Reads the cache provider into a local once, so the null check and the call use the same
     * reference. Returns null when no cache provider is set.
     */
    @Override
    public String getLatestCachedModelDataBuildInfo() {
        IBundleCacheProvider cacheProvider = this.bundleCacheProvider;
        if ( cacheProvider != null )
            return cacheProvider.getLatestModelDataBuildInfo( "CombinedIDs" );

        return null;
    }

    /**
     * The project argument is ignored; the result always comes from "CombinedIDs".
     */
    @Override
    public String getLatestCachedModelDataBuildInfo( String project ) {
        return getLatestCachedModelDataBuildInfo();
    }

    /**
     * Resolves the highest version, fetches the project bundle for it, reads its variant list and
     * fetches every variant in parallel. Each onSuccessTask step is skipped once an earlier step
     * faults or is cancelled. The listener always gets a null result and either null, the first
     * error, or a cancel error.
     */
    public void loadAllVariantsForProject( String project, ICompletionListener< Void > completion ) {
        if ( completion != null ) {
            final String sdkVersion = sdkVersion();

            // Capture carries the resolved version past the project step, whose task result is the
            // project File rather than the version.
            final Capture< String > highestVersion = new bolts.Capture<>();
            getHighestVersionAsync( project, sdkVersion, true )
                    .onSuccessTask( task -> {
                        highestVersion.set( task.getResult() );
                        return fetchProject( project, task.getResult(), true );
                    } )
                    .onSuccessTask( task -> {

                        final String version = highestVersion.get();
                        // The project File from the cache or download is treated as a directory
                        // that holds VariantsList.json.
                        final String[] variantsList = readVariantsList( task.getResult() );

                        final List< Task< File > > variantTasks = new ArrayList<>();
                        for ( String variant : variantsList ) {
                            variantTasks.add( fetchVariant( project, variant, version, true ) );
                        }

                        // whenAll completes only after every variant task finishes, and it faults
                        // if any of them faults.
                        return Task.whenAll( variantTasks );
                    } )
                    .continueWithTask( new RetryContinuation<>() )
                    .continueWith( task -> {

                        // A cancellation from cancelLoadAllVariants is reported as the
                        // KMC_EV_CANCEL_OPERATION_SUCCESS error, not as a null error.
                        if ( task.isCancelled() ) {
                            completion.onComplete( null, new KmcRuntimeException( ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS ) );
                        } else {
                            completion.onComplete( null, task.getError() );
                        }

                        return null;
                    }, Task.UI_THREAD_EXECUTOR );
        }
    }

    /**
     * Rebuilds the shared HTTP client with this instance's baseUrl. The validator and host
     * therefore apply to every provider instance in the process.
     */
    public void setCertificateValidatorListener( CertificateValidatorListener validator ) {
        synchronized ( sLock ) {
            HttpClientHolder.getInstance().setCertificateValidator( baseUrl, validator );
        }
    }

    /**
     * Rebuilds the shared client with new timeouts and keeps the last base URL and validator.
     * Calls already created keep the old client.
     */
    public void setRequestTimeout( long timeout, TimeUnit unit ) {
        synchronized ( sLock ) {
            HttpClientHolder.getInstance().setTimeout( timeout, unit );
        }
    }

    /**
     * Resolution order: the in-memory map, then the server, then the newest version on disk. For
     * example, a memory miss, followed by a server failure with disk version "5", yields "5" and
     * stores it in highestVersions. If there is no disk version, the server error is returned.
     */
    protected Task< String > getHighestVersionAsync( final String project, final String sdkVersion, final boolean isAutomatic ) {

        return getCachedHighestVersion( project, sdkVersion )
                .continueWithTask( task -> {
                    // A fault here means only a memory-cache miss, because getCachedHighestVersion
                    // signals a miss with a bare Exception.
                    if ( task.isFaulted() )
                        return fetchHighestVersion( project, sdkVersion, isAutomatic );
                    else
                        return task;
                } )
                .continueWithTask( task -> {
                    // Reached with a fault when the network check or request failed. The fallback
                    // receives the failed task so it can return the original error.
                    if ( task.isFaulted() )
                        return getLatestVersionFallback( project, sdkVersion, task );
                    else
                        return task;
                } )
                .onSuccess( task -> {
                    // Runs only on success, so fallback versions from disk are also put into the
                    // in-memory map.
                    String version = task.getResult();
                    cacheHighestVersion( project, sdkVersion, version );
                    return version;
                } );
    }

    /**
     * Cache first, then download. Any fault from the cache lookup, not only a miss, triggers the
     * download.
     */
    private Task< File > fetchProject( final String project, final String version, final boolean isAutomatic ) {

        return getCachedProject( project, version )
                .continueWithTask( task -> {
                    if ( task.isFaulted() )
                        return downloadProjectInBackground( project, version, isAutomatic );
                    else
                        return task;
                } );
    }

    private Task< File > fetchVariant( final String project, final String variant, final String version, final boolean isAutomatic ) {

        return getCachedVariant( project, variant, version )
                .continueWithTask( task -> {
                    if ( task.isFaulted() )
                        return downloadVariant( project, variant, version, isAutomatic );
                    else
                        return task;
                } );
    }

    /**
     * Runs on a background thread. A miss is reported by throwing a bare Exception, which callers
     * treat as a signal and never show to the listener.
     */
    private Task< String > getCachedHighestVersion( String project, String sdkVersion ) {

        return Task.callInBackground( () -> {

            String highestVersion = null;
            Map< String, String > versions = highestVersions.get( project );
            if ( versions != null )
                highestVersion = versions.get( sdkVersion );

            if ( highestVersion == null )
                throw new Exception();

            return highestVersion;
        } );
    }

    /**
     * Runs synchronously on the calling thread. A null from the cache provider becomes a faulted
     * task so that fetchProject can branch on isFaulted.
     */
    private Task< File > getCachedProject( String project, String version ) {
        File cached = bundleCacheProvider.getProject( project, version );

        if ( cached == null )
            return Task.forError( new Exception() );

        return Task.forResult( cached );
    }

    private Task< File > getCachedVariant( String project, String projectVariant, String version ) {
        File cached = bundleCacheProvider.getVariant( project, projectVariant, version );

        if ( cached == null )
            return Task.forError( new Exception() );

        return Task.forResult( cached );
    }

    /**
     * Expects the file to hold a JSON array of strings, such as ["a","b"]. A missing file or
     * invalid JSON throws, which faults the onSuccessTask step that calls this method.
     */
    private String[] readVariantsList( File cache ) throws IOException {

        File list = new File( cache, VARIANTS_LIST_FILE );
        FileInputStream fis = new FileInputStream( list );
        String raw = IOUtils.toString( fis );
        IOUtils.closeQuietly( fis );

        return new Gson()
                .getAdapter( String[].class )
                .fromJson( raw );
    }

    /**
     * The network check runs first on a background thread. When there is no connection, the chain
     * faults with noNetworkMessage and no request is created.
     */
    private Task< File > downloadProjectInBackground( final String project, final String version, final boolean isAutomatic ) {

        return Task.callInBackground( new NetworkCheck<>() )
                .onSuccessTask( task -> new ProjectRequest( project, version ).execute( isAutomatic ) );
    }

    private Task< File > downloadVariant( final String project, final String projectVariant, final String version, final boolean isAutomatic ) {

        return Task.callInBackground( new NetworkCheck<>() )
                .onSuccessTask( task -> new VariantRequest( project, projectVariant, version ).execute( isAutomatic ) );
    }

    /**
     * Same gate as the downloads: the version request is built only after the connectivity check
     * passes.
     */
    private Task< String > fetchHighestVersion( final String project, final String sdkVersion, final boolean isAutomatic ) {
        return Task.callInBackground( new NetworkCheck<>() )
                .onSuccessTask( task -> new VersionRequest( project, sdkVersion ).execute( isAutomatic ) );
    }

    /**
     * When the cache provider has no version for the project, the original failed task is returned
     * unchanged, so its error reaches the caller.
     */
    private Task< String > getLatestVersionFallback( final String project, final String sdkVersion, final Task< String > task ) {
        String version = bundleCacheProvider.getLatestVersionForProject( project );
        if ( d_2.j( version ) )
            // if no cached version is available, propagate any errors
            return task;

        return Task.forResult( version );
    }

    /**
     * Returns early when d_2.j(version) is true, so the map only receives values that pass that
     * check. The inner map is created on first use for each project.
     */
    private void cacheHighestVersion( String project, String sdkVersion, String version ) {
        if ( d_2.j( version ) )
            return;

        Map< String, String > versions = highestVersions.get( project );
        if ( versions == null ) {
            versions = new ConcurrentHashMap<>( 1 );
            highestVersions.put( project, versions );
        }
        versions.put( sdkVersion, version );

    }

    /**
     * Asking for the identity encoding keeps the response uncompressed, so the Content-Length used
     * to size the MemoryFile in onResponse refers to the bytes that are copied.
     */
    private Request buildRequest( HttpUrl url ) {

        return new Request.Builder()
                .url( url )
                .addHeader( "Accept", "application/json" )
                .addHeader( "Accept-Encoding", "identity" )
                .build();
    }

    private HttpUrl buildVariantRequest( String project, String projectVariant, String version ) {

        return newRequestBuilder( GET_VARIANT_METHOD )
                .addQueryParameter( PROJECT_PARAM, project )
                .addQueryParameter( VARIANT_PARAM, projectVariant )
                .addQueryParameter( VERSION_PARAM, version )
                .build();
    }

    private HttpUrl buildProjectRequest( String project, String version ) {

        return newRequestBuilder( GET_PROJECT_METHOD )
                .addQueryParameter( PROJECT_PARAM, project )
                .addQueryParameter( VERSION_PARAM, version )
                .build();
    }

    private HttpUrl buildHighestVersionRequest( String project, String sdkVersion ) {

        return newRequestBuilder( HIGHEST_VERSION_METHOD )
                .addQueryParameter( PROJECT_PARAM, project )
                .addQueryParameter( SDK_VERSION_PARAM, sdkVersion )
                .build();
    }

    /**
     * parse cannot return null here, because the constructor already rejected any baseUrl that
     * HttpUrl could not parse.
     */
    private HttpUrl.Builder newRequestBuilder( String method ) {

        return HttpUrl
                .parse( baseUrl )
                .newBuilder()
                .addPathSegment( method );
    }

    /**
     * Protected so that a subclass can supply a different SDK version to
     * loadAllVariantsForProject.
     */
    protected String sdkVersion() {
        return SdkVersion.getSdkVersion();
    }

    /**
     * Gson matches field names exactly, so two fields let the server's error body use either
     * "message" or "Message".
     */
    @Keep
    public static class Error {
        public String message;

        public String Message;
    }

    /**
     * Links one OkHttp call to a Bolts task. The response is read into a MemoryFile and then
     * passed to the subclass's parseResponse, whose value completes the task. Each instance is
     * meant to be executed once, because execute replaces call and the completion source can be
     * completed only once.
     */
    private abstract class AbstractRequest< T > implements Callback {
        private final Request request;
        private Call call;
        private final Task< T >.TaskCompletionSource completion = Task.create();

        public AbstractRequest( Request request ) {
            this.request = request;
        }

        /**
         * The call is enqueued before registration, so a request could finish before it is added
         * to activeCalls. The continuation removes it whatever the outcome. The returned task also
         * passes through RetryContinuation.
         */
        public Task< T > execute( boolean isAutomatic ) {
            call = HttpClientHolder.getInstance().client
                    .newCall( request );

            call.enqueue( this );

            if ( isAutomatic )
                activeCalls.add( this );

            return completion.getTask()
                    .continueWithTask( task -> {
                        activeCalls.remove( AbstractRequest.this );
                        return task;
                    } )
                    .continueWithTask( new RetryContinuation<>() );
        }

        /**
         * Sets the cancelled state first. The onFailure that follows from the cancelled call then
         * finds the task already complete, so its trySetError has no effect.
         */
        public void cancel() {
            completion.trySetCancelled();
            call.cancel();
        }

        /**
         * Network and I/O failures, including those caused by cancel, are wrapped in
         * ProjectProviderException.
         */
        @Override
        public void onFailure( Call call, IOException e ) {
            fail( new ProjectProviderException( e ) );
        }

        /**
         * Runs on an OkHttp thread. Any response code other than 200 counts as a failure, and any
         * exception here is caught and reported, for example a body that is not JSON or a failure
         * inside parseResponse.
         */
        @Override
        public void onResponse( Call call, Response response ) throws IOException {
            ResponseBody body = null;
            OutputStream out = null;
            MemoryFile mf = null;
            try {
                body = response.body();
                if ( response.code() != 200 ) {
                    String message;
                    String raw = body.string();
                    Error error =
                            new Gson()
                                    .getAdapter( Error.class )
                                    .fromJson( raw );
                    // The lowercase field takes priority. unparsableMessage is used when neither
                    // field has a value that passes the d_2.j check.
                    if ( !d_2.j( error.message ) )
                        message = error.message;
                    else if ( !d_2.j( error.Message ) )
                        message = error.Message;
                    else
                        message = unparsableMessage;

                    fail( new ProjectProviderException( message ) );
                } else {
                    // A random UUID names the MemoryFile, so concurrent responses get distinct
                    // names. The buffer size comes from Content-Length cast to int.
                    String uuid = UUID.randomUUID()
                            .toString();
                    mf = new MemoryFile( uuid, ( int ) body.contentLength() );

                    out = mf.getOutputStream();
                    IOUtils.copy( body.byteStream(), out );

                    // parseResponse must read the stream fully before it returns, because the
                    // finally block closes the MemoryFile.
                    T result = parseResponse( mf.getInputStream() );
                    completion.trySetResult( result );
                }
            }
            catch ( Exception e ) {
                fail( new ProjectProviderException( e ) );
            }
            finally {
                // closeQuietly ignores nulls and close errors, so cleanup also runs after early
                // failures. mf is checked explicitly because its close is called directly.
                IOUtils.closeQuietly( body );
                IOUtils.closeQuietly( out );
                if ( mf != null )
                    mf.close();
            }
        }

        private void fail( ProjectProviderException e ) {
            completion.trySetError( e );
        }

        /**
         * Subclasses turn the buffered body into the task result. A thrown exception becomes the
         * task error.
         */
        protected abstract T parseResponse( InputStream input ) throws Exception;
    }

    /**
     * Requests the highest version of a project for one SDK version. The server answer is used as
     * plain text.
     */
    private class VersionRequest extends AbstractRequest< String > {
        public VersionRequest( String project, String sdkVersion ) {
            super( buildRequest( buildHighestVersionRequest( project, sdkVersion ) ) );
        }

        @Override
        protected String parseResponse( InputStream input ) throws Exception {
            return parseVersion( input );
        }

        /**
         * Removes every double quote, so a JSON string body "\"1.2.3\"" becomes 1.2.3.
         */
        protected String parseVersion( InputStream input ) throws Exception {
            return IOUtils.toString( input )
                    .replace( "\"", "" );
        }
    }

    /**
     * Downloads a project archive and stores it through the cache provider. The task result is the
     * File the provider returns.
     */
    private class ProjectRequest extends AbstractRequest< File > {
        private final String project;

        private final String version;

        public ProjectRequest( String project, String version ) {
            super( buildRequest( buildProjectRequest( project, version ) ) );
            this.project = project;
            this.version = version;
        }

        @Override
        protected File parseResponse( InputStream input ) throws Exception {
            return saveProject( input );
        }

        /**
         * The body is read as a zip through ZipInputStreamBundle during caching, which happens
         * before the MemoryFile is closed.
         */
        protected File saveProject( InputStream input ) throws Exception {
            return bundleCacheProvider.cacheProject( project, new ZipInputStreamBundle( input ), version );
        }
    }

    /**
     * Like ProjectRequest but for one variant, with the variant name in the request and in the
     * cache key.
     */
    private class VariantRequest extends AbstractRequest< File > {
        private final String project;
        private final String variant;
        private final String version;

        public VariantRequest( String project, String variant, String version ) {
            super( buildRequest( buildVariantRequest( project, variant, version ) ) );
            this.project = project;
            this.variant = variant;
            this.version = version;
        }

        @Override
        protected File parseResponse( InputStream input ) throws Exception {
            return saveVariant( input );
        }

        protected File saveVariant( InputStream input ) throws Exception {
            return bundleCacheProvider.cacheVariant( project, variant, new ZipInputStreamBundle( input ), version );
        }
    }

    /**
     * Used only for its failure: it returns null when a network is connected or connecting.
     * Otherwise it throws ProjectProviderException with the localized no-network message.
     */
    private class NetworkCheck< T > implements Callable< T > {
        @Override
        public T call() throws Exception {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ( networkInfo == null || !networkInfo.isConnectedOrConnecting() )
                throw new ProjectProviderException( noNetworkMessage );

            return null;
        }
    }

    /**
     * Does not reissue the request. A faulted task is checked for connectivity twice, 20 ms apart,
     * and then faults again with its original error. If either check fails, the no-network error
     * replaces the original one. Successful and cancelled tasks pass through unchanged.
     */
    private class RetryContinuation< T > implements Continuation< T, Task< T > > {

        @Override
        public Task< T > then( Task< T > task ) throws Exception {
            if ( task.isFaulted() ) {
                // The original error is captured here because the chain below replaces task.
                final Exception akh = task.getError();
                task = Task.callInBackground( new NetworkCheck<>() )
                        .onSuccessTask( t -> Task.delay( 20 ) )
                        .onSuccessTask( t -> Task.callInBackground( new NetworkCheck<>() ) )
                        .onSuccessTask( t -> Task.forError( akh ) );
            }

            return task;
        }
    }

    /**
     * Process-wide holder for the OkHttpClient and the settings it was built with. Each setter
     * rebuilds the whole client from the stored settings plus the changed ones.
     */
    @Keep
    static class HttpClientHolder {
        /**
         * Defaults to 10 seconds each for the connect, write and read timeouts, and to no
         * certificate validator.
         */
        private static final long DEFAULT_TIMEOUT = 10L;
        private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

        /**
         * Created lazily by getInstance. setCertificateValidatorListener and setRequestTimeout
         * call it under sLock, while AbstractRequest.execute calls it without the lock.
         */
        private static HttpClientHolder instance;

        OkHttpClient client;
        String baseUrl;
        CertificateValidatorListener certificateValidatorListener;
        long timeout;
        TimeUnit timeUnit;

        private HttpClientHolder( long timeout, TimeUnit timeUnit, String baseUrl, CertificateValidatorListener certificateValidatorListener ) {
            configure( timeout, timeUnit, baseUrl, certificateValidatorListener );
        }

        /**
         * A custom SSL socket factory is installed only when there is a validator, a base URL and
         * an https scheme. The socket factory is obtained for the base URL's host.
         */
        private void configure( long timeout, TimeUnit timeUnit, String baseUrl, CertificateValidatorListener certificateValidatorListener ) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout( timeout, timeUnit );
            builder.writeTimeout( timeout, timeUnit );
            builder.readTimeout( timeout, timeUnit );

            if ( certificateValidatorListener != null && baseUrl != null ) {
                try {
                    URL url = new URL( baseUrl );
                    if ( url.getProtocol()
                            .equalsIgnoreCase( "https" ) ) {
                        builder.sslSocketFactory( certificateValidatorListener.getSSLSocketFactory( url.getHost() ) );
                    }
                }
                catch ( Exception e ) {
                    // Failures, including a malformed baseUrl, are rethrown before any field is
                    // assigned, so the previous client and settings remain in use.
                    throw new ProjectProviderException( e );
                }
            }

            // The new client takes effect only for calls created after this assignment.
            client = builder.build();
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.baseUrl = baseUrl;
            this.certificateValidatorListener = certificateValidatorListener;
        }

        static HttpClientHolder getInstance() {
            if ( instance == null ) {
                instance = new HttpClientHolder( DEFAULT_TIMEOUT, TIMEOUT_UNIT, null, null );
            }

            return instance;
        }

        /**
         * Keeps the current timeout and replaces the base URL and validator.
         */
        void setCertificateValidator( String baseUrl, CertificateValidatorListener certificateValidatorListener ) {
            configure( timeout, timeUnit, baseUrl, certificateValidatorListener );
        }

        /**
         * Keeps the current base URL and validator and replaces the timeout.
         */
        void setTimeout( long timeout, TimeUnit timeUnit ) {
            configure( timeout, timeUnit, baseUrl, certificateValidatorListener );
        }

    }
}
