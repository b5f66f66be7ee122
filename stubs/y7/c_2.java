/* Short name the app uses for Branch (stand-in, see io.branch.referral.Branch): D = getAutoInstance. */
package y7;

import io.branch.referral.Branch;

public final class c_2 extends Branch {
    private c_2() {
    }
}
