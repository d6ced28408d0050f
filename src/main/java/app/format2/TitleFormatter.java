/*
 * Joins a programme's formatted start time and its title with one space, e.g. "20:30" and "News"
 * give "20:30 News"; a null programme gives null.
 */
package app.format2;

import app.epg.model2.EpgItem;

public final class TitleFormatter {

    public final String formatTitle(EpgItem.EpgProgramme epgProgramme) {
        if (epgProgramme != null) {
            return epgProgramme.getDateRange().getStartTimeFormatted() + " " + epgProgramme.getTitle();
        }
        return null;
    }
}
