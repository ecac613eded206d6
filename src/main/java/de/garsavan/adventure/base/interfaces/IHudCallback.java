package de.garsavan.adventure.base.interfaces;

import de.garsavan.adventure.base.enumerations.ConsoleStatus;
import de.garsavan.adventure.base.gameelements.GameElementBase;

/**
 * Wenn die HUD vom Base projekt aktualisieren will
 */
public interface IHudCallback {

    /**
     * aktualisiere das HUD
     * @param gameElement das Element
     */
    public void updateHud(GameElementBase gameElement);

    /**
     * Console Entry rausgeben...
     * @param gameElement das Element
     * @param newConsoleEntry der neue Console Eintrag
     */
    public void updateConsole(GameElementBase gameElement, ConsoleStatus newConsoleEntry);
}
