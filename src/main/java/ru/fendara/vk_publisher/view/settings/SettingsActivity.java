/*
 * Settings screen built from the settings_preferences XML. Its session, analytics and preferences
 * fields are filled by the app component in onCreate, before the preferences are loaded. The
 * preference_orange_fire and preference_red_fire entries accept only 1 to 9 digits.
 */
package ru.fendara.vk_publisher.view.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import ru.fendara.vk_publisher.App;
import ru.fendara.vk_publisher.R;
import ru.fendara.vk_publisher.cache.PreferenceStore;
import ru.fendara.vk_publisher.di.modules.VkSessionManager;
import ru.fendara.vk_publisher.utils.analytics.AnalyticsTracker;

public class SettingsActivity extends PreferenceActivity {
    protected VkSessionManager session;
    protected AnalyticsTracker analytics;
    protected PreferenceStore preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getComponent().inject(this);
        addPreferencesFromResource(R.xml.settings_preferences);
        // a like threshold is a whole number (the post cards read it as one); anything else keeps the old value
        Preference.OnPreferenceChangeListener wholeNumber = (preference, value) -> value.toString().matches("\\d{1,9}");
        findPreference("preference_orange_fire").setOnPreferenceChangeListener(wholeNumber);
        findPreference("preference_red_fire").setOnPreferenceChangeListener(wholeNumber);
    }
}
