/*
 * Base for app tests: before each test it takes a freshly reset Backend from AppTestSupport, and
 * after each test it calls settle, so leftover work ends within that test.
 */
package com.ralnonia.mcms;

import com.ralnonia.mcms.backend.Backend;

import org.junit.After;
import org.junit.Before;

/**
 * A test of the app against the backend stand-in: each test starts on a fresh copy of its data and
 * lets the requests it left running answer before the next one.
 */
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = AppTestSupport.backend();
    }

    @After
    public void settle() {
        AppTestSupport.settle();
    }
}
