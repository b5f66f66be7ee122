/*
 * Tests AddToWalletPlugin together with TapForBalancePlugin's listener. Before each test a fresh
 * BankServer and AppHarness are started and TpcSession is pointed at the server's /tpc/ path;
 * after each test the server is stopped. TapAndPayClient.setAvailable switches Google Pay
 * availability. A listener registered through TapForBalancePlugin receives a message when an add
 * changes the wallet.
 */
package com.fentafen.blockmobile.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentafen.blockmobile.AppHarness;
import com.fentafen.blockmobile.MainActivity;
import com.google.android.gms.tapandpay.TapAndPayClient;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BankServer;
import session.TpcSession;

@RunWith(RobolectricTestRunner.class)
public class AddToWalletPluginTest {
    /**
     * Holds all four values addEmeraldCardToWallet needs; the failure test drops three of them.
     */
    private static final String CARD = "{\"encryptedPayload\":\"card-77\",\"authorizationCode\":\"auth-1\","
            + "\"cardHolderName\":\"Ann Lee\",\"accountSuffix\":\"4321\"}";
    private BankServer bank;
    private AppHarness app;

    @Before
    public void start() throws Exception {
        // Port 0, with the actual address read later through url().
        bank = new BankServer(0, new File("target/wallet-uploads"));
        bank.start();
        app = AppHarness.start();
        // Every wallet call reaches the bank server through this session URL.
        TpcSession.getInstance().getSessionInfo().setUrl(bank.url() + "/tpc/");
    }

    @After
    public void stop() {
        bank.stop();
    }

    /**
     * Wallet calls answer only after a server or wallet round trip, so each reply list is awaited
     * before it is returned.
     */
    private List<AppHarness.Reply> call(String plugin, String method, String json) throws InterruptedException {
        return app.await(app.call(plugin, method, json));
    }

    @Test
    public void aCardAddedToTheWalletIsFoundThereAndTheListenerHearsOfIt() throws Exception {
        assertTrue("the wallet is created on start and Google Pay is ready", MainActivity.accessor.isReady());
        // The listener's reply list is kept unawaited until after the add, since only the add
        // produces its message.
        List<AppHarness.Reply> listener = app.call("TapForBalancePlugin", "registerEmeraldListener", "{}");

        List<AppHarness.Reply> added = call("AddToWalletPlugin", "addEmeraldCardToWallet", CARD);

        assertEquals("success", added.get(0).data.getString("status"));
        assertEquals("add_card_success", added.get(0).data.getString("message"));
        // The listener's message arrives as a result of the add above.
        assertEquals("gpay_data_changed", app.await(listener).get(0).data.getString("message"));
        assertEquals("card_in_wallet", call("AddToWalletPlugin", "checkWalletForEmeraldCard",
                "{\"encryptedPayload\":\"card-77\"}").get(0).data.getString("status"));
        // The check matches on encryptedPayload, so a different payload is not found.
        assertEquals("card_not_in_wallet", call("AddToWalletPlugin", "checkWalletForEmeraldCard",
                "{\"encryptedPayload\":\"card-other\"}").get(0).data.getString("status"));
    }

    @Test
    public void aRemovedListenerHearsNothing() throws Exception {
        List<AppHarness.Reply> listener = app.call("TapForBalancePlugin", "registerEmeraldListener", "{}");
        assertEquals("removed_listener", app.call("TapForBalancePlugin", "removeEmeraldListener", "{}").get(0).data.getString("status"));

        call("AddToWalletPlugin", "addEmeraldCardToWallet", CARD);

        // Once removed, the listener gets no reply even though a card was added.
        assertTrue(listener.isEmpty());
    }

    @Test
    public void aMissingValueOrAnUnknownServerAnswersFailed() throws Exception {
        // Only the payload is given, so the call fails and the message ends with "cannot be null".
        List<AppHarness.Reply> missing = call("AddToWalletPlugin", "addEmeraldCardToWallet", "{\"encryptedPayload\":\"card-77\"}");
        assertEquals("failed", missing.get(0).data.getString("status"));
        assertTrue(missing.get(0).data.getString("message").endsWith("cannot be null"));

        // Spaces this add apart from the previous one.
        app.idle(Duration.ofSeconds(2));
        // The server does not serve /nowhere/, and the add answers "unknown-error".
        TpcSession.getInstance().getSessionInfo().setUrl(bank.url() + "/nowhere/");
        List<AppHarness.Reply> refused = call("AddToWalletPlugin", "addEmeraldCardToWallet", CARD);
        assertEquals("unknown-error", refused.get(0).data.getString("message"));
    }

    @Test
    public void aCheckAfterAWalletErrorIsAnsweredAgain() throws Exception {
        call("AddToWalletPlugin", "addEmeraldCardToWallet", CARD);
        // Google Pay becomes unavailable after the card was added, so the check fails with
        // "unknown-error".
        TapAndPayClient.setAvailable(RuntimeEnvironment.getApplication(), false);
        String check = "{\"encryptedPayload\":\"card-77\"}";
        List<AppHarness.Reply> failed = call("AddToWalletPlugin", "checkWalletForEmeraldCard", check);
        assertEquals("unknown-error", failed.get(0).data.getString("message"));

        TapAndPayClient.setAvailable(RuntimeEnvironment.getApplication(), true);

        // The same check works again once Google Pay is back, so the earlier failure leaves no
        // pending state behind.
        assertEquals("card_in_wallet", call("AddToWalletPlugin", "checkWalletForEmeraldCard", check).get(0).data.getString("status"));
    }

    @Test
    public void withoutGooglePayTheWalletIsNotReady() throws Exception {
        // Set before a new harness starts, because readiness is settled at start-up.
        TapAndPayClient.setAvailable(RuntimeEnvironment.getApplication(), false);
        app = AppHarness.start();

        assertFalse(MainActivity.accessor.isReady());
        // Answered without await: when Google Pay is not configured the call replies at once.
        assertEquals("gpay_config_failed", app.call("AddToWalletPlugin", "addEmeraldCardToWallet", CARD).get(0).data.getString("status"));
    }
}
