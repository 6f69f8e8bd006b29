package com.drareno.drareno.events;

/**
 * An empty event, just a trigger.
 */
public final class MaxDownloadLimitReachedEvent {
}
