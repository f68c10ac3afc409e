/*
 * Changes Robolectric's class loading so that classes in com.milazo.live.stub are loaded by the
 * JVM's ordinary loader instead of each test's sandbox loader. Their static state then exists once
 * for the whole run.
 */
package com.milazo.live;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the server stand-ins left to the JVM's own class loader, so that every sandbox and every plain
 * test shares one backend and one chat server.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Keeps the default configuration and only adds the excluded package.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.milazo.live.stub")
				.build();
	}
}
