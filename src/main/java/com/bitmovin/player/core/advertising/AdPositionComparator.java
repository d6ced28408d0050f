/*
 * Orders scheduled ad items by their position value resolved against a shared, settable reference
 * position, putting null items first.
 */
package com.bitmovin.player.core.advertising;

import java.util.Comparator;

class AdPositionComparator implements Comparator<ScheduledAdItem> {
    private double position;

    public AdPositionComparator(double d) {
        this.position = d;
    }

    @Override
    public int compare(ScheduledAdItem scheduledAdItem, ScheduledAdItem scheduledAdItem2) {
        if (scheduledAdItem == null && scheduledAdItem2 == null) {
            return 0;
        }
        if (scheduledAdItem == null) {
            return -1;
        }
        if (scheduledAdItem2 == null) {
            return 1;
        }
        double positionValue = scheduledAdItem.getPositionValue(this.position) - scheduledAdItem2.getPositionValue(this.position);
        // The difference is scaled by 1000 and truncated to int, so gaps below 0.001 compare
        // equal: values 10.0005 and 10.0 give 0.5, hence 0, while 12.3 and 10.0 give 2300.
        return (int) (positionValue * 1000.0d);
    }

    public void setPosition(double d) {
        this.position = d;
    }

    public double getPosition() {
        return this.position;
    }
}
