/*
 * Fieldless event type; its arrival alone is the signal.
 */
package com.zalvodex.common_lib.eventbus.event;

public class VoicePlayCollectEvent {
}
