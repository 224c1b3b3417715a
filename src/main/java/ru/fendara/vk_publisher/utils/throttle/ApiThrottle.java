package ru.fendara.vk_publisher.utils.throttle;

/**
 * Keeps VK API requests within VK's limit of 3 requests a second:
 * acquire() blocks until a slot of the last second is free.
 */
public class ApiThrottle {
    private static final int REQUESTS_PER_SECOND = 3;
    private static final long WINDOW_MILLIS = 1000L;
    private final long[] requestTimes = new long[REQUESTS_PER_SECOND];
    private int next = 0;

    public synchronized void acquire() {
        // requestTimes[next] is the oldest of the last three stamps, 0 at first so three calls
        // pass at once; stamped at 1000 and called at 1400, the caller sleeps 600 ms.
        long wait = requestTimes[next] + WINDOW_MILLIS - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        requestTimes[next] = System.currentTimeMillis();
        next = (next + 1) % requestTimes.length;
    }
}
