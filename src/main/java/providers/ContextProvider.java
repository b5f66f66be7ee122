/*
 * Factory that builds a new ContextBoundConsumer on each get, from a Context provider and a second
 * provider whose value must be a ContextBound.
 */
package providers;

import android.content.Context;

import factory.InstanceFactory;
import javax.inject.Provider;

public final class ContextProvider implements InstanceFactory {
    private final Provider contextProvider;

    private final Provider dependencyProvider;

    public ContextProvider(Provider contextProvider, Provider dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ContextProvider create(Provider contextProvider, Provider dependencyProvider) {
        return new ContextProvider(contextProvider, dependencyProvider);
    }

    /**
     * dependency is typed Object so a raw provider value can be passed straight in; the cast
     * throws ClassCastException if it is anything other than a ContextBound.
     */
    public static ContextBoundConsumer newInstance(Context context, Object dependency) {
        return new ContextBoundConsumer(context, (ContextBound) dependency);
    }

    @Override
    public ContextBoundConsumer get() {
        return newInstance((Context) this.contextProvider.get(), this.dependencyProvider.get());
    }
}
