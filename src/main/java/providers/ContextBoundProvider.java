/*
 * Factory that builds a new ContextBound on every get call, pulling a Context and two Dependency
 * values from the three providers given at construction. create is equivalent to the constructor,
 * and newInstance builds directly from ready values without any providers.
 */
package providers;

import android.content.Context;

import dependency.Dependency;
import factory.InstanceFactory;
import javax.inject.Provider;

public final class ContextBoundProvider implements InstanceFactory {
    private final Provider contextProvider;

    private final Provider dependencyOneProvider;

    private final Provider dependencyTwoProvider;

    public ContextBoundProvider(Provider contextProvider, Provider dependencyOneProvider, Provider dependencyTwoProvider) {
        this.contextProvider = contextProvider;
        this.dependencyOneProvider = dependencyOneProvider;
        this.dependencyTwoProvider = dependencyTwoProvider;
    }

    public static ContextBoundProvider create(Provider contextProvider, Provider dependencyOneProvider,
                                              Provider dependencyTwoProvider) {
        return new ContextBoundProvider(contextProvider, dependencyOneProvider, dependencyTwoProvider);
    }

    public static ContextBound newInstance(Context context, Dependency dependencyOne, Dependency dependencyTwo) {
        return new ContextBound(context, dependencyOne, dependencyTwo);
    }

    @Override
    public ContextBound get() {
        // Each provider is queried once per call, in argument order, and its result is cast; a
        // provider returning the wrong type fails here with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (Dependency) this.dependencyOneProvider.get(), (Dependency) this.dependencyTwoProvider.get());
    }
}
