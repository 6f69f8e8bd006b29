/*
 * Event class with no fields; its type alone serves as the signal.
 */
package com.drareno.drareno.events.player;

public final class PlayNextSongEvent {
}
