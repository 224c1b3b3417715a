package ru.fendara.vk_publisher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import vk.standin.VkStandIn;

/** The host's part for tests: the VK stand-in with the seeded user signed in, and Play billing answering unpaid. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Starts the stand-ins afresh, signs the seeded VK user in and returns the billing service (unpaid). */
    public static InAppBillingService start() {
        VkStandIn.start();
        // Reset follows start, so a test does not see state left by an earlier one.
        VkStandIn.reset();
        App app = (App) RuntimeEnvironment.getApplication();
        InAppBillingService play = registerBilling(app);
        VkStandIn.signIn(app);
        return play;
    }

    /** The test's own purchase, seen the way the app sees it: on its next start (with a new, empty store). */
    public static void becomePro(InAppBillingService play) {
        play.addPurchase(RuntimeEnvironment.getApplication().getPackageName(), "subscription_month", "subs");
        // onCreate runs again so the app reads the purchase the way it does on a new start.
        App.getInstance().onCreate();
        settle();
    }

    /** A fresh default event bus, as in a new process. */
    public static void newEventBus() throws ReflectiveOperationException {
        // Clearing the static field makes getDefault() build a new bus. The old bus's subscribers
        // and sticky events are dropped with it.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Play's billing service as the app's IabHelper binds it: the stand-in, unpaid until a test adds a purchase. */
    public static InAppBillingService registerBilling(App app) {
        InAppBillingService play = new InAppBillingService();
        // Any bindService to this component name receives this object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), play);
        return play;
    }

    /**
     * Lets the app's background loads finish and their results reach the screen. The app's clock (Robolectric's)
     * moves on with the wait: Picasso hands its results to the screen 200 ms after a load.
     */
    public static void settle() {
        // 40 rounds of 50 ms give up to 2 s of looper time and 2 s of real time. Main-looper tasks
        // need the looper time, and other threads need the real time. An interrupt restores the
        // interrupt flag and stops early.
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
        // A view that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return result;
    }
}
