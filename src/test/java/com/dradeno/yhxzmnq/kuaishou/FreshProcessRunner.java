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
 * host points at it, before the application starts. Android binds the app's own services as the
 * system does: the service that the manifest declares for the intent is made and its binder handed to
 * the caller. Once the application has started, Android's part goes on in {@link GameHost#applicationStarted}.
 */
public class FreshProcessRunner extends RobolectricTestRunner {

    static {
        // Set in a static block, so it holds before the first sandbox is made.
        System.setProperty("robolectric.bindRealServices", "true");
    }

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
        // Order matters: the server must run before the application starts, and the hosts can only
        // be redirected after super has started it.
        invoke(sandbox, GameServer.class, "startTestBeforeTheApplication");
        super.beforeTest(sandbox, method, bootstrappedMethod);
        invoke(sandbox, GameHost.class, "applicationStarted");
    }

    private static void invoke(Sandbox sandbox, Class<?> type, String staticMethod) throws Exception {
        // The sandbox's own copy of the class, so the static state touched is the one the test's
        // classes see.
        Method method = sandbox.bootstrappedClass(type).getDeclaredMethod(staticMethod);
        method.setAccessible(true);
        method.invoke(null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        Class<?> testClass = getTestClass().getJavaClass();
        String process = testClass.getName();
        if (testClass.isAnnotationPresent(EachTestInANewProcess.class)) {
            // For example "AdJobsTest.showADAPlays…" gets a sandbox of its own, separate from the
            // class's other tests.
            process += "." + method.getName();
        }
        // A package name of its own gives the process a sandbox key, and so a class loader, of its own.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("fresh." + process)
                .build();
    }
}
