/*
 * Builds a game field grid indexed [x][y]. elementeZuweisen pours a list of unplaced elements into
 * it, elementeErsetzen then moves predefined elements onto their fixed coordinates, and
 * portaleAutomatischPaaren links the portals on the finished grid in random pairs. Each element
 * placed in the grid gets coordinates equal to its slot.
 */
package de.garsavan.adventure.base.helper;

import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.gameelements.classes.ClassPortal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameElementInitHelper {
    /**
     * Fills column by column, taking and removing the list head each time, so for width 2 and
     * height 3 the first three elements land at (0,0), (0,1) and (0,2); the list needs at least
     * width times height elements or get(0) throws.
     */
    public static void elementeZuweisen(int spielfeldhoehe, int spielfeldbreite, List<GameElementBase> notAssignedGameElements, GameElementBase[][] arrGamefield){
        for(int a = 0; a < spielfeldbreite ;a++){
            for(int b = 0; b < spielfeldhoehe; b++) {
                GameElementBase ge = notAssignedGameElements.get(0);
                ge.setX(a);
                ge.setY(b);
                arrGamefield[a][b] = ge;
                notAssignedGameElements.remove(0);
            }
        }
    }

    public static void elementeErsetzen(int spielfeldhoehe, int spielfeldbreite, List<GameElementBase> predefineElements, GameElementBase[][] arrGamefield){
        for(GameElementBase predefineElement : predefineElements){
            // temp, the element now on the target slot, moves to the slot of the first unchanged
            // element of exactly the same class, which drops out of the grid. Marking that
            // candidate changed keeps later passes from picking it; with no candidate nothing
            // moves.
            GameElementBase temp = arrGamefield[predefineElement.getX()][predefineElement.getY()];
            GameElementBase replaceWithCandidate = null;
            for(int a = 0; a < spielfeldbreite && replaceWithCandidate == null; a++) {
                for(int b = 0; b < spielfeldhoehe; b++) {
                    GameElementBase candidate = arrGamefield[a][b];
                    if(candidate.getClass() == predefineElement.getClass() && !candidate.isChanged()){
                        candidate.setChanged(true);
                        replaceWithCandidate = candidate;
                        break;
                    }
                }
            }
            if(replaceWithCandidate != null){
                temp.setX(replaceWithCandidate.getX());
                temp.setY(replaceWithCandidate.getY());
                arrGamefield[temp.getX()][temp.getY()] = temp;
                arrGamefield[predefineElement.getX()][predefineElement.getY()] = predefineElement;
            }
        }
    }

    public static void portaleAutomatischPaaren(int spielfeldhoehe, int spielfeldbreite, GameElementBase[][] arrGamefield){
        List<ClassPortal> alPortal = new ArrayList<>();
        for(int a = 0; a < spielfeldbreite ;a++){
            for(int b = 0; b < spielfeldhoehe; b++){
                GameElementBase gameElementBase = arrGamefield[a][b];
                if(gameElementBase instanceof ClassPortal){
                    alPortal.add((ClassPortal) gameElementBase);
                }
            }
        }
        int i = 0;
        int size = alPortal.size();
        // Pairing runs only for an even count of at least two; after shuffling, entries 0 and 1, 2
        // and 3 and so on store each other's coordinates.
        if(size > 1 && size % 2 == 0){
            Collections.shuffle(alPortal);
            Collections.shuffle(alPortal);
            Collections.shuffle(alPortal);
            for(ClassPortal classPortal : alPortal){
                if(i > 0 && i % 2 != 0){
                    ClassPortal portal2 = alPortal.get(i - 1);
                    portal2.setPairedWith_x(classPortal.getX());
                    portal2.setPairedWith_y(classPortal.getY());

                    classPortal.setPairedWith_x(portal2.getX());
                    classPortal.setPairedWith_y(portal2.getY());
                }
                i++;
            }
        }
    }
}
