package com.calldorado.android.ui.CardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallLogCheckerTest {

    /** A call log of one number: five outgoing and five incoming calls with Anna, hours ago. */
    public static class FakeCallLog extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            long hoursAgo = System.currentTimeMillis() - 3 * 3600_000L;
            for (int i = 0; i < 10; i++) {
                int type = i < 5 ? CallLog.Calls.OUTGOING_TYPE : CallLog.Calls.INCOMING_TYPE;
                cursor.addRow(new Object[]{i, "Anna", hoursAgo - i * 60_000L, type});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void repeatedCallsAreFoundOnceThenTheBanHolds() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);

        CallLogChecker checker = new CallLogChecker(app, "+4512345678", false);
        assertTrue(checker.loadCallLog());
        CardCallLogHolder selected = checker.getSelectedCall();
        assertNotNull(selected);
        assertEquals("Anna", selected.getName());
        assertFalse(selected.formatDate(app).isEmpty());
        assertFalse(selected.formatTime(app).isEmpty());

        assertFalse(new CallLogChecker(app, "+4512345678", false).loadCallLog());
    }
}
