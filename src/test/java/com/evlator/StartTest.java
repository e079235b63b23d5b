/*
 * Runs under Robolectric and checks that, after AppDriver.start(), the fragment returned by
 * AppDriver.top() is a LoginFragment.
 */
package com.evlator;

import static org.junit.Assert.assertTrue;

import com.evlator.fragments.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void versionCheckPassesAndLoginShows() {
        AppDriver.start();
        assertTrue(AppDriver.top() instanceof LoginFragment);
    }
}
