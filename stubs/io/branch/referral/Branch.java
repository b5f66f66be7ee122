/*
 * Stand-in for Branch (a deep-link attribution service that can't be had here). A session started with the
 * launching intent's link reports it as a clicked Branch link ("+clicked_branch_link" true, "~referring_link" the
 * link); without a link it reports none. The callback runs on the main thread, as Branch runs it.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    /** Told when a session starts, with the link's parameters. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    protected Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** Branch's own debug log; the stand-in keeps none. */
    public static void enableLogging() {
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public void setRequestMetadata(String key, String value) {
        // Metadata goes with Branch's requests to its servers; the stand-in sends none.
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    /** Starts or restarts the session. */
    public static final class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            start();
        }

        public void reInit() {
            start();
        }

        private void start() {
            if (callback == null) {
                return;
            }
            JSONObject params = new JSONObject();
            try {
                // Any launching Uri counts as a clicked Branch link here, whatever its host;
                // Branch sets this true only for links its servers recognize, and adds the link's
                // own data.
                params.put("+clicked_branch_link", data != null);
                if (data != null) {
                    params.put("~referring_link", data.toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            BranchReferralInitListener listener = callback;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, null));
        }
    }
}
