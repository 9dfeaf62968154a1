/*
 * Tests RemoteConfig against a local HTTP server that answers /config with a fixed JSON object and
 * counts hits. Before each test the cache, reached through access$000, is cleared and pointed at
 * that URL. Fetches run on a RemoteConfig$1 thread, which awaitFetch joins before the assertions.
 */
package com.braroRia.Fixed.A.s.u;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", ex -> {
            hits.incrementAndGet();
            // big exceeds int range, so it shows getLong keeps the full value.
            byte[] body = "{\"n\":5,\"big\":8000000000,\"on\":true,\"rate\":1.5,\"name\":\"x\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
        RemoteConfig.init();
        RemoteConfig.access$000().clear();
        RemoteConfig.access$000().set(RemoteConfig.KEY_REMOTE_CACHE_URL, url);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void awaitFetch() throws InterruptedException {
        // Joins each live RemoteConfig$1 thread for up to 10 seconds. If none is running, it
        // returns at once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof RemoteConfig$1) {
                t.join(10000);
            }
        }
    }

    @Test
    public void syncFetchesTheConfigIntoTheCache() throws Exception {
        // The cache is still empty before sync, so the default 3 comes back.
        assertEquals(3, RemoteConfig.getInt("n", 3));
        RemoteConfig.sync();
        awaitFetch();
        assertEquals(5, RemoteConfig.getInt("n", 0));
        assertEquals(8000000000L, RemoteConfig.getLong("big", 0));
        assertEquals(1.5, RemoteConfig.getDouble("rate", 0), 0);
        assertTrue(RemoteConfig.getBoolean("on", false));
        assertEquals("x", RemoteConfig.getString("name", null));
        // name holds "x", which getInt does not read as a number, so the default 7 comes back.
        assertEquals(7, RemoteConfig.getInt("name", 7));
        assertEquals(2.5, RemoteConfig.getDouble("missing", 2.5), 0);
        assertTrue(RemoteConfig.access$000().getLong(RemoteConfig.KEY_SYNC_TIME) > 0);
    }

    @Test
    public void syncSkipsWhileRunningOrWhileTheCacheIsFresh() throws Exception {
        // access$302(true) marks a sync as running, so sync(0) must not fetch. After one real
        // fetch the cache is fresh, and sync() and sync(60) add no hit, while the later sync(0)
        // fetches again.
        RemoteConfig.access$302(true);
        RemoteConfig.sync(0);
        awaitFetch();
        assertEquals(0, hits.get());
        RemoteConfig.access$302(false);
        RemoteConfig.sync(0);
        awaitFetch();
        RemoteConfig.sync();
        RemoteConfig.sync(60);
        awaitFetch();
        assertEquals(1, hits.get());
        RemoteConfig.sync(0);
        awaitFetch();
        assertEquals(2, hits.get());
    }

    @Test
    public void failedFetchWritesNothingAndEndsTheSync() throws Exception {
        Settings cache = RemoteConfig.access$000();
        // Neither a missing URL nor a path the server has no handler for writes a sync time. The
        // final fetch still works, so a failure does not leave the sync marked as running.
        cache.remove(RemoteConfig.KEY_REMOTE_CACHE_URL);
        RemoteConfig.sync(0);
        awaitFetch();
        cache.set(RemoteConfig.KEY_REMOTE_CACHE_URL, url.replace("config", "none"));
        RemoteConfig.sync(0);
        awaitFetch();
        assertEquals(0, cache.getLong(RemoteConfig.KEY_SYNC_TIME));
        cache.set(RemoteConfig.KEY_REMOTE_CACHE_URL, url);
        RemoteConfig.sync(0);
        awaitFetch();
        assertEquals(5, RemoteConfig.getInt("n", 0));
    }
}
