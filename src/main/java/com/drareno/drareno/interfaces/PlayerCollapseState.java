/*
 * Lets a caller ask whether the player view is currently in its collapsed state.
 */
package com.drareno.drareno.interfaces;

public interface PlayerCollapseState {

  boolean isPlayerCollapsed();
}
