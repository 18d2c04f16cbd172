package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's clock for the start command's session. The app's packages that HostSession
 * instruments (INSTRUMENTED_PACKAGES: the update notification's interval and quiet hours) read the
 * time from Robolectric's clock, System.currentTimeMillis through Robolectric's own interceptor and
 * Calendar.getInstance through this one. That clock is set to the real time when the session starts
 * and moves on with {@code wait} and {@code alarm}, as a phone's clock does; the rest of the app and
 * the JVM keep real time.
 */
public class HostClock extends RobolectricTestRunner {

    /** The app's packages whose reading of the time follows the device's clock. */
    public static final String INSTRUMENTED_PACKAGES = "com.cytezo.shareall.notification";

    public HostClock(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        Collection<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new CalendarInterceptor());
        return all;
    }

    /** Sets the device's clock to the real time before the session starts. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.getRobolectricClassLoader().loadClass("android.os.SystemClock")
                .getMethod("setCurrentTimeMillis", long.class).invoke(null, System.currentTimeMillis());
    }

    /** The device's time now, as instrumented code reads System.currentTimeMillis(). */
    public static long now() {
        return ShadowSystem.currentTimeMillis();
    }

    /** Calendar.getInstance in instrumented code: a calendar at the device's time. */
    public static final class CalendarInterceptor extends Interceptor {

        public CalendarInterceptor() {
            super(new MethodRef(Calendar.class, "getInstance"));
        }

        public static Calendar getInstance() {
            return at(Calendar.getInstance());
        }

        public static Calendar getInstance(TimeZone zone) {
            return at(Calendar.getInstance(zone));
        }

        public static Calendar getInstance(Locale locale) {
            return at(Calendar.getInstance(locale));
        }

        public static Calendar getInstance(TimeZone zone, Locale locale) {
            return at(Calendar.getInstance(zone, locale));
        }

        private static Calendar at(Calendar calendar) {
            calendar.setTimeInMillis(now());
            return calendar;
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                Class<?>[] types = new Class<?>[params.length];
                for (int i = 0; i < params.length; i++) {
                    types[i] = params[i] instanceof TimeZone ? TimeZone.class : Locale.class;
                }
                try {
                    return getMethodHandle(signature.methodName, MethodType.methodType(Calendar.class, types)).invokeWithArguments(params);
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(CalendarInterceptor.class, methodName, type);
        }
    }
}
