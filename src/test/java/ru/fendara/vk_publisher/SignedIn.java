package ru.fendara.vk_publisher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import vk.standin.VkStandIn;

/** The host's part for tests: the VK stand-in with the seeded user signed in, and Play billing answering unpaid. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Starts the stand-ins afresh, signs the seeded VK user in and returns the billing service (unpaid). */
    public static InAppBillingService start() {
        VkStandIn.start();
        VkStandIn.reset();
        App app = (App) RuntimeEnvironment.getApplication();
        InAppBillingService play = registerBilling(app);
        VkStandIn.signIn(app);
        return play;
    }

    /** Play's billing service as the app's IabHelper binds it: the stand-in, unpaid until a test adds a purchase. */
    public static InAppBillingService registerBilling(App app) {
        InAppBillingService play = new InAppBillingService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), play);
        return play;
    }

    /** Lets the app's background loads finish and their results reach the screen (the clock moves with the wait:
     * Picasso hands its loaded images over in batches 200 ms apart). */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of the TextViews in a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return result;
    }
}
