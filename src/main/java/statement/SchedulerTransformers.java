package statement;

import c8.a0_2;
import c8.v_2;
import c8.z_2;

public final class SchedulerTransformers {

    public static final SchedulerTransformers INSTANCE = new SchedulerTransformers();

    private SchedulerTransformers() {
    }

    private static final z_2 applySchedulers(v_2 observable) {
        return observable.j(a9.a_2.b()).g(e8.a_2.a());
    }

    public final a0_2 getTransformer() {
        // Each call returns a new transformer applying the same scheduler chain fetchStatement
        // applies inline.
        return observable -> applySchedulers(observable);
    }

}
