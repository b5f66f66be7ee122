package statement;

import androidx.annotation.StringRes;

public abstract class StringIds {

    @StringRes public static int stringId1;

    static {
        // Hard-coded string ID; it goes stale if the generated IDs change.
        stringId1 = 2131951630;
    }

}
