/*
 * Holds four int values matching their names' hex; res_7f08016c = 2131231084 sits exactly 131072
 * (0x20000) above OtResIdsA.res_7f06016c.
 */
package com.onetrust.otpublishers.headless;

public abstract class OtResIdsC {
        public static int res_7f08016c = 2131231084;
        public static int res_7f080269 = 2131231337;
        public static int res_7f080346 = 2131231558;
        public static int res_7f080347 = 2131231559;
}
