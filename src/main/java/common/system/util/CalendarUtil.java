package common.system.util;

import domain.vehicle.v1.models.DateTime;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtil {

  /**
   * Return a date in format: {@code yyyy-MM-ddTHH:mm:ss}
   * <p/>
   * Example: {@code 2010-07-15T09:15:00}
   *
   * @param calendar null allowed
   * @return date time str, null when {@code calendar} is null
   */
  @Deprecated
  public static String getAsString(Calendar calendar) {
    if (calendar == null) {
      return null;
    }
    // The fields are read in the calendar's own time zone, and there is no zone suffix.
    return withLeadingZeroes(calendar.get(Calendar.YEAR), 4) + '-'
        + withLeadingZeroes(calendar.get(Calendar.MONTH) + 1, 2) + '-'
        + withLeadingZeroes(calendar.get(Calendar.DAY_OF_MONTH), 2) + 'T'
        + withLeadingZeroes(calendar.get(Calendar.HOUR_OF_DAY), 2) + ':'
        + withLeadingZeroes(calendar.get(Calendar.MINUTE), 2) + ':'
        + withLeadingZeroes(calendar.get(Calendar.SECOND), 2);
  }

  @Deprecated
  private static String withLeadingZeroes(int number, int length) {
    // Pads with sixteen zeroes and keeps the last length chars, e.g. (7, 2) -> "07". Wider numbers
    // are cut, so 12345 with length 4 gives "2345".
    String ret = "0000000000000000" + number;
    return ret.substring(ret.length() - length);
  }

  @Deprecated
  public static Calendar getCalendarFromDateTime(DateTime input) {
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // read a field once so the calendar computes its fields before the set() calls
    cal.get(Calendar.ERA);
    cal.set(Calendar.YEAR, input.getYear());
    // Calendar months are zero-based; input months run 1..12, so 7 becomes Calendar.JULY (6).
    cal.set(Calendar.MONTH, input.getMonth() - 1);
    cal.set(Calendar.DAY_OF_MONTH, input.getDay());
    cal.set(Calendar.HOUR_OF_DAY, input.getHour());
    cal.set(Calendar.MINUTE, input.getMinute());
    cal.set(Calendar.SECOND, input.getSecond());
    cal.set(Calendar.MILLISECOND, 0);
    return cal;
  }
}
