/*
 * Tests that an interstitial zone loader tries each ad profile of a zone in turn and reports one
 * overall result. setUp resets two singletons by reflection and then registers a zone named
 * "aftercall_enter" holding three profiles, none of which is expected to yield an ad. Each test
 * adds a loader for that zone and reads the outcome from the listener's counters and from the
 * profiles' toString output. The reset has to come before getInstance, or the zone would be added
 * to a config left over from another test.
 */
package com.calldorado.android.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.data.AdProfileModel;
import com.calldorado.data.AdZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.config.PremiumPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialSerialLoaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * calls[0] counts onAdLoaded callbacks and calls[1] counts onAdFailed callbacks.
     */
    private final int[] calls = new int[2];
    private final InterstitialStatusListener listener = new InterstitialStatusListener() {
        @Override
        public void onAdLoaded() {
            calls[0]++;
        }

        @Override
        public void onAdFailed() {
            calls[1]++;
        }
    };
    private AdProfileModel invalid, forcedNoFill, unavailable;

    @Before
    public void setUp() throws Exception {
        // Nulls each singleton's static instance field, so every test builds a fresh application
        // object and controller, and zones from earlier tests do not pile up in the config.
        for (Class<?> singleton : new Class<?>[]{CalldoradoApplication.class, InterstitialController.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AdZone zone = new AdZone("aftercall_enter");
        invalid = new AdProfileModel("", "", true);
        forcedNoFill = new AdProfileModel("mopub", "unit-1", false);
        unavailable = new AdProfileModel("dfp", "unit-2", true);
        zone.getAdProfileList().add(invalid);
        zone.getAdProfileList().add(forcedNoFill);
        zone.getAdProfileList().add(unavailable);
        // The zone goes into the application config's zone list, where addLoader looks it up by
        // name.
        CalldoradoApplication.getInstance(app).getAdConfig().getZones().add(zone);
    }

    @Test
    public void zoneLoaderTriesEachProfileInTurnThenFailsOnce() {
        InterstitialController controller = InterstitialController.getInstance(app);
        // The counters are read straight after addLoader, so the test expects the whole chain of
        // attempts to finish inside this call.
        controller.addLoader("aftercall_enter", listener);

        assertEquals(0, calls[0]);
        // One failure in total after all three profiles, not one per profile.
        assertEquals(1, calls[1]);
        // Only forcedNoFill records a result, FAILED with "Forced nofill"; the other two end with
        // result=null.
        assertTrue(invalid.toString().endsWith("result=null}"));
        assertTrue(forcedNoFill.toString().endsWith("result=FAILED=Forced nofill}"));
        assertTrue(unavailable.toString().endsWith("result=null}"));
        InterstitialSerialLoader loader = controller.getLoaderList().findLoader("aftercall_enter");
        // index=3 means the loader moved past all three profiles and finished without an
        // interstitial.
        assertTrue(loader.toString().contains("index=3, finishedLoading=true, hasInterstitialResult=false"));
        assertNull(loader.getLoadedInterstitial());
        assertFalse(loader.showInterstitial());
    }

    @Test
    public void premiumUserGetsNoRequest() {
        // The premium flag is saved before the controller is built; the test then expects no
        // callback at all and no attempt on forcedNoFill.
        new PremiumPrefs(app).savePremium(true);
        InterstitialController.getInstance(app).addLoader("aftercall_enter", listener);

        assertEquals(0, calls[0] + calls[1]);
        assertTrue(forcedNoFill.toString().endsWith("result=null}"));
    }
}
