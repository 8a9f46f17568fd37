package com.lanbevan.im;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import server.WindServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as tests run it: the stand-in server is started once, on a free port, and the app is
 * pointed at it. Robolectric keeps static state between tests, so ARouter is made to initialise
 * again against each test's application, and FileProvider to find the folders again.
 */
public class TestApp extends WindApp {
    static WindServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new WindServer(0);
                server.start();
            }
            System.setProperty("wind.server", "http://localhost:" + server.getPort() + "/");
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            // FileProvider keeps the folders it resolved, which were the last test's.
            Field fileRoots = FileProvider.class.getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((Map<?, ?>) fileRoots.get(null)).clear();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
