package ru.fendara.vk_publisher.utils;

import com.google.firebase.crash.FirebaseCrash;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;

import timber.log.Timber;

public class ErrorReporter {

    // Sends a failed VK request to the crash reports: where it failed, the request's method and the error
    public static void report(String where, VKError error, VKRequest request) {
        String message = where + ": " + (request != null ? request.methodName : "no request") + " failed: " + error;
        Timber.w(message);
        FirebaseCrash.report(new Exception(message));
    }
}
