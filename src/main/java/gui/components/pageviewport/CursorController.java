/*
 * Blinks a text cursor in the page viewport by queueing paint jobs from a Swing timer. Each tick,
 * while enabled and not paused by timerStop, calls addJobsToQueue, which alternates between
 * queueing an erase job for the last drawn line and a draw job for the current position. It then
 * repaints only the rectangle those jobs touched. Erase jobs use the l-prefixed fields, so a new
 * position from setCursorPos shows only on the next draw; dontRemove and nextPaintBlack let
 * callers skip one erase or force a redraw straight after it.
 */
package gui.components.pageviewport;

import document.text.CursorShape;

import gui.components.pageviewport.paintjobs.PaintJobDrawCursor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Line2D;

import javax.swing.AbstractAction;
import javax.swing.Timer;

import util.math.MyMath;

public class CursorController extends AbstractAction {

private boolean enabled=false; // if it is enabled or not
    private boolean isBlack=false; //if currently show black or not


private int delay=500; // in milliseconds
private Timer timer;
    
    /**
     * Pauses blinking without stopping the timer: ticks still fire but actionPerformed ignores
     * them.
     */
    boolean timerstop=false;
    
    /**
     * Position and stroke width for the next draw, set by setCursorPos.
     */
    float x1,y1,x2,y2,width;
    /**
     * Position and width of the most recently drawn cursor, kept so clearOldCursor erases exactly
     * that line even after the position has moved.
     */
    float lx1,ly1,lx2,ly2,lwidth;
    
    PageViewPortController controller;

    /**
     * Indicates that next clear job must paint black and not remove
     */
    private boolean nextPaintBlack=false;
    
    /**
     * When set, the next clearOldCursor queues no erase job and only resets the flag.
     */
    private boolean dontRemove=false; 
    
    /**
     * Union of the areas touched by the jobs queued in one addJobsToQueue call; null means nothing
     * was queued, and doRepaint then falls back to a full controller repaint.
     */
    private Rectangle repaintRect;
    

    public CursorController(PageViewPortController controller) {
       
        
        this.controller=controller;
       
       // The timer fires actionPerformed on the Swing event thread every delay milliseconds and
       // starts at once, but nothing is queued until setEnabled(true).
       timer= new Timer(delay,this);
       timer.start();
    }
    
    public void timerStart(){
       timerstop=false; 
    }
    
    public void timerStop(){
      
        timerstop=true;
    }
    
    /**
     * The Swing timer runs only while the viewport is in a window, so a closed tab or window
     * leaves no timer behind that keeps the program alive.
     */
    public void setTimerRunning(boolean running){
        if (running)
            timer.start();
        else
            timer.stop();
    }
    
    
    public void setCursorPos(float x1, float y1, 
                    float x2, float y2, float width){
      
      
        this.x1=x1;
        this.x2=x2;
        this.y1=y1;
        this.y2=y2;
        this.width=2;
    }
    

     /**
     * repaint cursor 
      */
    public void repaintImmediately(){
      // Forcing nextPaintBlack makes a pass over a shown cursor erase and redraw it in one go
      // instead of leaving it off, so a moved cursor appears at once; nothing happens while paused
      // or disabled.
      nextPaintBlack=true;
      actionPerformed(null);
    }
    
    
    /**
     * Queues the same erase-and-redraw as repaintImmediately but does not repaint; the caller must
     * call doRepaint.
     */
    public void forceAddRepaintJobs(){
      nextPaintBlack=true;
      addJobsToQueue();
    }
    
    
    public void setNextPaintBlack(){
      nextPaintBlack=true;
    }
    
    public void addJobsToQueue(){
      // Reset so the rectangle covers only the jobs added by this call.
      repaintRect=null;
      // Holding the job list's lock keeps the erase and draw jobs of one pass together with
      // respect to other code locking the same list.
      synchronized (controller.getPageViewport().getPaintJobs()){

      if (enabled){
         // If shown, erase and stay off unless a redraw was requested; if hidden, draw. Example:
         // shown with nextPaintBlack set, one call queues an erase at the old position and a draw
         // at the new one, and repaintRect covers both.
         if (isBlack){
             clearOldCursor();
             if (nextPaintBlack){
               drawNewCursor();
               nextPaintBlack=false;
             }
         }
         else{
             drawNewCursor();
         }
      }
      }
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        if (!timerstop){
            if (enabled){
                
               addJobsToQueue();
               doRepaint();
               
               
            }
        } 
    }
    
