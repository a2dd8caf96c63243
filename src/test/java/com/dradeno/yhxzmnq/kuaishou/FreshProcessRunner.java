package com.dradeno.yhxzmnq.kuaishou;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs each test class in its own Robolectric sandbox, so the app's classes and static state are
 * new, as in a new process on a device; a class marked {@link EachTestInANewProcess} gets a sandbox
 * for each test. The SDK keeps process-wide state (one-shot start guards, singletons, the privacy
 * agreement, the logged-in account) that a later start in the same sandbox inherits. The SDK asks
 * its servers from the application's start on, so the test's {@link GameServer} is ready, and every
 * host points at it, before the application starts.
 */
public class FreshProcessRunner extends RobolectricTestRunner {

    /** Each test of the marked class starts in a new process, not only the first. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface EachTestInANewProcess {
    }

    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Method start = sandbox.bootstrappedClass(GameServer.class).getDeclaredMethod("startTestBeforeTheApplication");
        start.setAccessible(true);
        start.invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        Class<?> testClass = getTestClass().getJavaClass();
        String process = testClass.getName();
        if (testClass.isAnnotationPresent(EachTestInANewProcess.class)) {
            process += "." + method.getName();
        }
        // A package name of its own gives the process a sandbox key, and so a class loader, of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("fresh." + process)
                .build();
    }
}
