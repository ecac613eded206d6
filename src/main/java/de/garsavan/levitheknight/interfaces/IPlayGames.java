/*
 * Declares one callback, setViewVisibility, taking no arguments and returning nothing.
 */
package de.garsavan.levitheknight.interfaces;

public interface IPlayGames {
    void setViewVisibility();
}
