/*
 * Only declares the callback that receives a chosen start and end day.
 */
package com.example.auction.calendar.calendar;

/**
 * 日期区间选择
 */
public class SelectCalendar {
    /**
     * 选中开始和结束日期后回调
     */
    public interface CalendarTime {
        void showData(SaveData start, SaveData end);
    }
}
