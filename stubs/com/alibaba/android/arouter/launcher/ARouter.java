/*
 * Stand-in for the router: the served one finds routes by scanning the APK's dex files, which no
 * JVM host has. navigation(Class) finds the implementation listed for the interface in
 * META-INF/services, creates it once and calls its init(context); null when there is none.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;

    private final Map<Class<?>, Object> providers = new HashMap<>();

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T navigation(Class<T> service) {
        Object provider = providers.get(service);
        if (provider == null) {
            Iterator<T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            provider = found.next();
            ((IProvider) provider).init(application);
            providers.put(service, provider);
        }
        return service.cast(provider);
    }
}
