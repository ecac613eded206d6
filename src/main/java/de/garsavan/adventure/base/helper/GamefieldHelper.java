/*
 * Tracks the path the hero walks across the game field and turns tile clicks into steps forward,
 * one step back or other moves. Visited tiles sit in alMovedGameElements in walking order, a Hero
 * snapshot is appended to alHeroSaveStates at each addElement, and removeLastElement drops the
 * newest of both, so a back step can restore the hero. Both lists are created lazily on first use
 * and resetAll discards them. gameFieldKachelClicked runs checkStepIsPossible, asks the game
 * callback, then acts on stepStatus; the remaining methods scale tile bitmaps by an integer
 * multiplikator with a shared cache or by a fixed tile size.
 */
package de.garsavan.adventure.base.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.enumerations.ConsoleStatus;
import de.garsavan.adventure.base.enumerations.StepStatus;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.hero.Hero;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GamefieldHelper{
    private Engine engine = Engine.getInstance();
    /**
     * Visited tiles in walking order, the last being the tile the hero stands on; null until
     * checkNull runs.
     */
    private List<GameElementBase> alMovedGameElements;
    /**
     * Hero copies taken when tiles were added; the newest one is restored after a back step.
     */
    private List<Hero> alHeroSaveStates;
    /**
     * Written by the step checks and setStepStatus and read by gameFieldKachelClicked; a failed
     * check leaves the old value in place.
     */
    private StepStatus stepStatus = StepStatus.DO_NOTHING;

    public void resetAll() {
        alMovedGameElements = null;
        alHeroSaveStates = null;
    }

    public void addElement(GameElementBase ge) {
        checkNull();
        alMovedGameElements.add(ge);
        addElementHero();
    }
    public int getMovedElementSize(){
        checkNull();
        return alMovedGameElements.size();
    }
    public void addElementHero() {
        checkNullHero();
        alHeroSaveStates.add(new Hero(engine.getHero()));
    }

    /**
     * Removes the last tile, if any, then drops the newest hero snapshot, undoing one addElement.
     */
    public void removeLastElement(){
        checkNull();
        if(alMovedGameElements.size() > 0){
            alMovedGameElements.remove(getLastElement());
        }
        removeLastElementHero();

    }
    public void removeLastElementHero() {
        checkNullHero();
        if(alHeroSaveStates.size() > 0){
            alHeroSaveStates.remove(alHeroSaveStates.size() -1);
        }
    }
    public List<GameElementBase> getElements(){
        checkNull();
        return alMovedGameElements;
    }

    /**
     * Clears the element's path flag before removing its first matching entry; the hero snapshots
     * are left as they are.
     */
    public boolean removeElement(GameElementBase ge){
        checkNull();
        ge.setPath(false);
        return alMovedGameElements.remove(ge);
    }
    public boolean checkStepIsPossible(GameElementBase geKachelCurrent){
        // With an empty path any tile is a valid start, so it counts as a forward step.
        if (getSize() == 0) {
            stepStatus = StepStatus.GO_NEXT;
            return true;
        }else{
            return checkElement(getLastElement(), geKachelCurrent);
        }
    }
    public GameElementBase getLastElement() {
        checkNull();
        if(alMovedGameElements.size() > 0){
            return alMovedGameElements.get(alMovedGameElements.size() -1);
        }else{
            return null;
        }
    }

    public Hero getLastElementHero() {
        checkNullHero();
        if(alHeroSaveStates.size() > 0){
            return alHeroSaveStates.get(alHeroSaveStates.size() -1);
        }else{
            return null;
        }
    }
    public GameElementBase getLastButOneElement(){
        checkNull();
        if(alMovedGameElements.size() > 1){
            return alMovedGameElements.get(alMovedGameElements.size() -2);
        }else{
            return null;
        }
    }

    private void checkNull() {
        if(alMovedGameElements == null){
            alMovedGameElements = new ArrayList<>();
        }
    }

    protected void checkNullHero() {
        if(alHeroSaveStates == null){
            alHeroSaveStates = new ArrayList<>();
        }
    }

    public int getSize(){
        checkNull();
        return alMovedGameElements.size();
    }
    /**
     * True only when the tiles share a row or column and differ by at most one on both axes: from
     * (3,4), (3,5) passes, (3,6) fails on y, and diagonal (4,5) fails the first test. The same
     * tile also passes.
     */
    public boolean isHorizontalOrVerticalNeighbourElement(GameElementBase geCheckElementLast, GameElementBase geKachelCurrent){
        int iX = geCheckElementLast.getX();
        int iY = geCheckElementLast.getY();

        int iXCurrent = geKachelCurrent.getX();
        int iYCurrent = geKachelCurrent.getY();
        boolean isNeighbour = iX == iXCurrent || iY == iYCurrent;
        if(isNeighbour){
            isNeighbour =
                    iX == iXCurrent
                  || iX -1 == iXCurrent
                  || iX +1 == iXCurrent;
            // &= binds weaker than ||, so the whole y test is evaluated before combining.
            isNeighbour &=
                    iY == iYCurrent
                  ||iY -1 == iYCurrent
                  ||iY +1 == iYCurrent;
        }
        return isNeighbour;
    }

    /**
     * Checks whether the next element is a direct neighbour of the last one and,
     * if it was already visited, whether stepping back onto it is allowed.
     */
    public boolean checkElement(GameElementBase geCheckElementLast, GameElementBase geCheckElementNext){
        boolean isNeighbour = isHorizontalOrVerticalNeighbourElement(geCheckElementLast, geCheckElementNext);
        boolean elementExists = elementExistsInList(geCheckElementNext);
        // GO_NEXT is set only for a neighbouring tile not yet on the path; a visited tile instead
        // goes through canGoBack, which may set GO_BACK.
        if(isNeighbour && !elementExists){
            stepStatus = StepStatus.GO_NEXT;
        }
        boolean canGoBack = true;
        if(elementExists){
            canGoBack = canGoBack(geCheckElementNext);
        }
        return isNeighbour && (!elementExists || canGoBack);
    }
    /**
     * Allows a step onto a visited tile only when it is the last-but-one path tile, reversing the
     * latest step; any other visited tile returns false. It iterates alMovedGameElements directly,
     * relying on checkNull having run through elementExistsInList in checkElement.
     */
    public boolean canGoBack(GameElementBase geCheckElementNext) {
        GameElementBase geFoundFrom = null;
        // geFoundFrom becomes the earliest path entry at the target's coordinates.
        for (GameElementBase ge : alMovedGameElements){
            if(ge.getX() == geCheckElementNext.getX() && ge.getY() == geCheckElementNext.getY()){
                geFoundFrom = ge;
                break;
            }
        }

        GameElementBase geLastButOne = getLastButOneElement();

            if(geLastButOne != null && geCheckElementNext != null
                && geLastButOne.getX() == geCheckElementNext.getX()
                && geLastButOne.getY() == geCheckElementNext.getY()){
                boolean canMoveBackwardByDefault = engine.isCanMoveBackwardByDefault();
                if(canMoveBackwardByDefault){
                    if (geFoundFrom.getX() == geCheckElementNext.getX() && geFoundFrom.getY() == geCheckElementNext.getY()) {
                        stepStatus = StepStatus.GO_BACK;
                    } else {
                        return false;
                    }
                }else if(engine.getAmountMoveBackwards() > 0 && engine.getGameCallback().moveAmountBackwards()){
                    stepStatus = StepStatus.GO_BACK;
                }else{
                    return false;
                }
            } else {
                return false;
            }

        return true;
    }

    public boolean elementExistsInList(GameElementBase geKachelCurrent){
        boolean found = false;
        // Matches by coordinates, not object identity, so a different object on the same cell
        // counts as visited.
        List<GameElementBase> als = getElements();
        for (GameElementBase ge : als){
            if(ge.getX() == geKachelCurrent.getX() && ge.getY() == geKachelCurrent.getY()){
                found = true;
                break;
            }
        }
        return found;
    }

    public StepStatus getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(StepStatus stepStatus) {
        this.stepStatus = stepStatus;
    }

    /**
     * Clicks are ignored once the hero is dead. The callback gets the check result and decides
     * whether the step happens; a refused step only shows the tile description.
     */
    public void gameFieldKachelClicked(final AdventureBase context, GameElementBase geKachelCurrent){
        if(engine.getHero().isDead()){
            return;
        }
        // 1. Begehbarkeit pruefen
        boolean stepIsPossible = checkStepIsPossible(geKachelCurrent);
        // 2. Zustimmung des Helden vor dem Schritt auf Kachel einholen
        if(engine.getGameCallback().stepIntoField(stepIsPossible, geKachelCurrent)){
            // 3. modus abfragen und aktion ausfuehren
            StepStatus stepStatus = getStepStatus();
            // This class itself sets only GO_NEXT and GO_BACK, so NEW_START_POINT and PORTAL must
            // arrive through setStepStatus before this point; the status is read after
            // stepIntoField for that reason.
            if(stepStatus.equals(StepStatus.GO_NEXT)){
                addElement(geKachelCurrent);
                context.setWaypoint();
            }else if(stepStatus.equals(StepStatus.GO_BACK)){
                // Drops the tile being left and its snapshot, so the newest remaining snapshot is
                // the one taken when the tile stepped back onto was added; the hero is rebuilt
                // from it as a new object, keeping the stored snapshot apart from the live hero.
                removeLastElement();

                Hero lastHero = getLastElementHero();
                if(lastHero != null) {
                    engine.setHero(new Hero(lastHero));
                }
                context.redrawWaypoints();
            }else if(stepStatus.equals(StepStatus.NEW_START_POINT)){
                // Starts a fresh path: both lists are discarded and the clicked tile becomes the
                // only entry.
                resetAll();
                addElement(geKachelCurrent);
                context.redrawWaypoints();
            }else if(stepStatus.equals(StepStatus.PORTAL)){
                addElement(geKachelCurrent);
                context.setWaypoint();
                engine.getGameCallback().initPortalStep(geKachelCurrent);
                context.setWaypoint();
            }
            engine.getHudCallback().updateHud(geKachelCurrent);
            engine.getHudCallback().updateConsole(geKachelCurrent, ConsoleStatus.ACTION_MESSAGE);
        }else{
            engine.getHudCallback().updateConsole(geKachelCurrent, ConsoleStatus.DESCRIPTION);
        }
    }

    public List<Hero> getAlHeroSaveStates() {
        return alHeroSaveStates;
    }

    public void setAlHeroSaveStates(List<Hero> alHeroSaveStates) {
        this.alHeroSaveStates = alHeroSaveStates;
    }

    public void setAlMovedGameElements(List<GameElementBase> alMovedGameElements) {
        this.alMovedGameElements = alMovedGameElements;
    }

    public void replaceViewOnMovedGameElementAfterResumeSavegame(GameElementBase geSavedGameElement){
        GameElementBase geMove = getMovedElement(geSavedGameElement.getX(),geSavedGameElement.getY());


        if(geMove != null){
            geMove.setView(geSavedGameElement.getView());
        }
    }

    public GameElementBase getMovedElement(int iX, int iY) {
        GameElementBase gameElement = null;
        for(GameElementBase ge : getElements()){
            if(ge.getX() == iX && ge.getY() == iY){
                gameElement = ge;
                break;
            }
        }
        return gameElement;
    }


    public Bitmap getScaleBitmapByMultiplikator(Bitmap bitmap, GameElementBase geKachelBackground){
        boolean isUniqueBitmap = true;

        // Linear lookup in the shared cache by image resource id; a hit replaces the passed bitmap
        // with the cached upscale.
        for (Map.Entry<Integer, Bitmap> entry : BitmapCalculator.mCalculatedBitmaps.entrySet()) {
            if(entry.getKey() == geKachelBackground.getImage_resource()){
                bitmap = entry.getValue();
                isUniqueBitmap = false;
                break;
            }

        }
        // On a miss the bitmap is upscaled by the engine multiplikator and cached, so a 16 by 16
        // tile with multiplikator 4 is stored as 64 by 64.
        if(isUniqueBitmap){
            bitmap = BitmapCalculator.upSizeByPixel(bitmap, engine.getMultiplikator());
            BitmapCalculator.mCalculatedBitmaps.put(geKachelBackground.getImage_resource(), bitmap);
        }
        return bitmap;
    }



    public Bitmap getScaledTile(Resources res, int resourceID, int tileSize){
        // The tile is drawn at 70 percent of tileSize, truncated: 100 gives 70, 45 gives 31.
        int scaledTileSize = (int) (tileSize * 0.7);
        Bitmap initialBitmap = BitmapFactory.decodeResource(res, resourceID);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(initialBitmap, scaledTileSize, scaledTileSize, false);
        // createScaledBitmap returns the decoded bitmap itself when it already has that size.
        if (scaledBitmap != initialBitmap)
            initialBitmap.recycle();
        return scaledBitmap;
    }
    public int getScaledBackground(int tileSize){
        // Truncates toward zero, so tileSize 45 with factor 1.5 gives 67.
        return (int) (tileSize * engine.getScaledBackgroundFactor());
    }

    /**
     * A non-zero multiplikator takes precedence and uses the cached upscale; otherwise a non-zero
     * tile size decodes the resource again and shrinks it to 70 percent; with both zero the
     * decoded bitmap comes back unscaled.
     */
    public Bitmap scaleBitmapOnTheFly(Resources resources, GameElementBase geKachelBackground){
        Bitmap bitmap = BitmapFactory.decodeResource(resources, geKachelBackground.getImage_resource());
        if(engine.getMultiplikator() != 0){ // use multiplikator
            bitmap = engine.getGamefieldHelper().getScaleBitmapByMultiplikator(bitmap, geKachelBackground);
        }else if (engine.getMultiplikator() == 0 && engine.getTileSize() != 0) { // by constant TILESIZE
            bitmap = engine.getGamefieldHelper().getScaledTile(resources, geKachelBackground.getImage_resource(), engine.getTileSize());
        }
        return bitmap;
    }

    public void setCalculatedTileSizeForDrawView(int tileSizes) {
        engine.setCalculatedTileSizeForWaypoints(tileSizes);
    }
}
