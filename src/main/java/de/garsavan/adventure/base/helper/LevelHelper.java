/*
 * Creates game elements for level setup: the addElementToShuffleList overloads append count fresh
 * instances of a class to the unplaced list with optional image and background resources, and the
 * createGameElementXY overloads give elements fixed coordinates so they can serve as predefined
 * elements.
 */
package de.garsavan.adventure.base.helper;

import de.garsavan.adventure.base.gameelements.GameElementBase;

import java.util.List;

public class LevelHelper {
    /**
     * Each instance comes from the reflective no-argument constructor, so cls needs an accessible
     * one; on InstantiationException or IllegalAccessException the stack trace is printed and the
     * loop stops, leaving fewer than count elements, while a class outside GameElementBase fails
     * the cast uncaught. A count of zero or less adds nothing.
     */
    protected static void addElementToShuffleList(List<GameElementBase> notAssignedGameElements, Class<?> cls, int imageID, int backgroundID, int count) {
        for(int i = 0; i < count; i++){
            try {
                notAssignedGameElements.add(createGameElement((GameElementBase) cls.newInstance(), imageID, backgroundID));
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            }
        }
    }
    /**
     * Same flow as the overload above, but only the background resource is set.
     */
    protected static void addElementToShuffleList(List<GameElementBase> notAssignedGameElements, Class<?> cls, int backgroundID, int count) {
        for(int i = 0; i < count; i++){
            try {
                notAssignedGameElements.add(createGameElement((GameElementBase) cls.newInstance(), backgroundID));
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    protected static void addElementToShuffleList(List<GameElementBase> notAssignedGameElements, Class<?> cls, int count) {
        for(int i = 0; i < count; i++){
            try {
                notAssignedGameElements.add(createGameElement((GameElementBase) cls.newInstance()));
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            }
        }
    }


    protected static GameElementBase createGameElement(GameElementBase geEmptyField, int imageID, int backgroundID) {
        geEmptyField.setImage_resource(imageID);
        geEmptyField.setBackground_resource(backgroundID);
        return geEmptyField;
    }
    protected static GameElementBase createGameElement(GameElementBase geEmptyField, int backgroundID) {
        geEmptyField.setBackground_resource(backgroundID);
        return geEmptyField;
    }

    protected static GameElementBase createGameElementXY(GameElementBase geEmptyField, int imageID, int backgroundID, int iX, int iY) {
        geEmptyField.setImage_resource(imageID);
        geEmptyField.setBackground_resource(backgroundID);
        geEmptyField.setX(iX);
        geEmptyField.setY(iY);
        // Setting changed marks the element as placed, so once it sits in the grid
        // elementeErsetzen in GameElementInitHelper will not pick it as a replacement candidate.
        geEmptyField.setChanged(true);
        return geEmptyField;
    }
    protected static GameElementBase createGameElementXY(GameElementBase geEmptyField, int backgroundID, int iX, int iY) {
        geEmptyField.setBackground_resource(backgroundID);
        geEmptyField.setX(iX);
        geEmptyField.setY(iY);
        geEmptyField.setChanged(true);
        return geEmptyField;
    }
    protected static GameElementBase createGameElementXY(GameElementBase gameElementBase, int iX, int iY) {
        gameElementBase.setX(iX);
        gameElementBase.setY(iY);
        gameElementBase.setChanged(true);
        return gameElementBase;
    }
    /**
     * Returns the element untouched, giving the count-only overload the same call shape as the
     * others.
     */
    protected static GameElementBase createGameElement(GameElementBase geEmptyField) {
        return geEmptyField;
    }
}
