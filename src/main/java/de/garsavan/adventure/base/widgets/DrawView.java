/*
 * Draws a connector between two game elements' views on a canvas, offset by the grid view's
 * position, which is read once in the constructor. Stroke widths scale with the waypoint tile size
 * from the engine singleton. On each draw, and only while the gamefield helper reports a size
 * above zero, it draws a line with dotted ends for horizontally or vertically adjacent pairs that
 * are not both portals; otherwise it draws only a dot at the end element. It then asks the
 * elements involved to refresh their images.
 */
package de.garsavan.adventure.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;

import de.garsavan.adventure.base.engine.Engine;
import de.garsavan.adventure.base.gameelements.GameElementBase;
import de.garsavan.adventure.base.gameelements.classes.ClassPortal;

public class DrawView extends View {
	private Engine engine = Engine.getInstance();
    private Paint paintLine = new Paint();
    private Paint paintPoint = new Paint();
    private GameElementBase startElement;
    private GameElementBase endElement;
    private GridView gridView;

    /**
     * Drives both stroke widths and the half-tile offset that moves a view's top-left corner to
     * its centre.
     */
    private int elementSize = 0;
    private float gridX=0;
    private float gridY=0;

    public DrawView(Context context, GridView gridView, GameElementBase startElement, GameElementBase endElement) {
        super(context);
        this.startElement = startElement;
        this.endElement = endElement;
        this.gridView = gridView;
        
        elementSize = engine.getCalculatedTileSizeForWaypoints();

        paintLine.setColor(engine.getLineColor());  
        // The int cast truncates: a tile size of 50 gives line width 4 and dot width 10, but tiles
        // of 12 or less give line width 0, which Android draws as a hairline.
        paintLine.setStrokeWidth((int)(elementSize*0.08));

        paintPoint.setColor(engine.getLineColor());  
        paintPoint.setStrokeWidth((int)(elementSize*0.2));
        // The round cap makes drawPoint render as a disc instead of a square.
        paintPoint.setStrokeJoin(Paint.Join.ROUND);
        paintPoint.setStrokeCap(Paint.Cap.ROUND);
        
        // Read only here, so the drawn positions do not follow the grid if it moves later.
        gridX = gridView.getX();
        gridY = gridView.getY();
    }

    @Override
    public void onDraw(Canvas canvas) {
        
        if (engine.getGamefieldHelper().getSize() > 0) {
            if (startElement != null && endElement != null) {
                View startView = startElement.getView();
                View endView = endElement.getView();

                float startX;
                float startY;
                float endX;
                float endY;
                        
                // Uses integer division: a view at x=100 with tile size 51 and gridX 10 gives
                // 100+25+10=135.
                startX = startView.getX() + (elementSize / 2) + gridX;
                startY = startView.getY() + (elementSize / 2) + gridY;

                endX = endView.getX() + (elementSize / 2) + gridX;
                endY = endView.getY() + (elementSize / 2) + gridY;    
                
                boolean bolHorVer = engine.getGamefieldHelper().isHorizontalOrVerticalNeighbourElement(startElement, endElement);           
                
                // zwischen zwei Portalen wird keine Linie gezeichnet
                if (bolHorVer==true && !(endElement instanceof ClassPortal && startElement instanceof ClassPortal)) {
                    canvas.drawPoint(startX, startY, paintPoint);
                    canvas.drawLine(startX, startY, endX, endY, paintLine);
                    canvas.drawPoint(endX, endY, paintPoint);
                }
                else 
                {
                    // Reached for non-adjacent pairs and for portal-to-portal pairs, so only the
                    // end is marked.
                    canvas.drawPoint(endX, endY, paintPoint);
                }
                
                //jetzt müssen sowieso beide Quadrate zurückgesetzt werden => Anzeige wird auf Bildschirm aktualisiert
                endElement.updateBwImage();
                // Both elements are refreshed whichever branch drew.
                startElement.updateBwImage();
                            
            }
            else if (startElement == null && endElement != null)
            {
                // With no start element, only the end element is marked with a dot.
                View endView = endElement.getView();

                float endX;
                float endY;

                endX = endView.getX() + (elementSize / 2) + gridX;
                endY = endView.getY() + (elementSize / 2) + gridY;

                canvas.drawPoint(endX, endY, paintPoint);

                //Quadrat zurücksetzen => Anzeige wird auf Bildschirm aktualisiert
                endElement.updateBwImage();
            }
        }
    }
} // class DrawView
