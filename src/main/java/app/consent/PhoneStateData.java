/*
 * Keeps the state of the current phone call in fields mirrored to the "PhoneState" shared
 * preferences, so the values outlive the object. The constructor loads each field from
 * preferences. Each setter updates its field and writes it synchronously through saveValue.
 * toString produces a fixed comma-separated form that fromString parses back by position and label
 * length, so the two must change together.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PhoneStateData {
    public static final String TAG = PhoneStateData.class.getSimpleName();
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public SharedPreferences prefs;

    public boolean incomingCall;
    public int phoneState;
    public String phoneNumber;
    public boolean lastCallSuccessful;
    public boolean blocked;
    public long callLength;
    public long timeWhenCallWasInitiated;
    /**
     * Holds the start time that was current before the latest setTimeWhenCallWasInitiated.
     */
    public long previousTimeWhenCallWasInitiated;
    public boolean mutePressed = false;
    public long timeAtHangup;
    public String formattedNumber;


    public PhoneStateData(Context context) {
        CalldoradoLogger.debug(TAG, "new Phone state ... reading from shared preferences first ...");
        prefs = context.getSharedPreferences(
                "PhoneState", 0);

        incomingCall = prefs.getBoolean("mIsIncoming", false);
        // The stored blocked flag is reset to false before it is read, so a new instance always
        // starts unblocked. apply updates memory at once, so the read below already sees false.
        prefs.edit().putBoolean("blocked", false).apply();
        blocked = prefs.getBoolean("blocked", false);
        phoneState = prefs.getInt("mPhoneState", 0);
        phoneNumber = prefs.getString("phoneNumber", "");
        // Defaults chain to earlier values: formattedNumber falls back to phoneNumber, and the
        // previous start time falls back to the current one.
        formattedNumber = prefs.getString("formattedNumber", phoneNumber);
        lastCallSuccessful = prefs.getBoolean("mIsTheLastCallSuccessful", false);
        callLength = prefs.getLong("mLastCallLength", 0);
        timeWhenCallWasInitiated = prefs.getLong("mTimeWhenCallWasInitiated", 0);
        previousTimeWhenCallWasInitiated = prefs.getLong("mPreviousTimeWhenCallWasInitiated", timeWhenCallWasInitiated);
        mutePressed = prefs.getBoolean("isMutePressed", mutePressed);
        timeAtHangup = prefs.getLong("timeAtHangup", timeAtHangup);
    }

    public final void setMutePressed(boolean mutePressed) {
        this.mutePressed = mutePressed;
        saveValue("isMutePressed", mutePressed);
    }

    public final long getTimeAtHangup() {
        return timeAtHangup;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final long getTimeWhenCallWasInitiated() {
        return timeWhenCallWasInitiated;
    }

    public final boolean isBlocked() {
        return blocked;
    }

    public final String getFormattedNumber() {
        return formattedNumber;
    }

    /**
     * Only this flag's getter and setter are synchronized; the other fields have no locking.
     */
    public final synchronized void setLastCallSuccessful(boolean z) {
        lastCallSuccessful = z;
        saveValue("mIsTheLastCallSuccessful", z);
    }

    public final synchronized boolean isLastCallSuccessful() {
        return lastCallSuccessful;
    }

    @Override
    public String toString() {
        return "PhoneStateData{" +
                "sdf=" + timeFormat +
                ", incomingCall=" + incomingCall +
                ", phoneState=" + ((phoneState == TelephonyManager.CALL_STATE_OFFHOOK) ? "offhook" : (phoneState == TelephonyManager.CALL_STATE_RINGING) ? "ringing" : (phoneState == TelephonyManager.CALL_STATE_IDLE) ? "idle" : "unknown") +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", currentCallCompleted=" + lastCallSuccessful +
                ", blocked=" + blocked +
                ", currentCallLength=" + callLength +
                ", timeWhenCallWasInitiated=" + timeWhenCallWasInitiated +
                ", timeWhenPreviousCallWasInitiated=" + previousTimeWhenCallWasInitiated +
                ", isMutePressed=" + mutePressed +
                ", timeAtHangup=" + timeAtHangup +
                ", formattedNumber='" + formattedNumber + '\'' +
                ", phoneStateSharedPreference=" + prefs +
                '}';
    }

    public final int getPhoneState() {
        return phoneState;
    }

    public final void setBlocked(boolean z) {
        CalldoradoLogger.debug(TAG, "setBlocked()   blocked = " + z);
        blocked = z;
        saveValue("blocked", z);
    }

    public final void setTimeWhenCallWasInitiated(long j) {
        CalldoradoLogger.debug(TAG, "setTimeWhenCallWasInitiated()    mTimeWhenCallWasInitiated = " + j);
        // The old start time must be copied before it is overwritten; both are then persisted.
        previousTimeWhenCallWasInitiated = timeWhenCallWasInitiated;
        timeWhenCallWasInitiated = j;
        saveValue("mTimeWhenCallWasInitiated", j);
        saveValue("mPreviousTimeWhenCallWasInitiated", previousTimeWhenCallWasInitiated);
    }

    public final void setIncomingCall(boolean z) {
        CalldoradoLogger.debug(TAG, "setIncomingCall()     mIsIncoming = " + z);
        incomingCall = z;
        saveValue("mIsIncoming", z);
    }

    public final long getCurrentCallLength() {
        CalldoradoLogger.debug(TAG, "getCurrentCallLength: " + callLength);
        return callLength;
    }

    public final boolean isMutePressed() {
        return mutePressed;
    }

    public final boolean isIncomingCall() {
        return incomingCall;
    }

    /**
     * Chooses the typed put from the value's boxed type. Any other type, or null, writes nothing,
     * but commit still runs. commit writes synchronously on the calling thread.
     */
    private void saveValue(String str, Object obj) {
        SharedPreferences.Editor edit = prefs.edit();
        if (obj instanceof Integer) {
            edit.putInt(str, (Integer) obj);
        } else if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, (Boolean) obj);
        } else if (obj instanceof Long) {
            edit.putLong(str, (Long) obj);
        } else if (obj instanceof Float) {
            edit.putFloat(str, (Float) obj);
        }
        edit.commit();
    }

    public final void setCurrentCallLength(long j) {
        // Converts milliseconds to whole seconds, truncating: 2500 gives 2, and anything below
        // 1000, including negatives, gives 0.
        long mLastCallLength = j >= 1000 ? j / 1000 : 0;
        CalldoradoLogger.debug(TAG, "setCurrentCallLength: " + j + ", in seconds " + mLastCallLength);
        callLength = mLastCallLength;
        saveValue("mLastCallLength", mLastCallLength);
    }

    public final void setPhoneState(int i) {
        phoneState = i;
        saveValue("mPhoneState", i);
    }

    public final void setPhoneNumber(String str) {
        CalldoradoLogger.debug(TAG, "setPhoneNumber()    number = " + str);
        // null becomes empty, and surrounding whitespace is trimmed before storing.
        if (str == null) {
            str = "";
        }
        phoneNumber = str.trim();
        saveValue("phoneNumber", phoneNumber);
    }

    public final void setFormattedNumber(String str) {
        CalldoradoLogger.debug(TAG, "setFormattedNumber()     fNumber = " + str);
        // TextUtils.isEmpty is true for null as well as "", so null is stored as "".
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        formattedNumber = str;
        saveValue("formattedNumber", str);
    }

    /**
     * Starts from an instance loaded from preferences. It strips the leading "PhoneStateData" and
     * trailing brace, then splits on ", " and cuts each label by its length; for example,
     * "incomingCall=" is 13 characters, so substring(13) leaves "true". A value containing ", "
     * shifts every later field. If a step throws, earlier fields are already saved, later ones
     * keep their loaded values, and the partial object is returned.
     */
    public static PhoneStateData fromString(String stateString, Context context) {
        PhoneStateData phoneStateData = new PhoneStateData(context);
        CalldoradoLogger.debug(TAG, " Before: " + stateString);

        try {
            String[] split = stateString.substring(14, stateString.length() - 1).split(", ");

            boolean equals = split[1].substring(13).equals("true");
            CalldoradoLogger.debug(TAG, "setIncomingCall()     mIsIncoming = " + equals);
            phoneStateData.incomingCall = equals;
            phoneStateData.saveValue("mIsIncoming", equals);

            // An unrecognised state word becomes -1.
            int loadedState = split[2].substring(11).equals("offhook") ? TelephonyManager.CALL_STATE_OFFHOOK : split[2].substring(11).equals("ringing") ? TelephonyManager.CALL_STATE_RINGING : (split[2].substring(11).equals("idle")) ? TelephonyManager.CALL_STATE_IDLE : -1;
            phoneStateData.setPhoneState(loadedState);

            phoneStateData.setPhoneNumber(split[3].substring(13, split[3].length() - 1));

            boolean lastCallSuccessful = split[4].substring(21).equals("true");
            phoneStateData.setLastCallSuccessful(lastCallSuccessful);

            boolean blocked = split[5].substring(8).equals("true");
            CalldoradoLogger.debug(TAG, "setBlocked()   blocked = " + blocked);

            phoneStateData.blocked = blocked;
            phoneStateData.saveValue("blocked", blocked);

            long callLength = Long.valueOf(split[6].substring(18));
            // The string carries seconds, but the setter divides by 1000, so 42 becomes 42000 and
            // is stored as 42 again.
            phoneStateData.setCurrentCallLength(callLength * 1000);

            long timeInitiated = Long.valueOf(split[7].substring(25));
            // The printed previous start time (split[8]) is not read; this setter moves the loaded
            // start time into the previous slot instead.
            phoneStateData.setTimeWhenCallWasInitiated(timeInitiated);

            boolean mute = split[9].substring(14).equals("true");
            phoneStateData.mutePressed = mute;
            phoneStateData.saveValue("isMutePressed", mute);

            long hangupTime = Long.valueOf(split[10].substring(13));
            phoneStateData.timeAtHangup = hangupTime;
            phoneStateData.saveValue("timeAtHangup", hangupTime);

            phoneStateData.setFormattedNumber(split[11].substring(17, split[11].length() - 1));
        } catch (Exception e) {
            CalldoradoLogger.debug(TAG, "fromString: " + e);
        }

        CalldoradoLogger.debug(TAG, " After: " + phoneStateData.toString());
        return phoneStateData;
    }

    public final void setTimeAtHangup(long j) {
        timeAtHangup = j;
        saveValue("timeAtHangup", j);
    }

}
