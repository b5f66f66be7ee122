/* Short name the SDK's injection code uses for dagger.internal.Preconditions: b = checkNotNull (hands on to it). */
package t7;

import dagger.internal.Preconditions;

public final class b_2 {
    private b_2() {
    }

    public static <T> T b(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
