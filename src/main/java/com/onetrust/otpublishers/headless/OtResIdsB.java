/*
 * Holds ten int values, each 0x7f070000 = 2131165184 plus the name's last hex digits; res_7f0704ee
 * adds 0x4ee = 1262 for 2131166446, and all ten lie within 84 of each other.
 */
package com.onetrust.otpublishers.headless;

public abstract class OtResIdsB {
        public static int res_7f0704ee = 2131166446;
        public static int res_7f0704ff = 2131166463;
        public static int res_7f070500 = 2131166464;
        public static int res_7f070508 = 2131166472;
        public static int res_7f07050c = 2131166476;
        public static int res_7f07050d = 2131166477;
        public static int res_7f07053a = 2131166522;
        public static int res_7f070540 = 2131166528;
        public static int res_7f070541 = 2131166529;
        public static int res_7f070542 = 2131166530;
}
