/*
 * Turns a decimal coordinate into a string of degree, minute and thousandths-of-second rationals.
 * It separately picks the hemisphere letter from the sign, which convert drops.
 */
package com.melberex.rescue2.utils.photo;

public class GPS {
	private static StringBuilder sb = new StringBuilder(20);

	/**
	 * Synchronized because the static builder is shared between calls. Example: 12.5 gives 12
	 * degrees, then 750-720=30 minutes and 0 seconds, so "12/1,30/1,0/1000,", with the trailing
	 * comma kept.
	 */
	public static final synchronized String convert(double latitude) {
        latitude = Math.abs(latitude);
        int degree = (int) latitude;
        latitude *= 60;
        latitude -= (degree * 60.0d);
        int minute = (int) latitude;
        latitude *= 60;
        latitude -= (minute * 60.0d);
        int second = (int) (latitude * 1000.0d);
        
        sb.setLength(0);
        sb.append(degree);
        sb.append("/1,");
        sb.append(minute);
        sb.append("/1,");
        sb.append(second);
        sb.append("/1000,");
        return sb.toString();
    }
	
	public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }
}
