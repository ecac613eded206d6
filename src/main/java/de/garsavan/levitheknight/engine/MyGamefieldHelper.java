/*
 * Turns taps on gamefield tiles into moves along a waypoint path, using the shared MyEngine
 * singleton for the hero, flags and callbacks. A tap is first checked, and the game callback then
 * decides whether the step happens. The step status, set while checking (canGoBack sets GO_BACK),
 * chooses between extending the path, undoing its last tile, restarting, taking a portal or
 * finishing the level. Next to the path, the class keeps a stack of hero snapshots: going back
 * restores the hero from the newest one. It also scales tile bitmaps, caching them by image
 * resource id, and scales background sizes by the engine factor.
 */
package de.garsavan.levitheknight.engine;

import android.graphics.Bitmap;

import de.garsavan.adventure.base.AdventureBase;
import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.enumerations.ConsoleStatus;
import de.garsavan.adventure.base.enumerations.StepStatus;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.helper.BitmapCalculator;
import de.garsavan.adventure.base.helper.GamefieldHelper;
import de.garsavan.levitheknight.gameelements.TunnelFragezeichenFalle;
import de.garsavan.levitheknight.gameelements.TunnelStartExit;
import de.garsavan.levitheknight.gameelements.UnbekanntPrinzessin;
import de.garsavan.levitheknight.gameelements.VerkettungOrakel;
import de.garsavan.levitheknight.helper.DebugHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGamefieldHelper extends GamefieldHelper {

	/**
	 * Stack of hero copies, newest last. It is created lazily by checkNullHero and may be replaced
	 * whole through setAlMyHeroSaveStates.
	 */
	private List<MyHero> alHeroSaveStates;
	private MyEngine engine = MyEngine.getInstance();
	private boolean einstellungen = false;
	
	public MyGamefieldHelper() {
	}

	@Override
	public void gameFieldKachelClicked(AdventureBase adventureBase, GameElementBase clickedElement) {
		
		// While the settings flag is true, every tap is ignored.
		if (!isEinstellungen()) {
			
			// After a load, each stored waypoint takes the view of the board element at the same
			// coordinates, after that element redraws its image through updateBwImage. The flag is
			// then cleared, so this runs only on the first tap.
			if (engine.isLoadedGame()) {
				for (GameElementBase waypoint: engine.getGamefieldHelper().getElements()) {
					GameElementBase element = engine.getElement(waypoint.getX(), waypoint.getY());
					element.updateBwImage();
					waypoint.setView(element.getView());
				}
				engine.setLoadedGame(false);
			}
			
			StringBuilder sDebug = new StringBuilder();
			sDebug.append("tileClicked\n");
			// Nothing happens at all for a dead hero, not even a console message.
			if (!engine.getHero().isDead()) {
				boolean move = checkStepIsPossible(clickedElement);
				sDebug.append("Possible: "+move+"\n");
				// The callback gets the result of the move check and may still refuse the step.
				// When it accepts, the step status set during the checks decides what follows.
				if (engine.getGameCallback().stepIntoField(move, clickedElement)) {
					StepStatus stepStatus = getStepStatus();
					sDebug.append("StepIntoField "+ stepStatus.toString());
					DebugHelper.setDebugMessage(sDebug.toString());
					if (stepStatus.equals(StepStatus.GO_NEXT)) {
						addElement(clickedElement);
						adventureBase.setWaypoint();
					} else if (stepStatus.equals(StepStatus.GO_BACK)) {
						GameElementBase lastElement = getLastElement();
						if (lastElement instanceof TunnelFragezeichenFalle) {
							((TunnelFragezeichenFalle)lastElement).hideTrap();
						} else if (engine.isWaypointsBehindTiles()) {
							lastElement.revertImageResource();
						}
						if (clickedElement instanceof VerkettungOrakel) {
							((VerkettungOrakel)clickedElement).doSomething();
						}
						removeLastElement();
						// After the removal, the top snapshot is the state to return to. If the
						// stack is empty, the current hero stays as it is.
						MyHero lastHero = getLastElementHero();
						if (lastHero != null) {
							// A new MyHero built from the snapshot, so that later changes to the
							// live hero don't write into the stored entry's fields.
							engine.setHero(new MyHero(lastHero));
						}
						adventureBase.redrawWaypoints();
					} else if (stepStatus.equals(StepStatus.NEW_START_POINT)) {
						if (engine.isWaypointsBehindTiles()) {
							GameElementBase lastElement = getLastElement();
							if (lastElement instanceof TunnelStartExit) {
								lastElement.revertImageResource();
							}
						}
						// The path is cleared, and the tapped tile becomes its only waypoint.
						resetAll();
						addElement(clickedElement);
						adventureBase.redrawWaypoints();
					} else if (stepStatus.equals(StepStatus.PORTAL)) {
						addElement(clickedElement);
						// setWaypoint runs both before and after initPortalStep.
						adventureBase.setWaypoint();
						engine.getGameCallback().initPortalStep(clickedElement);
						adventureBase.setWaypoint();
					} else if (stepStatus.equals(StepStatus.FINAL_EXIT)) {
						addElement(clickedElement);
						adventureBase.setWaypoint();
						engine.getGameCallback().levelComplete();
					}
					// Runs for every accepted step, including a status that matches none of the
					// branches above.
					engine.getHudCallback().updateConsole(clickedElement, ConsoleStatus.ACTION_MESSAGE);
					engine.getHudCallback().updateHud(clickedElement);
				} else {
					engine.getHudCallback().updateConsole(clickedElement, ConsoleStatus.DESCRIPTION);
				}
				// For every tile except the start/exit tunnel and the princess tile, after an
				// accepted or a refused tap, a dead end ends the move. Players are told, and the
				// console and HUD are cleared with nulls.
				if (!(clickedElement instanceof TunnelStartExit)
						&& !(clickedElement instanceof UnbekanntPrinzessin)) {
					if (!checkPossibleMove()) {
						engine.getGameCallback().noPossibleStepsAvailable();
						engine.getHudCallback().updateConsole(null, null);
						engine.getHudCallback().updateHud(null);
					}
				}
			}
		}
	}

	@Override
	public MyHero getLastElementHero() {

		checkNullHero();
		if (alHeroSaveStates.size() > 0) {
			return alHeroSaveStates.get(alHeroSaveStates.size()-1);
		} else {
			return null;
		}
	}

	@Override
	protected void checkNullHero() {
		
		if (alHeroSaveStates == null) {
			alHeroSaveStates = new ArrayList<MyHero>();
		}
	}

	/**
	 * Pushes a copy of the current hero, so the snapshot's fields keep their values when the live
	 * hero changes.
	 */
	@Override
	public void addElementHero() {
		
		checkNullHero();
		alHeroSaveStates.add(new MyHero(engine.getHero()));
	}

	/**
	 * @return the alHeroSaveStates
	 */
	public List<MyHero> getAlMyHeroSaveStates() {
		return alHeroSaveStates;
	}

	/**
	 * @param alHeroSaveStates the alHeroSaveStates to set
	 */
	public void setAlMyHeroSaveStates(List<MyHero> alHeroSaveStates) {
		this.alHeroSaveStates = alHeroSaveStates;
	}

	@Override
	public void removeLastElementHero() {
		
		checkNullHero();
		if (alHeroSaveStates.size() > 0) {
			alHeroSaveStates.remove(alHeroSaveStates.size()-1);
		}
	}

	@Override
	public boolean canGoBack(GameElementBase clickedElement) {
		GameElementBase nextToLastElement = null;
		GameElementBase lastElement = null;
		for (GameElementBase element : getElements()) {
			if (element.getX() == clickedElement.getX() &&  element.getY() == clickedElement.getY()) {
				lastElement = element;
				break;
			}
		}
		nextToLastElement = getLastButOneElement();
		if (nextToLastElement != null && clickedElement != null) {
			if (nextToLastElement.getX() == clickedElement.getX() &&
					nextToLastElement.getY() == clickedElement.getY()) {
				if (engine.isCanMoveBackwardByDefault()) {
					if (lastElement.getX() == clickedElement.getX() && 
							lastElement.getY() == clickedElement.getY()) {
						setStepStatus(StepStatus.GO_BACK);
						return true;
					}
				} else {
					if (engine.getAmountMoveBackwards() > 0) {
						if (engine.getGameCallback().moveAmountBackwards())
						{
							setStepStatus(StepStatus.GO_BACK);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void setCalculatedTileSizeForDrawView(int calculatedTileSize) {
		engine.setCalculatedTileSizeForWaypoints(calculatedTileSize);
		Engine.getInstance().setCalculatedTileSizeForWaypoints(calculatedTileSize);
	}

	/**
	 * @return the einstellungen
	 */
	public boolean isEinstellungen() {
		return einstellungen;
	}

	/**
	 * @param einstellungen the einstellungen to set
	 */
	public void setEinstellungen(boolean einstellungen) {
		this.einstellungen = einstellungen;
	}

	/**
	 * Returns false only if every horizontal or vertical neighbour of the last
	 * waypoint is already part of the path and no backward moves are left.
	 */
	private boolean checkPossibleMove() {
		if (engine.getAmountMoveBackwards() <= 0) {
			int selectableNeighbours;
			int validNeighbours = 0;
			int iterationsCounter = 1;
			GameElementBase lastElement = this.getLastElement();
			if (lastElement != null) {
				// X is compared with rows and Y with columns. On a 5x5 board, (0,0) gives 2
				// neighbours, (0,2) gives 3 and (2,2) gives 4.
				if ((lastElement.getY() == 0 && lastElement.getX() == 0) 
						|| (lastElement.getY() + 1 == engine.getCols() && lastElement.getX() + 1 == engine.getRows())
						||(lastElement.getY() + 1 == engine.getCols() && lastElement.getX() == 0)
						||(lastElement.getY() == 0 && lastElement.getX() + 1 == engine.getRows())) {
					selectableNeighbours = 2;
				} else if (lastElement.getX() == 0 || lastElement.getX() + 1 == engine.getRows()
						|| lastElement.getY() == 0 || lastElement.getY() + 1 == engine.getCols()) {
					selectableNeighbours = 3;
				} else {
					selectableNeighbours = 4;
				}
				List<GameElementBase> gameElements = this.getElements();
				for (GameElementBase element: gameElements) {
					// The counter starts at 1 and must stay below the list size, so the final list
					// entry is never tested. With 4 waypoints, only the first 3 are compared with
					// the last one.
					if (iterationsCounter < gameElements.size() && isHorizontalOrVerticalNeighbourElement(lastElement, element)) {
						validNeighbours++;
					}
					iterationsCounter++;
				}
				if (validNeighbours == selectableNeighbours) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public Bitmap getScaleBitmapByMultiplikator(Bitmap bitmap, GameElementBase element) {
		
		boolean doCalculation = true;
		for(Map.Entry<Integer, Bitmap> map: BitmapCalculator.mCalculatedBitmaps.entrySet()){
			if (map.getKey() == element.getImage_resource()) {
				bitmap = map.getValue();
				doCalculation = false;
				break;
			}
		}
		if(doCalculation) {
			// On a cache miss, the bitmap is enlarged by the engine multiplier. Then it is grown
			// or shrunk by iconSizeInterpolation percent, using integer division. A width of 100
			// at -20 becomes 80, at 15 it becomes 115, and a width of 33 at -10 becomes 30.
			bitmap = BitmapCalculator.upSizeByPixel(bitmap, engine.getMultiplikator());
			int iconSize = engine.getIconSizeInterpolation();
			if(iconSize != 0) {
				if(iconSize < 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, 
							bitmap.getWidth()-((bitmap.getWidth() * Math.abs(iconSize)) / 100), 
							bitmap.getHeight()-((bitmap.getHeight() * Math.abs(iconSize)) / 100), false);
				} else if(iconSize > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, 
							bitmap.getWidth()+((bitmap.getWidth() * Math.abs(iconSize)) / 100), 
							bitmap.getHeight()+((bitmap.getHeight() * Math.abs(iconSize)) / 100), false);
				}
			}
			// The cached result ignores later changes to the multiplier or the icon percentage for
			// the same resource id.
			BitmapCalculator.mCalculatedBitmaps.put(element.getImage_resource(), bitmap);
		}
		return bitmap;
	}

	@Override
	public int getScaledBackground(int background) {
		// The int cast truncates the product, so 201 at a factor of 1.5 gives 301.
		return (int) (background * engine.getScaledBackgroundFactor());
	}
}
