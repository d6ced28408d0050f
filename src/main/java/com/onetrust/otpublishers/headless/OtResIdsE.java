/*
 * Holds int values built as 0x7f0e0000 = 2131623936 plus the low hex digits of each name, e.g.
 * res_7f0e010c = 2131623936 + 268 = 2131624204. The fields sit in two runs split by a blank line,
 * and the first run lists higher values than the second, so the file is not sorted as a whole.
 */
package com.onetrust.otpublishers.headless;

public abstract class OtResIdsE {
        /**
         * First run steps by one from 0x10c to 0x125 (2131624204 to 2131624229), apart from a step
         * of two between res_7f0e010f = 2131624207 and res_7f0e0111 = 2131624209.
         */
        public static int res_7f0e010c = 2131624204;
        public static int res_7f0e010d = 2131624205;
        public static int res_7f0e010e = 2131624206;
        public static int res_7f0e010f = 2131624207;
        public static int res_7f0e0111 = 2131624209;
        public static int res_7f0e0112 = 2131624210;
        public static int res_7f0e0113 = 2131624211;
        public static int res_7f0e0114 = 2131624212;
        public static int res_7f0e0115 = 2131624213;
        public static int res_7f0e0116 = 2131624214;
        public static int res_7f0e0117 = 2131624215;
        public static int res_7f0e0118 = 2131624216;
        public static int res_7f0e0119 = 2131624217;
        public static int res_7f0e011a = 2131624218;
        public static int res_7f0e011b = 2131624219;
        public static int res_7f0e011c = 2131624220;
        public static int res_7f0e011d = 2131624221;
        public static int res_7f0e011e = 2131624222;
        public static int res_7f0e011f = 2131624223;
        public static int res_7f0e0120 = 2131624224;
        public static int res_7f0e0121 = 2131624225;
        public static int res_7f0e0122 = 2131624226;
        public static int res_7f0e0123 = 2131624227;
        public static int res_7f0e0124 = 2131624228;
        public static int res_7f0e0125 = 2131624229;

        /**
         * Second run climbs in four stretches of consecutive values: 0x5e to 0x66 (2131624030 to
         * 2131624038), 0xf8 to 0xfe (2131624184 to 2131624190), 0x100 to 0x105 (2131624192 to
         * 2131624197) and 0x107 to 0x10a (2131624199 to 2131624202); its last value stays two
         * below the first run's opening 2131624204.
         */
        public static int res_7f0e005e = 2131624030;
        public static int res_7f0e005f = 2131624031;
        public static int res_7f0e0060 = 2131624032;
        public static int res_7f0e0061 = 2131624033;
        public static int res_7f0e0062 = 2131624034;
        public static int res_7f0e0063 = 2131624035;
        public static int res_7f0e0064 = 2131624036;
        public static int res_7f0e0065 = 2131624037;
        public static int res_7f0e0066 = 2131624038;
        public static int res_7f0e00f8 = 2131624184;
        public static int res_7f0e00f9 = 2131624185;
        public static int res_7f0e00fa = 2131624186;
        public static int res_7f0e00fb = 2131624187;
        public static int res_7f0e00fc = 2131624188;
        public static int res_7f0e00fd = 2131624189;
        public static int res_7f0e00fe = 2131624190;
        public static int res_7f0e0100 = 2131624192;
        public static int res_7f0e0101 = 2131624193;
        public static int res_7f0e0102 = 2131624194;
        public static int res_7f0e0103 = 2131624195;
        public static int res_7f0e0104 = 2131624196;
        public static int res_7f0e0105 = 2131624197;
        public static int res_7f0e0107 = 2131624199;
        public static int res_7f0e0108 = 2131624200;
        public static int res_7f0e0109 = 2131624201;
        public static int res_7f0e010a = 2131624202;
}