    private void drawNewCursor(){
        PaintJobDrawCursor job= new PaintJobDrawCursor(x1,y1,x2,y2,width,true);
        controller.getPageViewport().addJob(job);
        
               // Drawing clears any pending skip-erase request, and the drawn coordinates become
               // the ones the next erase removes.
               dontRemove=false;
               
               lx1=x1;
               lx2=x2;
               ly1=y1;
               ly2=y2;
               lwidth=width;
               
               isBlack=true;
               
               // Grows the repaint area to cover this line too, so one repaint call covers both an
               // erase and a draw.
               Rectangle rect=getRepaintRect(x1,x2,y1,y2,width);
               if (repaintRect==null){
                 repaintRect=rect;
               }
               else{
                  repaintRect.add(rect);  
               }
                
    }
    
    /**
     * 
     * @param x1
     * @param x2
     * @param y1
     * @param y2
     * @param width
     * @return the area of the cursor (might be one pixel bigger)
     */
    private Rectangle getRepaintRect(float x1,float x2,float y1,float y2,float width){
        float xmin=MyMath.min(x1,x2);
        float ymin=MyMath.min(y1,y2);
        float xmax=MyMath.max(x1,x2);
        float ymax=MyMath.max(y1,y2);
       
        // Pads the line's bounding box by half the stroke width, truncated, and at least 1.
        // Example: x1=x2=10, y1=20, y2=40, width 2 gives wh=1 and Rectangle(9,19,2,22).
        int wh=(int)(width)/2;
        if (wh==0) wh=1;

        return new Rectangle(
                (int)(xmin-wh),
                (int)(ymin-wh),
                (int)(xmax-xmin+2*wh),
                (int)(ymax-ymin+2*wh));
        
        
    }
    
    private void clearOldCursor(){
        // A pending dontRemove suppresses only this one erase and is then cleared; either way the
        // cursor counts as hidden afterwards.
        if (dontRemove==false){
           
            PaintJobDrawCursor job= new PaintJobDrawCursor(lx1,ly1,lx2,ly2,lwidth,false);
            controller.getPageViewport().addJob(job);
            
            Rectangle rect=getRepaintRect(lx1,lx2,ly1,ly2,lwidth);
               if (repaintRect==null){
                 repaintRect=rect;
               }
               else{
                  repaintRect.add(rect);  
               }
               
        }
        else{
           
            dontRemove=false;
        }
        
        
       isBlack=false;
        
    }
    
    /**
     * clears cursor immediately
     * @param g2d
     */
    public void clearCursor(Graphics2D g2d){
        
            
         // Erases directly on the given graphics, outside the job queue, and only when
         // PaintJobDrawCursor's shared flag says the last cursor painted was black, by drawing the
         // last line again in XOR mode against white.
         boolean isLastPaintBlack= PaintJobDrawCursor.isLastPaintBlack();
         if (isLastPaintBlack){  
            g2d.setColor(Color.black);
            g2d.setXORMode(Color.white);
            g2d.setStroke(new BasicStroke(width));
            Line2D line=new Line2D.Float(lx1,ly1,lx2,ly2);
            g2d.draw(line);
            
            
            
            g2d.setPaintMode();
            
            isBlack=false;
            
            // Resetting the shared flag keeps a second call from drawing the XOR line again.
            PaintJobDrawCursor.setLastPaintBlack(false);
         }
        
        
    }
    
    @Override
    public void setEnabled(boolean b){
       enabled=b;
       // Any change skips the next erase; enabling also queues jobs at once, which draws the
       // cursor if it is not counted as shown.
       dontRemove=true;
       
       
       if (b){
           addJobsToQueue();
       }
       
  
       
    }
    
    public void addLastClearJobAndSetDisabled(){
       setEnabled(false);
       
       // setEnabled(false) has just set dontRemove, so it is reset here to make clearOldCursor
       // really queue the erase; nothing here repaints that area.
       if (isBlack){
           dontRemove=false;
           clearOldCursor();
           isBlack=false;
       }
       
    }

    /**
     * if cursor is currently shown as black
     * @return
     */
    public boolean isBlack() {
        return isBlack;
    }
    
    
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {  
        this.delay = delay;
        // Also updates the running timer, so the new blink interval applies to later ticks.
        timer.setDelay(delay);
    }
    
    /**
     * sets cursor according to CursorShape or disables it
     * @param cursorShape or null to disable it
     */
    public void setCursorPos(CursorShape cursorShape){
       if (cursorShape!=null){
         setCursorPos(cursorShape.getX1(),
                 cursorShape.getY1(),
                 cursorShape.getX2(),
                 cursorShape.getY2(),
                 cursorShape.getWidth()
           );
       }
       else{
        addLastClearJobAndSetDisabled();
       }
    }
    
    public boolean isEnabled(){
       return enabled;
       
    }
    
    public void doRepaint(){
        // Repaints only the area of the last queued jobs when there is one, otherwise asks the
        // controller to repaint.
        if (repaintRect!=null){
           controller.getPageViewport().repaint(repaintRect);    
        }
        else{
           controller.doRepaint();     
        }
    }
}
