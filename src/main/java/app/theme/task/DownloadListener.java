package app.theme.task;

/**
 * The screen a theme's download button works for (ThemeDownloadActivity): the button's click
 * starts that screen's download or, once the theme is unpacked, its apply.
 */
public interface DownloadListener {
}
