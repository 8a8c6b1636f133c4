package app.listener;

/**
 * Takes the Back key for the page on screen.
 */
public interface OnBackPressedListener {
    void onBackpressed();
}
