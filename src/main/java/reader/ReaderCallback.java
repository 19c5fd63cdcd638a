package reader;

import android.content.Context;

/**
 * Receives what the reader page's script reports through the JS interface.
 */
public interface ReaderCallback {
    void addSectionHeadingPosition(String yPos, String cid, String title);

    void addVersePosition(String posInText, String left, String top);

    void finishedUpdatingVersePositions();

    void log(String msg);

    void receiveMessage(String msg);

    void retrievedSelectedText(String text, int eventId);

    void scrollToYPos(String justify, String verse);

    void showToast(Context context, String msg);
}
