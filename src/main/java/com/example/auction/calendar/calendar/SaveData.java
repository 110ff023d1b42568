/*
 * Holds one chosen calendar day as three ints, handed as the start or end of a range to
 * SelectCalendar.CalendarTime.
 */
package com.example.auction.calendar.calendar;

/**
 * 日历中选中的一天
 */
public class SaveData {
    private int year;
    private int month;
    private int day;

    public SaveData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
