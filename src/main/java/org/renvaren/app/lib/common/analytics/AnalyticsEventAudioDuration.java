/*
 * Event type with no fields of its own; its attributes and metrics come from the base class.
 */
package org.renvaren.app.lib.common.analytics;

public class AnalyticsEventAudioDuration extends AnalyticsEventBase {
}
