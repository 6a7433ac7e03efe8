package com.cynemex.ai16.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network work runs on a pool of daemon threads; results that touch views go back to the main
 * thread through runMain.
 */
public class AppExecutors {
    /**
     * Daemon threads never keep the process alive. The cached pool adds a thread whenever all
     * existing ones are busy.
     */
    private static final ExecutorService NETWORK_IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "network-io");
        t.setDaemon(true);
        return t;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }

    public static void runMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
