/*
 * Unit tests for the publication package. They check that metadata keys are found by full key or
 * abbreviation, and that unknown, empty and null input gives UNKNOWN. They check that the factory
 * passes the settings, metadata, options and file name set last to the Publication it creates, and
 * that a section list creates and holds named sections.
 */
package app.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.sections.Section;
import app.sections.SectionList;
import config.Metadata;
import config.Options;
import config.Settings;

public class PublicationTest {
    @Test
    public void metadataKeysAreFoundByKeyOrAbbreviation() {
        assertEquals(MetadataKey.ABBREV, MetadataKey.fromKey("abbrev"));
        assertEquals(MetadataKey.ABBREV, MetadataKey.fromKey("v"));
        assertEquals(MetadataKey.UNKNOWN, MetadataKey.fromKey("no-such-key"));
        assertEquals(MetadataKey.UNKNOWN, MetadataKey.fromKey(""));
        assertEquals(MetadataKey.UNKNOWN, MetadataKey.fromKey(null));
    }

    @Test
    public void factoryHandsOnWhatWasLastSet() {
        PublicationFactory factory = new PublicationFactory();
        // A factory with nothing set still creates an object, and its file name is the empty
        // string rather than null.
        assertEquals("", factory.create().getFileName());
        Settings settings = new Settings();
        Metadata metadata = new Metadata();
        Options options = new Options();
        // Settings is set twice so that assertSame below shows that the later call replaces the
        // earlier one.
        factory.setSettings(new Settings());
        factory.setSettings(settings);
        factory.setMetadata(metadata);
        factory.setOptions(options);
        factory.setFileName("book.xml");
        Publication publication = (Publication) factory.create();
        assertSame(settings, publication.getSettings());
        assertSame(metadata, publication.getMetadata());
        assertSame(options, publication.getOptions());
        assertEquals("book.xml", publication.getFileName());
    }

    @Test
    public void addSectionAddsANamedSection() {
        SectionList sections = new SectionList();
        // addSection both creates the section and appends it, and returns the same instance that
        // the list then holds at index 0.
        Section section = sections.addSection("Introduction");
        assertEquals("Introduction", section.getName());
        assertEquals(1, sections.size());
        assertSame(section, sections.get(0));
    }
}
