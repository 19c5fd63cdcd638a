/*
 * The app's image viewer; all of its behavior comes from BaseImageViewerActivity.
 */
package org.renvaren.enq.enga.library;

import appbase.BaseImageViewerActivity;

public class AppImageViewerActivity extends BaseImageViewerActivity {
}
