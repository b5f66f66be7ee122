/* Stand-in for Branch (a deep-link attribution service that can't be had here): a failed session start. */
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
