/*
 * Holds two int values matching their names' hex, e.g. 0x7f160295 = 2132148885.
 */
package com.onetrust.otpublishers.headless;

public abstract class LayoutType {
        public static int res_7f160295 = 2132148885;
        public static int res_7f1603f0 = 2132149232;
}
