/*
 * Maps each metadata key string, and its short abbreviation where one exists, to an enum constant.
 * A static block fills one shared lookup table with both spellings when the enum loads. fromKey
 * then resolves either spelling to the same constant and returns UNKNOWN for null or unmatched
 * input.
 */
package app.publication;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import util.StringHelper;

/**
 * MetadataKey enum defines the metadata keys and their optional abbreviations.
 * A value can be looked up by either its key or its abbreviation.
 */
public enum MetadataKey {
	/**
	 * fromKey returns this fallback constant for null or unmatched input, and also for the literal
	 * key "unknown".
	 */
	UNKNOWN("unknown", ""),
	A("a", ""),
	B("b", ""),
	I("i", ""),
	U("u", ""),
	/**
	 * An empty abbreviation means there is no short form, so hasAbbrev is false and only the full
	 * key is added to the lookup table.
	 */
	ABBREV("abbrev", "v"),
	API_KEY("api-key", ""),
	ASSISTANT("assistant", ""),
	AUDIO("audio", ""),
	AUDIO_CHAPTERS("audio-chapters", ""),
	AUDIO_IMAGE_FILENAME("audio-image-filename", ""),
	AUDIO_STORY_BOOK("audio-story-book", ""),
	BACKGROUND_FILENAME("background-filename", ""),
	BOOK("book", ""),
	BOOKS("books", ""),
	BOOK_COLLECTION_NAME("book-collection-name", ""),
	BOOK_COLLECTION_ABBREV("book-collection-abbrev", ""),
	BOOK_COLLECTION_DESCRIPTION("book-collection-description", ""),
	BOOK_CONTEXT("book-context", ""),
	BOOK_DETAILS("book-details", ""),
	BOOK_DETAILS_FILENAME("book-details-filename", "bd"),
	BOOK_TAB("book-tab", ""),
	BOOK_TABS("book-tabs", ""),
	BOOKSHELF("bookshelf", ""),
	CANON_NAME("canon-name", ""),
	CHAPTER_NUMBERS("chapter-numbers", "cn"),
	CONTEXT("context", ""),
	COUNT("count", "ct"),
	COVER_FILENAME("cover-filename", ""),
	CONTENTS_FILENAME("contents-filename", ""),
	EPUB("epub", ""),
	FILE("file", ""),
	FONT_CHOICE("font-choice", ""),
	FONT_CHOICE_FAMILY("font-choice-family", ""),
	FOOTER("footer", ""),
	GROUP("group", "g"),
	HEADING("heading", ""),
	IMAGE_FILENAME("image-filename", ""),
	IMAGE_MOTION("image-motion", ""),
	KEYBOARD_ID("keyboard-id", ""),
	LANGUAGE_CODE("language-code", ""),
	LAYOUT("layout", ""),
	LAYOUTS("layouts", ""),
	LAYOUT_COLLECTION("layout-collection", ""),
	LINE_HEIGHT("line-height", ""),
	MARKER("marker", ""),
	MODEL("model", ""),
	NAME("name", "n"),
	NUMERAL_SYSTEM("numeral-system", ""),
	PAGE("page", ""),
	PLAN("plan", ""),
	PORTIONS("portions", ""),
	PROMPT("prompt", ""),
	PROVIDER("provider", ""),
	RADIO_STATION("radio-station", ""),
	ROLE("role", ""),
	SONG_INDEX_BY_NUMBER_FILENAME("song-index-by-number-filename", ""),
	SONG_INDEX_BY_TITLE_FILENAME("song-index-by-title-filename", ""),
	SOURCE("source", ""),
	STREAM_URL("stream-url", ""),
	STYLES_INFO("styles-info", ""),
	SUB_GROUP("sub-group", "sg"),
	TAB_TYPE("tab-type", ""),
	TASK("task", ""),
	TASKS("tasks", ""),
	TEXT_DIRECTION("text-direction", ""),
	TEXT_FONT("text-font", ""),
	TEXT_SIZE("text-size", ""),
	TIMING_FILENAME("timing-filename", "y"),
	TITLE("title", ""),
	VERSE_MAPPING("verse-mapping", ""),
	VERSE_NUMBER_STYLE("verse-number-style", "");

	private final String key;
	private final String abbrev;
	/**
	 * Keys and abbreviations share one table. If an abbreviation matched another constant's key,
	 * the later put would replace the earlier entry. The table is used only for reads after the
	 * static block runs.
	 */
	private static final Map lookup = new HashMap();

	static {
		// Constants are visited in declaration order, and each one registers its full key and then
		// its abbreviation, if it has one. For example, "cn" and "chapter-numbers" both map to
		// CHAPTER_NUMBERS.
		for (MetadataKey v : EnumSet.allOf(MetadataKey.class)) {
			lookup.put(v.getKey(), v);
			if (v.hasAbbrev()) {
				lookup.put(v.getAbbrev(), v);
			}
		}
	}

	MetadataKey(String key, String abbrev) {
		this.key = key;
		this.abbrev = abbrev;
	}

	/**
	 * The lookup is an exact, case-sensitive match against the table. For example, "sg" gives
	 * SUB_GROUP, while "SG", "xyz" or null give UNKNOWN, so callers never receive null.
	 */
	public static MetadataKey fromKey(String key) {
		MetadataKey value = null;
		if (key != null) {
			value = (MetadataKey) lookup.get(key);
		}
		if (value == null) {
			value = MetadataKey.UNKNOWN;
		}
		return value;
	}

	public String getAbbrev() { return abbrev; }
	public String getKey() { return key; }
	/**
	 * True for non-empty abbreviations such as "bd" or "y", and false for the empty string that
	 * most constants use.
	 */
	public boolean hasAbbrev() {
		return StringHelper.isNotEmpty(abbrev);
	}
}
