/*
 * Loads the classes of package stubserver with the test JVM's own class loader instead of
 * Robolectric's instrumenting one, so every sandboxed test class shares StubServer's static state
 * and its single server.
 */
package com.cylevan.aizhiqu;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that leaves the backend replacement to the test JVM's own class loader, so one
 * server serves every test class.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for the method and adds only this exclusion, so
        // Android and app classes are still instrumented as usual.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
