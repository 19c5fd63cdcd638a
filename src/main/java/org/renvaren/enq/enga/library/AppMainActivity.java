/*
 * All behavior is inherited. Its class name contains "Main", the substring that
 * getMainActivityClass searches for.
 */
package org.renvaren.enq.enga.library;

import core.CoreMainActivity;

public class AppMainActivity extends CoreMainActivity {
}
