package com.privoro.view;

/**
 * The type of SignCalendar's date-changed listener. It declares no methods, so implementing it adds
 * no behaviour.
 */
public interface OnCalendarDateChangedListener {
}
