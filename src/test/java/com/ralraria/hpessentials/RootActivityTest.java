package com.ralraria.hpessentials;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest extends AppTestCase {

    @Test
    public void withoutCredentialsOpensLogin() {
        RootActivity root = launch(null, null);
        assertEquals(WelcomeActivity.class.getName(), awaitStarted(root).getComponent().getClassName());
    }

    @Test
    public void storedCredentialsOpenMainScreen() {
        RootActivity root = launch("lezer", "welkom");
        assertEquals(MainActivity.class.getName(), awaitStarted(root).getComponent().getClassName());
    }
}
