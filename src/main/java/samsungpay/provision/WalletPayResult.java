/*
 * Holds the outcome of a wallet card check: a status code, the pay type and a wallet id, of which
 * only the status is readable through CardStatusResult.
 */
package samsungpay.provision;

import com.valravel.tpc_sdk.model.OEMPayType;

import wallet.CardStatusResult;

public class WalletPayResult implements CardStatusResult {


    private int status;

    private OEMPayType payType;

    private String walletId;


    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {

        this.status = status;
    }

    public void setPayType(OEMPayType payType) {
        this.payType = payType;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
