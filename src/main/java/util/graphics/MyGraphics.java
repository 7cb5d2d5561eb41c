package util.graphics;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class MyGraphics {
    public static final double tabArrowStartEndOffset = 10;

    public MyGraphics() {
    }

    /**
     *
     * @param x1 start of arrow
     * @param y1 start of arrow
     * @param x2 end of arrow
     * @param y2 end of arrow
     * @param arrowWidth width of arrow end
     * @param startEndOffset distance by which start and end are moved along the arrow direction
     * @param g2d graphics context to draw on
     */
    public static void drawArrow(double x1,double y1,double x2,double y2,double arrowWidth,double startEndOffset, Graphics2D g2d){
        double vx,vy,dx,dy,l;
        // (vx,vy) is the arrow direction turned 90 degrees and scaled to unit length. It spreads
        // the arrowhead wings sideways.
        vx=y2-y1;
        vy=x1-x2;
        l=Math.sqrt(vx*vx+vy*vy);
        if (Math.abs(l)>1e-6){
            vx/=l;
            vy/=l;
        }
        // (dx,dy) points from the end back to the start. Zero-length arrows skip normalising.
        dy=y1-y2;
        dx=x1-x2;
        l=Math.sqrt(dx*dx+dy*dy);
        if (l>1e-6){
            dx/=l;
            dy/=l;
        }
        // Both ends move inward. A 100-pixel arrow with offset 10 is drawn 80 pixels long.
        x1-=dx*startEndOffset;
        y1-=dy*startEndOffset;
        x2+=dx*startEndOffset;
        y2+=dy*startEndOffset;

        // Wing tips sit 1.5×arrowWidth back from the tip and arrowWidth to either side.
        dx*=1.5*arrowWidth;
        dy*=1.5*arrowWidth;

        Line2D line,line1,line2;
        line=new Line2D.Double(x1,y1,x2,y2);
        line1=new Line2D.Double(x2,y2,x2+vx*arrowWidth+dx,y2+vy*arrowWidth+dy);
        line2=new Line2D.Double(x2,y2,x2-vx*arrowWidth+dx,y2-vy*arrowWidth+dy);
        g2d.draw(line);
        g2d.draw(line1);
        g2d.draw(line2);
    }

}
