/*
 * Adds nothing to Navigator; lets an activity host stand in wherever a Navigator is expected.
 */
package appbase;

import navigation.Navigator;

public interface ActivityHost extends Navigator {
}
