/*
 * TapForBalanceDialogBuilder's OK button calls dismissDialog.
 */
package tapforbalance;

/**
 * The screen part that shows the tap-for-balance dialog and closes it.
 */
public interface TapForBalanceView {
    void dismissDialog();
}
