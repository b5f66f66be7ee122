package balance;

import android.content.Context;

import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardBalanceResponse;
import com.fentafen.blockmobile.core.sl.AssetModule;

import config.ApiConfig;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import statement.SchedulerTransformers;
import tapforbalance.TapForBalanceService;

/**
 * Fetches the balance of the registered card with its saved token and reports it to the callback: the balance,
 * an error, the token's expiry (error 633), or nothing to show.
 */
public final class BalanceFetcher {
    /** What the fetch reports, on the main thread. */
    public interface Callback {
        void showProgress();

        void hideProgress();

        void keepScreenOn();

        void allowScreenOff();

        void onBalanceReceived(String balance, String last4Card);

        void onError(String error, boolean isError);

        void onEmptyResult();

        void onTokenExpired();
    }

    /**
     * Shared by every BalanceFetcher instance; reset disposes it, so a dropped fetch calls none of
     * its callbacks.
     */
    private static Disposable running;
    private final Callback callback;
    private final Context context;

    public BalanceFetcher(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /** Drops a fetch still under way, so that it reports nothing. */
    public static synchronized void reset() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }

    @SuppressWarnings("unchecked")
    public void start() {
        // Fetches the saved card's balance through AssetModule. start sets the saved base url when
        // AssetModule is not yet set up, then gives onEmptyResult if there is no token or still no
        // AssetModule. Otherwise it disposes any earlier fetch, shows progress, keeps the screen
        // on and subscribes. Either outcome first hides progress and allows screen off. The
        // subscription lives in a static field, so only one fetch runs at a time across all
        // instances.
        String token = TapForBalanceService.getSavedToken();
        // The saved base url is applied before the AssetModule check; if AssetModule.instance is
        // still null, the next check ends with onEmptyResult anyway.
        if (AssetModule.instance == null && TapForBalanceService.getSavedBaseUrl() != null) {
            ApiConfig.setBaseUrl(TapForBalanceService.getSavedBaseUrl());
        }
        if (token == null || AssetModule.instance == null) {
            callback.onEmptyResult();
            return;
        }
        // Disposing the previous fetch first means a second start replaces the first instead of
        // both reporting.
        reset();
        callback.showProgress();
        callback.keepScreenOn();
        Single<GetCardBalanceResponse> balance = AssetModule.instance.fetchCardBalance(token)
                .compose(SchedulerTransformers.INSTANCE.getTransformer());
        running = balance.subscribe(response -> {
            finish();
            deliver(response);
        }, error -> {
            finish();
            callback.onError(error.getMessage(), true);
        });
    }

    private void finish() {
        callback.hideProgress();
        callback.allowScreenOff();
    }

    /**
     * Checks run in order: token expiry first, then the service result, then whether a balance is
     * present; a null or empty original balance counts as nothing to show.
     */
    private void deliver(GetCardBalanceResponse response) {
        try {
            if (response.checkIfTBTExpired()) {
                callback.onTokenExpired();
                return;
            }
        } catch (NumberFormatException e) {
            callback.onError(response.getErrorMessage(), true);
            return;
        }
        // isServiceSucceeded is used as a completion: completing means success, and an error is
        // shown with the response's error message rather than the throwable's.
        response.isServiceSucceeded().subscribe(() -> {
            if (response.getCardBalanceOriginal() == null || response.getCardBalanceOriginal().isEmpty()) {
                callback.onEmptyResult();
            } else {
                callback.onBalanceReceived(response.getCardBalanceOriginal(), response.getCardLast4());
            }
        }, error -> callback.onError(response.getErrorMessage(), true));
    }
}
