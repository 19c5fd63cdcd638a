/*
 * Base for analytics events. String attributes and integer metrics are kept in two maps and set
 * through chained with calls; a repeated name overwrites its earlier value.
 */
package org.renvaren.app.lib.common.analytics;

import java.io.Serializable;
import java.util.HashMap;

public abstract class AnalyticsEventBase implements Serializable {
    private final HashMap<String, String> mAttributes = new HashMap<>();
    private final HashMap<String, Integer> mMetrics = new HashMap<>();

    public AnalyticsEventBase withAttribute(String attrName, String attrValue) {
        mAttributes.put(attrName, attrValue);
        return this;
    }

    public AnalyticsEventBase withMetric(String metricName, int metricValue) {
        mMetrics.put(metricName, metricValue);
        return this;
    }
}
