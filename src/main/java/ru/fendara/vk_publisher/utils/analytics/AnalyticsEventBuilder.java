/*
 * Collects an analytics event's name resource and its parameters, then freezes them into an
 * AnalyticsEvent for AnalyticsTracker to send. Parameters come in two kinds: keyed by string
 * resource id, resolved to text only at send time, or keyed by a plain string.
 */
package ru.fendara.vk_publisher.utils.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEventBuilder {

    public static ToastBuilder newBuilder() {
        return new ToastBuilder();
    }

    public static class ToastBuilder {
        private Integer text;
        /**
         * Insertion order is kept; putting the same key twice keeps only the later value.
         */
        private final Map<Integer, String> params = new LinkedHashMap<>();
        private final Map<String, String> namedParams = new LinkedHashMap<>();

        // the event's name, a string resource
        public ToastBuilder setText(int textRes) {
            text = textRes;
            return this;
        }

        public ToastBuilder put(int keyRes, String value) {
            params.put(keyRes, value);
            return this;
        }

        public ToastBuilder putParam(String key, String value) {
            namedParams.put(key, value);
            return this;
        }

        public AnalyticsEvent build() {
            // The maps are copied, so puts made on the builder after build do not reach events
            // already built.
            return new AnalyticsEvent(text, new LinkedHashMap<>(params), new LinkedHashMap<>(namedParams));
        }
    }

    public static class AnalyticsEvent {
        private final Integer text;
        private final Map<Integer, String> params;
        private final Map<String, String> namedParams;

        AnalyticsEvent(Integer text, Map<Integer, String> params, Map<String, String> namedParams) {
            this.text = text;
            this.params = params;
            this.namedParams = namedParams;
        }

        public Integer getText() {
            return text;
        }

        Map<Integer, String> getParams() {
            return params;
        }

        Map<String, String> getNamedParams() {
            return namedParams;
        }
    }
}
