/*
 * A NavigatorFactory whose base form keeps no host and whose createNavigator returns null.
 */
package appbase;

import navigation.Navigator;
import navigation.NavigatorFactory;

public class ComponentHelper extends NavigatorFactory {
    public ComponentHelper(ActivityHost host) {

    }

    public ActivityHost getActivityHost() {
        return null;
    }

    @Override
    public Navigator createNavigator() {
        getActivityHost();
        return null;
    }
}
