/*
 * Field-less event class; receiving an instance is the whole message.
 */
package com.drareno.drareno.events.player;

public final class PlayPrevSongEvent {
}
