/*
 * Runs every test method in a class loader of its own, so the statics the app keeps start empty
 * for each test.
 */
package com.ralvonia.diabete.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host's part: each test starts the program afresh, as a new process would. The app keeps its
 * singletons (routes, account service, sessions, databases) in statics, so each test gets a class
 * loader of its own instead of the one Robolectric would share between tests.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Counts tests started in this JVM; each value is used once.
     */
    private static int process;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The excluded name (process.0, process.1 and so on) matches no real class. It only makes
        // each configuration unequal to every earlier one, so no test is handed a loader another
        // test already used.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + process++)
                .build();
    }
}
