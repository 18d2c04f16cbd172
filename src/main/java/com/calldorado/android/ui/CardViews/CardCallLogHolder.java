/*
 * Carries one call-log entry's name, number, type and time for a card. It keeps the millisecond
 * time and its Date form in step, so formatDate and formatTime can render the time in the device's
 * own date and time formats. CallLogChecker fills it through the no-argument constructor and the
 * setters.
 */
package com.calldorado.android.ui.CardViews;

import android.content.Context;
import android.view.View;

import java.sql.Date;

/**
 * Holds one call-log row for a card. formatDate and formatTime use the date set by the full
 * constructor or by setLongDate. After the no-argument constructor alone, date is null.
 */
public final class CardCallLogHolder {
    public String duration;
    public boolean selected = false;
    /**
     * Set only by the full constructor; the no-argument path leaves it at 0.
     */
    public int callState;
    public String number;
    public String name;

    public View viewHolder;
    public Date date;
    /**
     * Epoch milliseconds, 0 until set; CallLogChecker tests it against its 60-minute window.
     */
    public long longDate = 0;

    public CardCallLogHolder(final String name, final int callState, final String number, final long longDate, final String callDuration) {
        this.name = name;
        this.callState = callState;
        this.number = number;
        this.date = new Date(longDate);
        this.longDate = longDate;
        this.duration = callDuration;
    }

    public CardCallLogHolder() {
    }

    public final String getNumber() {

        return number;
    }

    public final void setNumber(final String number) {

        this.number = number;
    }

    public final String getName() {

        return name;
    }

    public final void setName(final String name) {

        this.name = name;
    }

    public final long getLongDate() {

        return longDate;
    }

    /**
     * Updates date together with longDate, so the formatters and getLongDate agree.
     */
    public final void setLongDate(final long longDate) {

        this.date = new Date(longDate);
        this.longDate = longDate;
    }

    public final int getCallState() {

        return callState;
    }


    /**
     * Uses the date format the system settings give for this context.
     */
    public final String formatDate(final Context context) {
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        return dateFormat.format(date);
    }


    /**
     * Follows the device's 12- or 24-hour setting.
     */
    public final String formatTime(final Context context) {

        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        return timeFormat.format(date);
    }

    /**
     * CallLogChecker writes this to its debug log for each row it reads.
     */
    @Override
    public final String toString() {

        return "CardCallLogHolder{" +
                "name='" + name + '\'' +
                ", callState=" + callState +
                ", number='" + number + '\'' +
                ", duration='" + duration + '\'' +
                ", selected=" + selected +
                ", date=" + date +
                ", viewHolder=" + viewHolder +
                ", longDate=" + longDate +
                '}';
    }
}
