/*
 * Concrete application that takes its id from AppConstants.appId.
 */
package org.renvaren.enq.enga.library;

import appconfig.AppConstants;

import core.CoreApplication;

public class AppApplication extends CoreApplication {
    @Override
    public int getAppId() {
        return AppConstants.appId;
    }
}
