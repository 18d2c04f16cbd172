package com.calldorado.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calldorado.Calldorado;
import com.calldorado.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.aftercall.AftercallCustomView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallerIdActivityTest {

    @After
    public void tearDown() {
        Calldorado.setAftercallCustomView(null, null);
    }

    @Test
    public void showsTheCallerCardAndTheAppViewAndSearches() {
        Application app = RuntimeEnvironment.getApplication();
        AftercallCustomView custom = new AftercallCustomView(app);
        Calldorado.setAftercallCustomView(app, custom);

        Intent intent = new Intent(app, CallerIdActivity.class)
                .putExtra("phoneNumber", "+4512345678")
                .putExtra("callType", "Incoming call")
                .putExtra("duration", 65L)
                .putExtra("isIncoming", true);
        CallerIdActivity activity = Robolectric.buildActivity(CallerIdActivity.class, intent).setup().get();

        assertEquals("+4512345678", ((TextView) activity.findViewById(R.id.phonenumber)).getText().toString());
        assertEquals("00:01:05", ((TextView) activity.findViewById(R.id.call_duration)).getText().toString());
        assertEquals("Unknown caller", ((TextView) activity.findViewById(R.id.contact_name_mini)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.call_status)).getText().toString().startsWith("Incoming call "));
        assertNotNull(custom.recButton);
        assertTrue(custom.recButton.isAttachedToWindow());

        EditText search = activity.findViewById(R.id.number_edit_text);
        search.setText("+4587654321");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(activity.searchLaunched);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallerIdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("manualSearch", false));
        assertEquals("+4587654321", next.getStringExtra("searchNumber"));
    }
}
