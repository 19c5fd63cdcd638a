/*
 * Adds a screen name, set either through the setter Lombok generates or through the chaining
 * withScreenName.
 */
package org.renvaren.app.lib.common.analytics;

import lombok.Setter;

public class AnalyticsEventScreenView extends AnalyticsEventBase {
    @Setter
    private String mScreenName;

    public AnalyticsEventScreenView withScreenName(String screenName) {
        setScreenName(screenName);
        return this;
    }
}
