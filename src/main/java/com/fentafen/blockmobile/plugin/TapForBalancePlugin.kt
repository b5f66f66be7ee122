package com.fentafen.blockmobile.plugin

import analytics.AnalyticsEvent
import analytics.AnalyticsLog
import analytics.AnalyticsProvider
import android.app.AlertDialog
import balance.BalanceFetcher
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.fentafen.blockmobile.MainActivity
import com.fentafen.blockmobile.R
import com.fentafen.blockmobile.core.bl.entities.card.response.GetCardTokenResponse
import com.fentafen.blockmobile.core.sl.AssetModule
import common.CommonStrings
import statement.SchedulerTransformers
import config.ApiConfig
import guard.MultipleEventsGuarder as MultipleEventsGuard
import com.getcapacitor.annotation.CapacitorPlugin
import shared.core.mobile.util.UserDefaultsStore
import tapforbalance.TapForBalanceDialogBuilder
import tapforbalance.TapForBalanceService
import tapforbalance.TapForBalanceView

@CapacitorPlugin(name = "TapForBalancePlugin")
class TapForBalancePlugin : Plugin(), TapForBalanceView {
    companion object {
        private const val TAG = "TapForBalancePlugin"
        const val REQUEST_NEW = 2021
    }

    /**
     * Holds only the most recently shown dialog; dismissDialog before any dialog was shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var finalBuilder: AlertDialog
    private var multipleEventsGuarder: MultipleEventsGuard? = null
    var trackingInformation: AnalyticsEvent? = null

    fun showAlertTFB(
        title: String?,
        messageTFB: String?
    ) {
        try {
            val tapForBalancePluginDialogBuilder =
                TapForBalanceDialogBuilder(activity, this, false)
            val tapForBalancePluginDialog = tapForBalancePluginDialogBuilder
                .setTitle(title)
                .setMessage(messageTFB)
                .create()
            finalBuilder = tapForBalancePluginDialog
            finalBuilder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorMessage(
        messageTFB: String?
    ) {
        try {
            val tapForBalancePluginDialogBuilder = TapForBalanceDialogBuilder(activity, this, true)
            val tapForBalancePluginDialog = tapForBalancePluginDialogBuilder
                .setMessage(messageTFB)
                .create()
            finalBuilder = tapForBalancePluginDialog
            finalBuilder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @PluginMethod
    fun disableTapForBalance(call: PluginCall) {
        AnalyticsLog.debug(TAG, "disableTapForBalance")
        val userName: String? = call.getString("userName")
        val last4Card: String? = call.getString("last4OfCard")
        val resultBridge = JSObject()
        TapForBalanceService.disableCard(userName, last4Card).subscribe({
            resultBridge.put("status", "success")
            call.resolve(resultBridge)
        }, { throwable: Throwable? ->
            resultBridge.put("status", "failed")
            call.resolve(resultBridge)
        })
    }

    @PluginMethod
    fun enableTapForBalance(call: PluginCall) {
        AnalyticsLog.debug(TAG, "enableTapForBalance")
        BalanceFetcher.reset()
        val cardToken: String? = call.getString("tbt")
        val userName: String? = call.getString("userName")
        val last4Card: String? = call.getString("last4OfCard")
        val otherCards: Array<String>?
        if (call.hasOption("otherCards")) {
            // "1234,5678" gives ["1234", "5678"], while an empty string gives one empty entry, so
            // addOtherCard is still called once. An option present with a null value throws here.
            otherCards = call.getString("otherCards")!!.split(",").toTypedArray()
        } else {
            otherCards = null
        }
        val resultBridge = JSObject()
        TapForBalanceService.registerCard(userName, last4Card!!, cardToken).subscribe({
            resultBridge.put("status", "success")
            AppInsightsCustomPlugin().sendNativeEvent(
                "TAP-FOR-BALANCE", "SUCCESS",
                "REGISTER-TFB",
            )
            // Other cards are added only after the main card registered successfully.
            if (!otherCards.isNullOrEmpty()) {
                for (otherCard in otherCards) {
                    TapForBalanceService.addOtherCard(
                        userName,
                        otherCard
                    ).subscribe()
                }
            }
            call.resolve(resultBridge)
        }, { throwable: Throwable? ->
            resultBridge.put("status", "failed")
            AppInsightsCustomPlugin().sendNativeEvent(
                "TAP-FOR-BALANCE", "FAILURE",
                "REGISTER-TFB",
            )
            call.resolve(resultBridge)
        })
    }

    @PluginMethod
    fun setUserDefaults(call: PluginCall) {
        AnalyticsLog.debug(TAG, "setUserDefaults()")
        val key: String? = call.getString("key")
        val value: String? = call.getString("value")
        val resultBridge = JSObject()
        try {
            if (key != null) {
                // A missing value throws at !!, which the catch turns into "failed".
                UserDefaultsStore.Companion.setValue(key, value!!)
                resultBridge.put("status", "success")
            } else {
                resultBridge.put("status", "failed")
            }
        } catch (e: Exception) {
            resultBridge.put("status", "failed")
        }
        call.resolve(resultBridge)
    }

    @PluginMethod
    fun getUserDefaults(call: PluginCall) {
        AnalyticsLog.debug(TAG, "getUserDefaults()")
        val key: String? = call.getString("key")
        val resultBridge = JSObject()

        try {
            if (key != null) {
                resultBridge.put("value", UserDefaultsStore.Companion.getValue(key))
                resultBridge.put("status", "success")
            } else {
                resultBridge.put("status", "failed")
            }
        } catch (e: Exception) {
            resultBridge.put("status", "failed")
        }
        call.resolve(resultBridge)
    }

    @PluginMethod
    fun getTapForBalance(call: PluginCall) {
        val multipleEventsGuard: MultipleEventsGuard? =
            multipleEventsGuarder
        // If event guard returns true, proceed with TFB
        if (multipleEventsGuard?.canProceed() != false) {
            val resultBridge = JSObject()
            val balanceFetcher = BalanceFetcher(TapForBalanceCallback(resultBridge, this, call),context)
            balanceFetcher.start()
        }
    }


    @PluginMethod
    fun getTapForBalanceActivationStatus(call: PluginCall) {
        AnalyticsLog.debug(TAG, "getTapForBalanceActivationStatus")
        val userName: String? = call.getString("userName")
        val cardFirstSix: String? = call.getString("last4OfCard")
        val resultBridge = JSObject()
        TapForBalanceService.getActivationStatus(
            userName,
            cardFirstSix!!
        ).subscribe({ tapForBalanceActivationStatus: String? ->
            resultBridge.put("status", "success")
            call.resolve(resultBridge)
        }, { throwable: Throwable? ->
            resultBridge.put("status", "failure")
            call.resolve(resultBridge)
        })
    }

    class TapForBalanceCallback(
        private val result: JSObject,
        private val plugin: TapForBalancePlugin,
        private val call: PluginCall) : BalanceFetcher.Callback {
        override fun showProgress() {
            AnalyticsLog.debug("TapForBalance", "showProgressDialog")
        }

        override fun hideProgress() {
            AnalyticsLog.debug("TapForBalance", "hideProgressDialog")
        }

        override fun keepScreenOn() {
            AnalyticsLog.debug("TapForBalance", "keepScreenOn")
        }

        override fun allowScreenOff() {
            AnalyticsLog.debug("TapForBalance", "keepScreenOff")
        }

        override fun onBalanceReceived(balance: String?, last4Card: String?) {
            var formattedTFBBalance: String? = balance
            try {
                formattedTFBBalance =
                    String.format("%.2f", balance?.toDouble())
            } catch (e: java.lang.Exception) {
               AnalyticsLog.error(e.message)
            }
            // The first $ is literal, so "12.50" becomes "$12.50".
            val balanceWithSign = "$$formattedTFBBalance"
            result.put(
                "balance",
                balanceWithSign
            )
            result.put(
                "last4",
                last4Card
            )
            call.resolve(result)

            // The balance is shown as the dialog title and the card digits as its message.
            plugin.showAlertTFB(balanceWithSign, last4Card)
            AppInsightsCustomPlugin().sendNativeEvent("TAP-FOR-BALANCE", "SUCCESS", "GET-BALANCE")
        }

        override fun onError(error: String?, isError: Boolean) {
            result.put("message", error)
            result.put("isError", isError)
            call.resolve(result)
            if (error != null) {
                plugin.showErrorMessage(error)
            }
        }

        override fun onEmptyResult() {
            // With no context the message is null and no dialog is shown.
            result.put("message", plugin.context?.getString(CommonStrings.emptyBalanceMessage))
            call.resolve(result)
            plugin.context?.getString(CommonStrings.emptyBalanceMessage)?.let { plugin.showErrorMessage(it) }
        }

        override fun onTokenExpired() {
            // The message is null when the plugin has no context, and then no dialog is shown.
            val message = plugin.context?.getString(R.string.login_tap_for_balance_expired_error)
            result.put("message", message)
            call.resolve(result)
            message?.let { plugin.showErrorMessage(it) }
        }
    }

    @PluginMethod
    fun removeEmeraldListener(call: PluginCall?) {
        MainActivity.setCurrentBridge(null)
        val resultBridge = JSObject()
        resultBridge.put("status", "removed_listener")
        resultBridge.put("message", "Removed emerald listener")
        call?.resolve(resultBridge)
    }

    @PluginMethod
    fun registerEmeraldListener(call: PluginCall?) {
        // Hands the call to MainActivity; removeEmeraldListener clears it by passing null.
        MainActivity.setCurrentBridge(call)
    }

    @PluginMethod
    fun setTFBBaseUrl(call: PluginCall) {
        AnalyticsLog.debug(TAG, "setTFBBaseUrl")
        val url: String? = call.getString("url")
        val resultBridge = JSObject()
        // Both configs receive the same value, including null.
        ApiConfig.setBaseUrl(url)
        TapForBalanceService.setBaseUrl(url)
        resultBridge.put("status", "success")
        call.resolve(resultBridge)
    }


    /***
     * Reset token.
     * @param call
     */
    @PluginMethod
    fun resetTapForBalance(call: PluginCall) {
        val cookie: String? = call.getString("cookie")
        val userName: String? = call.getString("userName")
        val token = TapForBalanceService.getSavedToken()
        val card: String? = TapForBalanceService.getSavedCard(null)
        // Nothing is requested unless both a saved token and a saved card exist.
        if (token != null && card != null) {
            // The cookie becomes the value of "_mytax_s"; a null cookie is sent as
            // "_mytax_s=null".
            AssetModule.instance.getCardToken(token, card, "_mytax_s=${cookie}")
                .compose(SchedulerTransformers.INSTANCE.getTransformer())
                .subscribe({ response: GetCardTokenResponse ->
                    response.isServiceSucceeded().subscribe({
                        // The card is re-registered with the new token only in the success branch;
                        // a failure there sends no event.
                        TapForBalanceService.registerCard(
                            userName,
                            card,
                            response.cardToken
                        ).subscribe()
                        AppInsightsCustomPlugin().sendNativeEvent("TAP-FOR-BALANCE", "SUCCESS", "RESET-TOKEN")
                        call.resolve(JSObject().put("status", "success"))
                    }, { fail: Throwable ->
                        call.resolve(JSObject().put("status", "failed"))
                    })
                }, { fail: Throwable ->
                    AppInsightsCustomPlugin().sendNativeEvent("TAP-FOR-BALANCE", "FAILURE", "RESET-TOKEN")
                    call.resolve(JSObject().put("status", "failed"))
                })

        } else {
            call.resolve(JSObject().put("status", "failed"))
        }
    }

    @PluginMethod
    fun hasActiveTFBToken(call: PluginCall) {
        val response = JSObject()
        response.put("status", TapForBalanceService.hasActiveToken())
        call.resolve(response)
    }

    override fun load() {
        super.load()
        //Initialize MultipleEventsGuarder
        multipleEventsGuarder = MultipleEventsGuard()
        trackingInformation = AnalyticsEvent("Plugin", "TapForBalancePlugin")
        try {
            if (AnalyticsProvider.instance != null) {
                AnalyticsProvider.instance!!.registerTrackingInformation(trackingInformation)
            }
        } catch (ex: Exception) {
            AnalyticsLog.error(ex.message)
        }
    }

    override fun dismissDialog() {
        finalBuilder.dismiss()
    }
}
