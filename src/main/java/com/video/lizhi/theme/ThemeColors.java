/*
 * Shared colour strings and a last-selected index that starts at -1; all are public, static and
 * not final, so any class can reassign them for everyone.
 */
package com.video.lizhi.theme;

public class ThemeColors {
    public static String MAIN_COLOR = "#FF7136";
    public static String normalColor = "#999999";
    public static String selectedColor = "#333333";
    public static String highlightColor = "#FF7136";
    public static int lastSelected = -1;
}
