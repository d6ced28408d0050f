/*
 * Holds named int values, not flags or booleans: each public static field stores the decimal form
 * of the hex digits after res_ in its name, for example 0x7f1500c8 = 2130706432 + 0x150000
 * (1376256) + 0xc8 (200) = 2132082888. The fields are static but not final, so they are not
 * compile-time constants, and other classes read whatever value a field holds when they run.
 */
package com.onetrust.otpublishers.headless;

public abstract class FeatureFlags {
        public static int res_7f1500c8 = 2132082888;
        public static int res_7f1500c9 = 2132082889;
        public static int res_7f150280 = 2132083328;
        public static int res_7f150283 = 2132083331;
        public static int res_7f15028b = 2132083339;
        public static int res_7f15028d = 2132083341;
        public static int res_7f15028e = 2132083342;
        public static int res_7f150290 = 2132083344;
        public static int res_7f150291 = 2132083345;
        public static int res_7f150292 = 2132083346;
        public static int res_7f150293 = 2132083347;
        public static int res_7f150294 = 2132083348;
        public static int res_7f150299 = 2132083353;
        public static int res_7f15029a = 2132083354;
        public static int res_7f15029b = 2132083355;
        public static int res_7f15029c = 2132083356;
        public static int res_7f15029d = 2132083357;
        public static int res_7f15029e = 2132083358;
        public static int res_7f15029f = 2132083359;
        public static int res_7f1502a0 = 2132083360;
        public static int res_7f1503b0 = 2132083632;
        public static int res_7f150416 = 2132083734;
        public static int res_7f150417 = 2132083735;
}
