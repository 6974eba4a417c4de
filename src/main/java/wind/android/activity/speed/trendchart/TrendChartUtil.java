/*
 * Static helpers for the trend chart. They decode a suspension flag, format numbers with units,
 * pad text with zeros, and convert between minutes and clock times. getTradeMarket counts trading
 * minutes since the open, skipping up to two breaks. isBeforeClose builds on it to say how many
 * points are missing for a security that lists today.
 */
package wind.android.activity.speed.trendchart;

import datamodel.speed.NewTrendDataItem;

import util.TimeHelper;

import wind.android.activity.speed.view.speedmanager.FunctionHelp;

public class TrendChartUtil {
    public static int getSuspensionFlag(float suspFlag, int ipoDate) 
    {
        // The cast applies before the division, so this is integer division. Example: suspFlag
        // 12343 with ipoDate 51234 compares 1234 with 1234 and returns 3; any mismatch returns 0.
        int suspFlag_1 = (int) suspFlag / 10;
        int  ipoDate_1 = ipoDate % 10000;
        if(suspFlag_1 == ipoDate_1) 
        {
            return (int) (suspFlag % 10.0F);
        } 
        else 
           return 0;
    }

    /**
     * Zero becomes an empty string. Large values get two decimals and a unit character, and
     * smaller values, negatives included, keep per decimals.
     */
    public static String getNumToStr(float num, int per) {
        if (num == 0) {
            return "";
        }
        if (num > 100000000) {
            num = num / 100000000;
            String your_format = FunctionHelp.doubleFormat(num, 2);
            return your_format + "亿";
        } else if (num > 10000) {
            num = num / 10000;
            return FunctionHelp.doubleFormat(num, 2) + "万";
        } else {
            return FunctionHelp.doubleFormat(num, per);
        }
    }

    /**
     * Prepends zeros until the length reaches size. Null returns null and longer strings come back
     * unchanged; for example "7" with size 2 gives "07".
     */
    public static String paddingLeft(String need_padding, int size) {
        String temp = null;
        if (need_padding == null) {
            return null;
        } else {
            temp = need_padding;
        }

        for (; temp.length() < size;) {
            temp = new StringBuffer("0").append(temp).toString();
        }
        return temp;
    }

    /**
     * Zero gives an empty string, so midnight is shown blank. Example: 570 gives 09:30, and 1500
     * is reduced once by a day to 01:00.
     */
    public static String minuteToTime(float minute) {
        if (minute == 0) {
            return "";
        }
        int hour = (int) (minute / 60);
        int minu = (int) (minute % 60);
        if (hour >= 24) {
            hour = hour - 24;
        }
        return paddingLeft(String.valueOf(hour), 2) + ":" + paddingLeft(String.valueOf(minu), 2);
    }

    /**
     * Reads tradeTime as HHMMSS and drops the seconds; for example 93015 gives 9 * 60 + 30 = 570.
     */
    public static int getTimeMinutes(int tradeTime) {
        int hour = tradeTime / 10000;
        int minute = tradeTime % 10000 / 100;
        return hour * 60 + minute;
    }

