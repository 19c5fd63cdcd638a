/*
 * The app's intro screen; all of its behavior comes from CoreIntroActivity.
 */
package org.renvaren.enq.enga.library;

import core.CoreIntroActivity;

public class AppIntroActivity extends CoreIntroActivity {
}
