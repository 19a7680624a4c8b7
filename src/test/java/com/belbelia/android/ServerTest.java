package com.belbelia.android;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

/** Base of the tests that run the app against the API stand-in, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
