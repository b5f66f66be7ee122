/*
 * Bridges SessionManager.clearSession's listener to a JS call. Either outcome resolves the call,
 * never rejects it, using the result object passed in: status true on success and false on error.
 */
package com.fentafen.blockmobile.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import session.ClearSessionListener;

public final class SessionClearCallback implements ClearSessionListener {
    final JSObject result;
    final PluginCall call;

    SessionClearCallback(JSObject result, PluginCall call) {
        this.result = result;
        this.call = call;
    }

    @Override // session.ClearSessionListener
    public void onSuccess() {
        this.result.put("status", true);
        this.call.resolve(this.result);
    }

    @Override // session.ClearSessionListener
    public void onError() {
        this.result.put("status", false);
        this.call.resolve(this.result);
    }
}
