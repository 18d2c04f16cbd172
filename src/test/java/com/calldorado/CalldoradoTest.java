package com.calldorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.receiver.PhoneStateReceiver;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.permissions.services.InitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalldoradoTest {

    private static Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    @Test
    public void acceptedAndStartedSdkOpensTheAftercallScreenWhenACallEnds() {
        Application app = RuntimeEnvironment.getApplication();
        ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();

        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);
        Calldorado.b(app, conditions);
        assertTrue(config.isOptInAccepted());

        ShadowSettings.setCanDrawOverlays(true);
        final boolean[] granted = new boolean[1];
        Calldorado.a(app, g -> granted[0] = g);
        assertTrue(granted[0]);

        Calldorado.a(app, (android.os.Bundle) null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(InitService.class, service).create();
        assertTrue(config.isStarted());

        PhoneStateReceiver receiver = new PhoneStateReceiver();
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678"));
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));

        Intent aftercall = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerIdActivity.class.getName(), aftercall.getComponent().getClassName());
        assertEquals("+4512345678", aftercall.getStringExtra("phoneNumber"));
        assertEquals("Incoming call", aftercall.getStringExtra("callType"));
        assertTrue(aftercall.getBooleanExtra("isIncoming", false));

        config.setAftercallEnabled(false);
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4512345678"));
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE, null));
        assertNull(shadowOf(app).getNextStartedActivity());
        config.setAftercallEnabled(true);

        Calldorado.P(app);
        assertEquals(CalldoradoSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheOverlayGrantItsSystemScreenOpens() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        final boolean[] called = new boolean[1];
        Calldorado.a(app, g -> called[0] = true);
        assertFalse(called[0]);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}
