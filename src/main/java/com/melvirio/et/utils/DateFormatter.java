/*
 * Turns a deadline string into a short countdown such as "5 days" or "3 hours", or "Tender has
 * expired" when the deadline is not in the future. The string is parsed to epoch milliseconds. A
 * Joda Interval from now to that instant is then split into a Period, and the largest non-zero
 * field picks the unit.
 */
package com.melvirio.et.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Interval;
import org.joda.time.Period;

public class DateFormatter {

    private static final String TAG = DateFormatter.class.getSimpleName();

    public static String getFormattedRemainingTime(String dateTime) {
        // Expects input in the format yyyy-MM-dd HH:mm:ss
        long timeInMilliseconds = dateTimeToMilliseconds(dateTime);
        String remainingTime = "Tender has expired";
        // Unparseable input yields 0, which is never after the current time, so it also reads as
        // expired.
        if (timeInMilliseconds > System.currentTimeMillis()) {

            Interval interval = new Interval(System.currentTimeMillis(), timeInMilliseconds);
            remainingTime = formatRemainingTime(interval.toPeriod());
        }

        return remainingTime;
    }

    private static String formatRemainingTime(Period period) {
        if (period.getYears() > 0) {
            // Only years and months are shown here, so 1 year, 2 months and 10 days prints "1
            // years 2 months".
            return period.getYears() + " years " + period.getMonths() + " months";
        } else if (period.getMonths() > 0) {
            // Months count as 30 days each: 1 month, 2 weeks and 3 days gives 30 + 14 + 3 = 47
            // days; the weeks branch folds weeks into days the same way.
            return period.getMonths() * 30 + period.getWeeks() * 7 + period.getDays() + " days";
        } else if (period.getWeeks() > 0) {
            return period.getWeeks() * 7 + period.getDays() + " days";
        } else if (period.getDays() > 0) {
            return period.getDays() + " days";
        } else if (period.getHours() > 0) {
            return period.getHours() + " hours";
        } else if (period.getMinutes() > 0) {
            return period.getMinutes() + " minutes";
        } else {
            return period.getSeconds() + " seconds";
        }
    }

    private static String formatTime(Period period) {
        if (period.getDays() > 0) {
            return period.getDays() + " days";
        } else if (period.getHours() > 0) {
            return period.getHours() + " hours";
        } else if (period.getMinutes() > 0) {
            return period.getMinutes() + " minutes";
        } else {
            return period.getSeconds() + " seconds";
        }
    }

    private static long dateTimeToMilliseconds(String dateTime) {

        long timeInMilliseconds = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date d = null;
        try {
            // Parsing uses the device's default time zone, so the same string maps to different
            // instants on devices in different zones.
            d = f.parse(dateTime);
            timeInMilliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return timeInMilliseconds;
    }

}
