package com.dradeno.yhxzmnq.kuaishou;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in its own Robolectric sandbox, so the app's classes and static state are new,
 * as in a new process on a device. The SDK keeps process-wide state (one-shot start guards,
 * singletons, the logged-in account) that a second start in the same sandbox would inherit.
 */
public class FreshProcessRunner extends RobolectricTestRunner {

    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A package name of its own gives the test a sandbox key, and so a class loader, of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("fresh." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
