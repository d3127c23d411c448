/*
 * Stand-in for com.github.flavienlaurent.datetimepicker's SimpleMonthAdapter: only the day type
 * that this app hands to DatePickerDialog.setMinDate.
 */
package com.fourmob.datetimepicker.date;

public class SimpleMonthAdapter {

    /**
     * One day; month is zero-based, as in Calendar.MONTH.
     */
    public static class CalendarDay {
        final int year, month, day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
