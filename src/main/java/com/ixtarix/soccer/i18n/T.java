package com.ixtarix.soccer.i18n;

import java.util.Locale;

/** The menu texts that are looked up rather than written in place. */
public class T {
    public static final String mainMenu_options = "OPTIONS";
    public static final String optionsMenus_cpuLevel = "CPU LEVEL";
    public static final String optionsMenus_goalieLevel = "GOALIE LEVEL";

    /** VERY_EASY gives "VERY EASY". */
    public static String enumValue(Enum<?> value) {
        return value.name().replace('_', ' ');
    }

    /** 1 gives "1ST", 4 gives "4TH", 11 to 13 end in "TH". */
    public static String ordinal(int n) {
        String suffix = n % 100 / 10 == 1 ? "TH" : n % 10 == 1 ? "ST" : n % 10 == 2 ? "ND" : n % 10 == 3 ? "RD" : "TH";
        return n + suffix.toUpperCase(Locale.ENGLISH);
    }
}
