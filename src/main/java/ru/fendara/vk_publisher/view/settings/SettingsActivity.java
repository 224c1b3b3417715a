package ru.fendara.vk_publisher.view.settings;

import android.os.Bundle;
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
    }
}
