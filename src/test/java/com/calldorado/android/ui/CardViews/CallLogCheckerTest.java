/*
 * Tests CallLogChecker.loadCallLog against a content provider registered under the call-log
 * authority that serves whatever rows the test adds. calls() appends rows with the call times
 * spaced a minute apart, and check() runs a fresh checker for the same number each time. Rows
 * accumulate across calls within a test until they are cleared. setUp clears the static row list
 * and resets the CalldoradoApplication singleton, so neither the rows nor a ban time carries over
 * between tests.
 */
package com.calldorado.android.ui.CardViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import com.calldorado.android.CalldoradoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallLogCheckerTest {

    /**
     * Milliseconds in one minute.
     */
    private static final long MINUTE = 60_000L;

    /** The phone's call log: the rows a test puts in, answered for the queried columns. */
    public static class FakeCallLog extends ContentProvider {
        /**
         * Static so the test can reach the rows of the provider instance that Robolectric creates.
         * Each row is id, name, date, type, and must have exactly as many values as the projection
         * has columns.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, selection, arguments and sort order: every query returns all rows
            // in insertion order under the caller's column names, and addRow throws if a row's
            // length differs from the projection's.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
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

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Nulling the singleton drops the client config, and with it any ban start time a previous
        // test set.
        Field instance = CalldoradoApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FakeCallLog.rows.clear();
        // Registering under CallLog.AUTHORITY routes the checker's call-log queries to
        // FakeCallLog.
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
    }

    /** Calls with one cached name, the newest minutesAgo before now, a minute apart. */
    private static void calls(String name, int type, int count, long minutesAgo) {
        // For example, minutesAgo 180 and count 3 give calls at 180, 181 and 182 minutes ago.
        long newest = System.currentTimeMillis() - minutesAgo * MINUTE;
        for (int i = 0; i < count; i++) {
            // The id is the list's size at insertion, so ids stay unique across calls()
            // invocations.
            FakeCallLog.rows.add(new Object[]{FakeCallLog.rows.size(), name, newest - i * MINUTE, type});
        }
    }

    private boolean check() {
        return new CallLogChecker(app, "+4512345678", false).loadCallLog();
    }

    @Test
    public void fiveCallsEachWayAreFoundThenTheBanHoldsForFiveHours() {
        // Three outgoing and two missed calls plus five incoming ones, all at least three hours
        // old, are expected to be enough.
        calls("Anna", CallLog.Calls.OUTGOING_TYPE, 3, 180);
        calls("Anna", CallLog.Calls.MISSED_TYPE, 2, 200);
        calls("Anna", CallLog.Calls.INCOMING_TYPE, 5, 240);

        CallLogChecker checker = new CallLogChecker(app, "+4512345678", false);
        assertTrue(checker.loadCallLog());
        assertEquals("Anna", checker.getSelectedCall().getName());
        assertFalse(checker.getSelectedCall().formatDate(app).isEmpty());
        assertFalse(checker.getSelectedCall().formatTime(app).isEmpty());

        // A second check straight after a hit is expected to fail; moving the ban start 301
        // minutes back, just past five hours (300 minutes), lets the next check pass.
        assertFalse(check());
        CalldoradoApplication.getInstance(app).getClientConfig()
                .setBanStartTime(System.currentTimeMillis() - 301 * MINUTE);
        assertTrue(check());
    }

    @Test
    public void tooFewCallsARecentCallOrNoNameFindNothing() {
        // Five outgoing but only four incoming calls, one short, so nothing is found.
        calls("Anna", CallLog.Calls.OUTGOING_TYPE, 5, 180);
        calls("Anna", CallLog.Calls.INCOMING_TYPE, 4, 240);
        assertFalse(check());

        // The older call brings incoming to five, but the outgoing call only 30 minutes ago is
        // expected to block the result.
        calls("Anna", CallLog.Calls.INCOMING_TYPE, 1, 300);
        calls("Anna", CallLog.Calls.OUTGOING_TYPE, 1, 30);
        assertFalse(check());

        // The same counts with empty cached names are expected to find nothing.
        FakeCallLog.rows.clear();
        calls("", CallLog.Calls.OUTGOING_TYPE, 5, 180);
        calls("", CallLog.Calls.INCOMING_TYPE, 5, 240);
        assertFalse(check());
    }
}
