/*
 * Test application that switches SoLoader into test mode before MainApplication's onCreate starts
 * Fresco.
 */
package in.belvovel.groupie;

import com.facebook.soloader.SoLoader;

/**
 * The real MainApplication, with Fresco's native loader in test mode: the host has no native
 * library folder.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
