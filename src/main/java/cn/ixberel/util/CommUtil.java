/*
 * Converts between the compact yyyyMMdd and HHmmss strings and their display forms, moves dates by
 * whole days, and looks up a cached device location. Every date call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package cn.ixberel.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date, time, mobile and location helpers for the screens.
 */
public class CommUtil {

	private static SimpleDateFormat dateFormat() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	}

	/**
	 * @return 今天的日期 yyyyMMdd
	 */
	public static String getDate() {
		return dateFormat().format(new Date());
	}

	/**
	 * @param date yyyyMMdd
	 * @param days 前后的天数，负数向前
	 * @return 移动后的日期 yyyyMMdd
	 */
	public static String getNextDate(String date, int days) {
		Calendar calendar = Calendar.getInstance();
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range value such as 20261301
			// rolls over to 20270101 instead of failing.
			calendar.setTime(dateFormat().parse(date));
		} catch (ParseException e) {
			// Turns the checked parse failure into an unchecked one that carries the bad input.
			throw new IllegalArgumentException(date, e);
		}
		// Calendar carries across months and years, e.g. 20260301 with -1 gives 20260228, and
		// 20261231 with 1 gives 20270101.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return dateFormat().format(calendar.getTime());
	}

	/**
	 * 20261201 -> 2026-12-01
	 */
	public static String addBarToDateString(String date) {
		// The input needs at least 6 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
	}

	/**
	 * 093015 -> 09:30:15
	 */
	public static String addColonToTimeString(String time) {
		// The input needs at least 4 characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4);
	}

	/**
	 * 13812345678 -> 138-1234-5678; any other input is returned as it is
	 */
	public static String addBarToMobile(String mobile) {
		if (mobile == null || !mobile.matches("\\d{11}")) {
			return mobile;
		}
		return mobile.substring(0, 3) + "-" + mobile.substring(3, 7) + "-" + mobile.substring(7);
	}

	/**
	 * @return 最近一次定位，没有时为null
	 */
	public static Location getGPS(Double latitude, Double longitude, Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are asked, in the order the manager lists them, and the first
		// cached fix wins. No new fix is requested, so a device that has never located returns
		// null.
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null) {
				return location;
			}
		}
		return null;
	}
}
