package de.garsavan.adventure.base.interfaces;

import de.garsavan.adventure.base.gameelements.GameElementBase;

/**
 * Callbacks für das Spielfeld...
 *
 */
public interface IGameCallback {
    /**
     * wenn der Held ins Ziel gelangt dann wird dieser Befehl ausgeführt.
     */
    void levelComplete();

    /**
     * Sollte der Held keine Leben mehr besitzen dann wird dieser Befehl ausgeführt.
     */
    void heroDie();

    /**
     * Wenn kein Schritt mehr möglich ist dann wird dieser Befehl ausgeführt.
     */
    void noPossibleStepsAvailable();

    /**
     * Analysiere,ober der Held in das nächste Feld springen darf...
     * @param withoutKey bei true darf der Held springen - auch ohne Key
     * @param element das Feld um welches ich mein Gehirn befragen darf
     * @return true wenn ein Schritt möglich ist, ansonsten false bei keinem Schritt ins Nichts
     */
    boolean stepIntoField(boolean withoutKey, GameElementBase element);

    /**
     * Analysiere, oder der Zähler den Höchstand der möglichen Schritte überschritten hat und ohne teleport-Portal
     * nicht mehr möglich ist.
     * @return true wenn ein Schritt weiter möglich ist, sonst false
     */
    boolean moveAmountBackwards();

    /**
     * Übergabe des Elementes an die Teleport-Eigenschaften
     * @param element das Element
     */
    void initPortalStep(GameElementBase element);
}