    /**
     * Applies only to the listed secularType values; every other type returns -1. For a listing
     * dated today it returns the trading minutes elapsed with no item, or the gap between now and
     * the latest item. A listing before today gives Integer.MAX_VALUE, and types 2 and 17 listed
     * today give -1.
     */
    public static int isBeforeClose(int secularType, int ipoDate, NewTrendDataItem mNewTrendDataItem, float openTime,
                                    float closeTime, float beginRestTime1, float endRestTime1, float beginRestTime2, float endRestTime2,
                                    float currentDataMaxIndex) {
        if (secularType == 2 || secularType == 17 || secularType == 36 || secularType == 35 || secularType == 83) {
            //仅在类型匹配的情况下才这样处理
            String currentTimeString = TimeHelper.getInstance().getTime();
            int currentTime = Integer.parseInt(currentTimeString);
            String currentDateString = TimeHelper.getInstance().getDate();
            int currentDate = Integer.parseInt(currentDateString);
            // Reached when there is no item yet. The full elapsed length is returned, and it
            // becomes MAX_VALUE once it passes currentDataMaxIndex.
            if (mNewTrendDataItem == null && ipoDate != 0 && ipoDate == currentDate) {
                if (secularType == 17 || secularType == 2) {
                    return -1;
                }
                int getCurrentLength = getTradeMarket(currentTime, openTime, beginRestTime1, endRestTime1, beginRestTime2,
                        endRestTime2);
                if(getCurrentLength>currentDataMaxIndex)
                {
                	getCurrentLength = Integer.MAX_VALUE;
                }
                return getCurrentLength;
            }
            // The ipoDate == currentDate test comes before the tradeTime read, so a null item with
            // an earlier listing date never reaches that read. HHMM values are compared with a
            // margin of 3.
            if (ipoDate != 0 && ipoDate == currentDate && (currentTime / 100) > ((mNewTrendDataItem.tradeTime / 100) + 3)) {
               
                if (secularType == 17 || secularType == 2) {
                    return -1;
                }
                int getCurrentLength = getTradeMarket(currentTime, openTime, beginRestTime1, endRestTime1, beginRestTime2,
                        endRestTime2);
                int getLatestDataLength = getTradeMarket(mNewTrendDataItem.tradeTime, openTime, beginRestTime1, endRestTime1,
                        beginRestTime2, endRestTime2);
                if (getCurrentLength > currentDataMaxIndex) {
                    return Integer.MAX_VALUE;
                }
                // The difference between the current and latest lengths is the number of trading
                // minutes not yet covered by data.
                return getCurrentLength - getLatestDataLength;
            } else if (ipoDate != 0 && ipoDate < currentDate) {
                return Integer.MAX_VALUE;
            }
        }
        return -1;
    }

    public static boolean isBeforeDate(int todayDate, int itemDate) {

        return false;
    }

    /**
     * Minutes since the open, wrapped forward by a day when negative. Time inside a break is
     * clamped to the break's start and later breaks are subtracted; a zero break time disables
     * that check. Example: open 570 with break 690 to 780 at 140000 gives 270 - 90 = 180.
     */
    public static int getTradeMarket(int tradeTime, float openTime, float beginRestTime1, float endRestTime1,
                                     float beginRestTime2, float endRestTime2) {
        int currentTime = getTimeMinutes(tradeTime);
        int getCurrentLength = (int) (currentTime - openTime);
        if (getCurrentLength < 0) {
            getCurrentLength = getCurrentLength + 24 * 60;
        }
        // A time during the first break returns the break's start offset. For the example above,
        // 120000 gives 150, which is clamped to 120.
        if (getCurrentLength > (beginRestTime1 - openTime) && beginRestTime1 != 0) {
            if (getCurrentLength < (endRestTime1 - openTime) && endRestTime1 != 0) {
                getCurrentLength = (int) (beginRestTime1 - openTime);
            } else if (getCurrentLength > (beginRestTime2 - openTime) && beginRestTime2 != 0) {
                if (getCurrentLength < (endRestTime2 - openTime) && endRestTime2 != 0) {
                    // Inside the second break the length is the second break's start offset minus
                    // the first break's length.
                    getCurrentLength = (int) ((beginRestTime2 - openTime) - (endRestTime1 - beginRestTime1));
                } else {
                    getCurrentLength = (int) (getCurrentLength - ((endRestTime2 - beginRestTime2) + (endRestTime1 - beginRestTime1)));
                }
            } else {
                // Only the first break's length is removed here, because the second break is
                // disabled or not yet reached.
                getCurrentLength = (int) (getCurrentLength - (endRestTime1 - beginRestTime1));
            }
        }
        return getCurrentLength;
    }
}
