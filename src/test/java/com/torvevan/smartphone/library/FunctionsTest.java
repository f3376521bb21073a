/*
 * Checks two parts of Functions. Text encoding has to round-trip. The connection path to the box
 * is chosen by whether the box answers locally. A loopback HTTP server that answers with the box's
 * uid is expected to make the path local. An empty localBoxAddress is expected to send the app to
 * the relay over wss. The address lives in the Settings singleton, so tearDown clears it and stops
 * the server.
 */
package com.torvevan.smartphone.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.helperclasses.Settings;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Text encoding and finding the box.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    private HttpServer box;

    /**
     * Settings is reached through getSettingsRef, and the address set by one test would still be
     * there in the next, so it is emptied here. The server is stopped only when a test created
     * one.
     */
    @After
    public void tearDown() {
        Settings.getSettingsRef().localBoxAddress = "";
        if (box != null) {
            box.stop(0);
        }
    }

    @Test
    public void encodeAndDecodeRoundTrip() {
        String text = "Küche & Bad = 50% + ?/";
        String encoded = Functions.encodeUTF(text);

        // Space, &, =, ? and + must not survive encoding, since each would change how a query
        // string is split or decoded.
        assertFalse(encoded.matches(".*[ &=?+].*"));
        assertEquals(text, Functions.decodeUTF(encoded));
    }

    @Test
    public void boxAnsweringWithTheAliasIsLocal() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the address string
        // below reads the chosen port back.
        box = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        box.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The answer is a form-encoded body. Its uid differs from the alias passed below
                // only in letter case, and the test still expects local. initialized=0 is expected
                // to give uninitialized.
                byte[] body = "uid=ABC123&initialized=0".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        box.start();
        String address = "localhost:" + box.getAddress().getPort();
        Settings.getSettingsRef().localBoxAddress = address;

        // The local path is the server's own address over ws.
        assertArrayEquals(new String[] {"local", "uninitialized", "ws://" + address, "new_homee"},
                Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(RuntimeEnvironment.getApplication(), "abc123", "", "koala", ".relay.example"));
    }

    @Test
    public void withoutLocalBoxTheBoxIsReachedThroughTheInternet() {
        Settings.getSettingsRef().localBoxAddress = "";

        // Without a local answer, the alias and the suffix make up the wss host, e.g. abc123 plus
        // .relay.example.
        assertArrayEquals(new String[] {"internet", "initialized", "wss://abc123.relay.example", "new_homee"},
                Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(RuntimeEnvironment.getApplication(), "abc123", "", "koala", ".relay.example"));
    }
}
