/*
 * Stand-in for the date picker dialog of com.github.flavienlaurent.datetimepicker, whose only
 * served version (0.0.2) lacks setMinDate. It holds only the members this app calls, as a support
 * DialogFragment that hands on to the framework's date picker dialog.
 */
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog extends DialogFragment {

    /**
     * Called with the picked date; month is zero-based, as in Calendar.MONTH.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private int minYear = 1900, maxYear = 2100;
    private SimpleMonthAdapter.CalendarDay minDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    /**
     * Nothing vibrates in this stand-in; the call is kept for its callers.
     */
    public void setVibrate(boolean vibrate) {
    }

    /**
     * Days before this one can't be picked.
     */
    public void setMinDate(SimpleMonthAdapter.CalendarDay minDate) {
        this.minDate = minDate;
    }

    /**
     * Only years from minYear to maxYear can be picked.
     */
    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        listener.onDateSet(DatePickerDialog.this, year, month, day);
                    }
                }, year, month, day);
        long first = new GregorianCalendar(minYear, Calendar.JANUARY, 1).getTimeInMillis();
        if (minDate != null) {
            first = Math.max(first, new GregorianCalendar(minDate.year, minDate.month, minDate.day).getTimeInMillis());
        }
        dialog.getDatePicker().setMinDate(first);
        dialog.getDatePicker().setMaxDate(new GregorianCalendar(maxYear, Calendar.DECEMBER, 31).getTimeInMillis());
        return dialog;
    }
}
