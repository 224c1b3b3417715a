package ru.fendara.vk_publisher;

/** Written by hand: Gradle generated this class in the original build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.fendara.vk_publisher";
    public static final String BUILD_TYPE = "release";
}
