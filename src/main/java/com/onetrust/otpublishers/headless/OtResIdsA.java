/*
 * Holds int values matching their names' hex: 0x7f06004f is 2131099648 + 79 = 2131099727, and
 * 0x7f060500 is 2131099648 + 1280 = 2131100928.
 */
package com.onetrust.otpublishers.headless;

public abstract class OtResIdsA {
        public static int res_7f06004f = 2131099727;
        public static int res_7f06006c = 2131099756;
        public static int res_7f06009d = 2131099805;
        public static int res_7f0600ff = 2131099903;
        public static int res_7f06016c = 2131100012;
        public static int res_7f060500 = 2131100928;
}
