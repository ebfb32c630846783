package obderel.minimoviemaker.adapter;

// Only declared as a field type in VideoMakerActivity; nothing uses it.
public class ThemeAdapter {
}
