/*
 * Looks in one phone number's call log from the last seven days for a contact name that was called
 * at least five times and called back at least five times. loadCallLog first honours a 300-minute
 * ban window and a timeout flag from the client config. It then reads the calls newest first into
 * outgoingCalls and incomingCalls and hands off to checkRepeatedCalls. That check counts calls per
 * cached name; on a match it stores the call in selectedCall and writes the ban start time and
 * shown count back to the config. Call loadCallLog before getSelectedCall, because
 * checkRepeatedCalls depends on the lists and the shownCount it fills.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CallLogChecker {

    public static final String LOG_TAG = "piP";
    /**
     * Set by checkRepeatedCalls to the fifth incoming call of the first name that matched; a run
     * without a match leaves its earlier value in place.
     */
    public CardCallLogHolder selectedCall;
    public Context context;

    /**
     * Outgoing, missed and rejected calls, newest first; cleared and refilled on each loadCallLog.
     */
    public ArrayList<CardCallLogHolder> outgoingCalls = new ArrayList<>();
    /**
     * Incoming calls only; rows of any other call type go into neither list.
     */
    public ArrayList<CardCallLogHolder> incomingCalls = new ArrayList<>();
    /**
     * Matched exactly against the NUMBER column and copied into every holder, so the checks tell
     * calls apart only by cached name.
     */
    public String number = "";
    public ClientConfig config;
    /**
     * Copied from the config in loadCallLog; checkRepeatedCalls raises it on a match and writes it
     * back.
     */
    public int shownCount;
    public boolean includeBanned;

    public CallLogChecker(Context context, String number, boolean includeBanned) {
        this.context = context;
        this.number = number;
        this.includeBanned = includeBanned;
        config = CalldoradoApplication.getInstance(context).getClientConfig();
    }

    /**
     * Returns true when earlierDate lies at most the given number of whole minutes before
     * currentDate, truncating the difference toward zero. For example, 10:00:00 against 05:00:30
     * gives 299.5 minutes, truncated to 299, which is within 300. An earlierDate in the future
     * gives a negative difference and also returns true.
     */
    public static boolean isWithinMinutes(long currentDate, long earlierDate, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();
        long currentDateMilli = currentDate;
        long earlierDateMilli = earlierDate;

        long diff = (currentDateMilli - earlierDateMilli) / (60 * 1000);
        if (diff <= minutes) {
            return true;
        }

        return false;
    }

    public final boolean loadCallLog() {

        // A ban that started within the last 300 minutes stops the whole check; a value of 0 or
        // less means no ban is recorded.
        long banTime = config.getBanStartTime();
        if (banTime > 0) {
            Calendar currentDate = Calendar.getInstance();
            long now = currentDate.getTimeInMillis();
            if (isWithinMinutes(now, banTime, 300)) {
                return false;
            }
        }


        // Clearing keeps rows from an earlier run out of this one.
        if (outgoingCalls != null) {
            outgoingCalls.clear();
        }
        if (incomingCalls != null) {
            incomingCalls.clear();
        }

        String[] strFields = {
                CallLog.Calls._ID,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE,
                CallLog.Calls.TYPE};

        // The window runs from exactly seven days before now up to now, with both ends as
        // millisecond strings for the BETWEEN bind arguments.
        Calendar now = Calendar.getInstance();
        String toDate = now.getTimeInMillis() + "";

        now.add(Calendar.DAY_OF_YEAR, -7);
        String fromDate = now.getTimeInMillis() + "";
        CalldoradoLogger.info(LOG_TAG, "fromDate = " + fromDate + "toDate = " + toDate);
        // Rows must fall in the window and equal number exactly, so the same number stored with
        // different formatting does not match.
        String whereClause = CallLog.Calls.DATE + " BETWEEN ? AND ? AND " + CallLog.Calls.NUMBER + " = ?";
        String[] selectionArgs = {fromDate, toDate, number};
        // Sorting by date descending lets the newest calls reach checkRepeatedCalls first. This
        // way its 60-minute ban takes effect before older calls of that name are counted.
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, strFields, whereClause, selectionArgs, CallLog.Calls.DATE + " DESC"
        );

        // A null cursor leaves both lists empty, and the method still goes on to the shown-count
        // logic.
        if (cursor != null) {
            CalldoradoLogger.info(LOG_TAG, "Cursor not null");
            int indexDate = cursor.getColumnIndex(CallLog.Calls.DATE);
            int indexName = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int indexType = cursor.getColumnIndex(CallLog.Calls.TYPE);

            if (cursor.moveToFirst()) {
                do {
                    int iType;
                    int callState = cursor.getInt(indexType);

                    // Maps the provider's call type to 1 for incoming, 2 for outgoing, 3 for
                    // missed or rejected and 0 for anything else.
                    switch (callState) {
                        case CallLog.Calls.INCOMING_TYPE:
                            iType = 1;
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            iType = 2;
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                        case CallLog.Calls.REJECTED_TYPE:
                            iType = 3;
                            break;
                        default:
                            iType = 0;
                            break;
                    }
                    // A missing cached name becomes an empty string, which checkRepeatedCalls
                    // skips when counting.
                    String name = cursor.getString(indexName);
                    if (name == null) {
                        name = "";
                    }


                    CardCallLogHolder cardCallLogHolder = new CardCallLogHolder();
                    cardCallLogHolder.setName(name);
                    cardCallLogHolder.setNumber(this.number);
                    cardCallLogHolder.setLongDate(cursor.getLong(indexDate));
                    CalldoradoLogger.debug(LOG_TAG, "cardCallLogHolder=" + cardCallLogHolder.toString());
                    // Missed and rejected calls are treated as outgoing here.
                    if (iType == 2 || iType == 3) {
                        outgoingCalls.add(cardCallLogHolder);
                    } else if (iType == 1) {
                        incomingCalls.add(cardCallLogHolder);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        CalldoradoLogger.info(LOG_TAG, "outgoingCalls size = " + outgoingCalls.size());
        CalldoradoLogger.info(LOG_TAG, "incomingCalls size = " + incomingCalls.size());
        shownCount = config.getShownCount();

        CalldoradoLogger.info(LOG_TAG, "shownCount = " + shownCount);
        // Two or more earlier matches set the banned flag in the config; the method still carries
        // on.
        if (shownCount >= 2) {
            config.setBanned(true);
        }

        // During a timeout, the shown count drops by one per run and the banned flag clears when
        // it reaches 0. For example, 2 becomes 1 and stays banned, and a later run takes it to 0
        // and unbans. The run returns false without looking at calls.
        if (config.isTimeout()) {
            CalldoradoLogger.info(LOG_TAG, "Timeout ");
            shownCount -= 1;

            CalldoradoLogger.info(LOG_TAG, "shownCount in timeout = " + shownCount);
            if (shownCount == 0) {
                config.setBanned(false);
            }
            config.setShownCount(shownCount);

            return false;
        }


        return checkRepeatedCalls();
    }

    /**
     * Needs at least five calls in each list. A name with an outgoing call from the last 60
     * minutes is banned, and other outgoing calls are counted per name; a name reaching five joins
     * repeated. Incoming calls are then counted only for repeated names, and the first to reach
     * five wins. For example, a name with six older outgoing calls and five incoming calls matches
     * on its fifth incoming row.
     */
    public final boolean checkRepeatedCalls() {
        HashMap<String, Integer> outgoingNumbers = new HashMap<>();
        HashMap<String, Integer> incomingNumbers = new HashMap<>();

        List<String> repeated = new ArrayList<>();
        List<String> banned = new ArrayList<>();

        boolean hasRepeatedNumber = false;

        // With fewer than five calls in either list nothing is counted, and the method returns
        // false while still saving shownCount.
        if (incomingCalls.size() >= 5 && outgoingCalls.size() >= 5) {
            for (CardCallLogHolder call : outgoingCalls) {
                long date = call.getLongDate();
                // Only positive dates are tested against the 60-minute window; calls with date 0
                // are counted normally.
                if (date > 0) {
                    Calendar now = Calendar.getInstance();
                    long timeInMillis = now.getTimeInMillis();
                    if (isWithinMinutes(timeInMillis, call.getLongDate(), 60)) {
                        CalldoradoLogger.info(LOG_TAG, " Banned = " + call.getName());
                        // Banning a name drops any count already gathered for it, so a name with a
                        // recent outgoing call cannot stay in repeated.
                        if (!banned.contains(call.getName())) {
                            if (repeated.contains(call.getName())) {
                                repeated.remove(call.getName());
                            }
                            if (outgoingNumbers.containsKey(call.getName())) {
                                outgoingNumbers.remove(call.getName());
                            }
                            banned.add(call.getName());
                        }
                        continue;
                    }
                }


                // Empty and banned names are not counted. The first call of a name stores 1, and
                // the fifth adds the name to repeated exactly once, since later counts pass 5.
                if (call.getName() == null || call.getName().isEmpty() || banned.contains(call.getName())) {
                } else if (outgoingNumbers.containsKey(call.getName())) {
                    int numberOfCalls = outgoingNumbers.get(call.getName());
                    numberOfCalls++;
                    outgoingNumbers.put(call.getName(), numberOfCalls);
                    if (numberOfCalls == 5) {
                        repeated.add(call.getName());
                    }
                } else {
                    outgoingNumbers.put(call.getName(), 1);
                }
            }

            if (repeated.size() > 0) {
                for (CardCallLogHolder call : incomingCalls) {
                    // Incoming calls are also keyed by cached name, and only names already in
                    // repeated are counted.
                    if (call.getName() == null || call.getName().isEmpty()) {
                    } else if (repeated.contains(call.getName())) {
                        if (incomingNumbers.containsKey(call.getName())) {
                            int numberOfCalls = incomingNumbers.get(call.getName());
                            numberOfCalls++;
                            incomingNumbers.put(call.getName(), numberOfCalls);
                            // hasRepeatedNumber keeps only the first name to reach five incoming
                            // calls; later names are counted but change nothing. On that match the
                            // ban window starts now and shownCount goes up by one.
                            if (!hasRepeatedNumber && numberOfCalls == 5) {
                                hasRepeatedNumber = true;
                                selectedCall = call;

                                Calendar now = Calendar.getInstance();
                                long timeInMillis = now.getTimeInMillis();
                                config.setBanStartTime(timeInMillis);
                                config.setShownCount(++shownCount);
                            }
                        } else {
                            incomingNumbers.put(call.getName(), 1);
                        }
                    }
                }
            }
        }

        // Writes shownCount back on every path, including the no-match path, where it keeps the
        // value loadCallLog read.
        config.setShownCount(shownCount);
        return hasRepeatedNumber;
    }

    /**
     * Returns the call picked by the last matching checkRepeatedCalls on this instance, or null if
     * none has matched.
     */
    public final CardCallLogHolder getSelectedCall() {
        return selectedCall;
    }
}
