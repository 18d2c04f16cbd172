/*
 * Single-method callback interface; implementers receive onCallEvent with no arguments.
 */
package com.calldorado.android.ui;

public interface CallListener {

    public void onCallEvent();
}
