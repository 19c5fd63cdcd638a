package ui;

public interface ReadyCallback {
    void onReady();
}
