package app.sections;

import java.util.ArrayList;

/**
 * A SectionList object is a list of Section records.
 */
public class SectionList extends ArrayList {

    /**
     * Adds a new section with the given heading as its name and returns it so the caller can fill
     * it in.
     */
    public Section addSection(String heading) {
        Section section = new Section();
        section.setName(heading);
        add(section);
        return section;
    }
}
