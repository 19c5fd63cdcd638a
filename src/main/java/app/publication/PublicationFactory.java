package app.publication;

import config.Metadata;
import config.Options;
import config.Settings;
import core.PublicationBase;
import core.PublicationBaseFactory;

/**
 * PublicationFactory class is used to create a new Publication object and hand it
 * the settings, metadata, options and file name given to the factory.
 */
public class PublicationFactory extends PublicationBaseFactory {
    private Settings settings;
    private Metadata metadata;
    private Options options;

    private String fileName = "";

    /**
     * Each created publication gets whatever values the setters last stored; unset ones stay null,
     * except the file name, which defaults to empty.
     */
    @Override
    protected PublicationBase create() {
        Publication pub = new Publication();
        pub.setSettings(settings);
        pub.setMetadata(metadata);
        pub.setOptions(options);
        pub.setFileName(fileName);
        return pub;
    }

    public void setFileName(String value) { fileName = value; }

    public void setOptions(Options value) {
        options = value;
    }

    public void setMetadata(Metadata value) {
        metadata = value;
    }

    public void setSettings(Settings value) {
        settings = value;
    }
}
