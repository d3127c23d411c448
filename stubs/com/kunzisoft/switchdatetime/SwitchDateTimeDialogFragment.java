/*
 * Stand-in for com.kunzisoft:switchdatetime, which no registry serves. It holds only the members
 * this app calls, as a support DialogFragment that hands on to the framework's date picker dialog:
 * the date is picked on its calendar, between the minimum and maximum, and the time of day is kept
 * from the default date.
 */
package com.kunzisoft.switchdatetime;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    /**
     * Thrown for a format that doesn't word both a month and a day.
     */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
        SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }

    private String title, positiveLabel, negativeLabel;
    private Date minimumDateTime, maximumDateTime;
    private Date defaultDateTime = new Date();
    private TimeZone timeZone = TimeZone.getDefault();
    private int alertStyle;
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("dd MMMM");
    private OnButtonClickListener listener;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveLabel, String negativeLabel) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.title = title;
        fragment.positiveLabel = positiveLabel;
        fragment.negativeLabel = negativeLabel;
        return fragment;
    }

    /**
     * The calendar is the only view of this stand-in, so it always starts there.
     */
    public void startAtCalendarView() {
    }

    public void setMinimumDateTime(Date minimumDateTime) {
        this.minimumDateTime = minimumDateTime;
    }

    public void setMaximumDateTime(Date maximumDateTime) {
        this.maximumDateTime = maximumDateTime;
    }

    public void setDefaultDateTime(Date defaultDateTime) {
        this.defaultDateTime = defaultDateTime;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setAlertStyle(int alertStyle) {
        this.alertStyle = alertStyle;
    }

    /**
     * The format words the picked date under the title.
     */
    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        String pattern = format.toPattern();
        if (pattern.indexOf('M') < 0 || pattern.indexOf('d') < 0) {
            throw new SimpleDateMonthAndDayFormatException("Pattern without month and day: " + pattern);
        }
        monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar picked = Calendar.getInstance(timeZone);
        picked.setTime(defaultDateTime);
        monthAndDayFormat.setTimeZone(timeZone);
        final DatePickerDialog dialog = new DatePickerDialog(getActivity(), alertStyle, null,
                picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setMessage(monthAndDayFormat.format(picked.getTime()));
        final DatePicker picker = dialog.getDatePicker();
        if (minimumDateTime != null) {
            picker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            picker.setMaxDate(maximumDateTime.getTime());
        }
        picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                dialog.setMessage(monthAndDayFormat.format(pickedDate(picked, picker)));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onPositiveButtonClick(pickedDate(picked, picker));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onNegativeButtonClick(pickedDate(picked, picker));
            }
        });
        return dialog;
    }

    /**
     * The picker's day at the default date's time of day.
     */
    private static Date pickedDate(Calendar calendar, DatePicker picker) {
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }
}
