package tools.log;

import timber.log.Timber;

/**
 * Debug log of the VK data source.
 */
public class Logger {

    public static void log(String message) {
        // The message is passed as an argument, so percent signs in it are not read as format
        // codes.
        Timber.d("%s", message);
    }
}
