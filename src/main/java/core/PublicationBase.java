package core;

import config.Metadata;
import config.Options;
import config.Settings;

/**
 * A publication's settings, metadata, options and file name.
 */
public class PublicationBase {
    private Settings settings;
    private Metadata metadata;
    private Options options;
    private String fileName;

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings value) {
        settings = value;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata value) {
        metadata = value;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options value) {
        options = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        fileName = value;
    }
}
