package cc.zhipu.yunbang;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the backend replacement: one server for the whole run, started before any sandbox loads
 * ApiConfig (which reads its address from yunbang.api.base); its classes stay outside the sandboxes so that
 * tests see the one state that the app talks to (Gson too, as the state is made of its JSON objects).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        backend.Server.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    /** After each test, inside its sandbox: TestSupport.settle, so that nothing of this test reaches the next. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class.forName(TestSupport.class.getName(), true, Thread.currentThread().getContextClassLoader())
                    .getMethod("settle").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
