package stats;

import java.text.SimpleDateFormat;

/**
 * The date-and-time form the usage statistics show and log times in.
 */
public final class DateFormats {
    /**
     * This single instance is shared. SimpleDateFormat keeps state while formatting, so two
     * threads must not use it at once.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
