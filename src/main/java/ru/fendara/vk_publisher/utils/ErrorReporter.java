package ru.fendara.vk_publisher.utils;

import com.google.firebase.crash.FirebaseCrash;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;

import org.greenrobot.eventbus.EventBus;

import ru.fendara.vk_publisher.utils.events.Events;
import timber.log.Timber;

public class ErrorReporter {

    // Sends a failed VK request to the crash reports: where it failed, the request's method and the error.
    // A captcha or a validation VK asks for goes to the screen that shows it.
    public static void report(String where, VKError error, VKRequest request) {
        VKError apiError = error.apiError != null ? error.apiError : error; // VK API codes: 14 captcha, 17 validation
        if (apiError.errorCode == 14) {
            // The failed request travels with the captcha, so whoever shows the captcha has the
            // request it came from.
            EventBus.getDefault().postSticky(new Events.VkCaptchaNeedEvent(apiError.captchaSid, apiError.captchaImg, null, request));
        } else if (apiError.errorCode == 17) {
            EventBus.getDefault().postSticky(new Events.ValidationErrorEvent(apiError.redirectUri));
        }
        // The message uses the outer error, not the nested API error chosen above.
        String message = where + ": " + (request != null ? request.methodName : "no request") + " failed: " + error;
        Timber.w(message);
        // Every failure is reported, captcha and validation included. Firebase records it as a
        // non-fatal exception.
        FirebaseCrash.report(new Exception(message));
    }
}
