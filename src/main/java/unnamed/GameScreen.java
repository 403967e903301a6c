/*
 * MIDP game canvas that forwards its key, pointer, size and visibility callbacks to GraphicsImpl's
 * static handlers for its owner. It also listens for commands from the owner's text input box. run
 * waits on GraphicsImpl's shared lock until setRunning(true) flips the flag and notifies.
 * commandAction puts the owner's canvas back on the display once the box closes, stores the text
 * on OK, and then resumes that canvas through setRunning.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreen extends GameCanvas implements Runnable, CommandListener{
    /**
     * Set by setRunning; run keeps waiting for as long as it is false.
     */
    private boolean running;
    private Graphics graphics;
    //<editor-fold defaultstate="collapsed" desc="Private Members">
    private final GraphicsImpl owner;
    //</editor-fold>

    public final void run(){
        while(!running){
            synchronized(GraphicsImpl.getLock()){
                try{
                    // The 50 ms timed wait makes the loop recheck the flag even if no notify
                    // arrives.
                    GraphicsImpl.getLock().wait(50);
                }catch(InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    public final void setRunning(final boolean running){
        this.running = running;
        // Notifying under the same lock wakes a waiting run at once instead of after its timeout.
        synchronized(GraphicsImpl.getLock()){
            GraphicsImpl.getLock().notify();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands from any other displayable are ignored.
        if(d == owner.inputBox){
            GraphicsImpl.display.setCurrent(GraphicsImpl.getCanvas(owner));
            if(c == GraphicsImpl.okCommand){
                final String result = owner.inputBox.getString();
                Display.setText(owner.saveTarget, result);
            }
            // inputBox is cleared after OK and after any other command alike; only OK copies the
            // entered string.
            owner.inputBox = null;
            ((GameScreen)GraphicsImpl.getCanvas(owner)).setRunning(true);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Default Methods">
    GameScreen(GraphicsImpl owner) {
        // Passing false keeps key events flowing to keyPressed and keyReleased instead of
        // suppressing them.
        super(false);
        this.owner = owner;
    }

    public final Graphics getGraphics(){
        // The Graphics is fetched on the first call and the same instance is returned afterwards.
        if(graphics == null){
            graphics = super.getGraphics();
        }
        return graphics;
    }

    protected final void keyPressed(final int keyCode){
        GraphicsImpl.handleKeyPressed(owner, keyCode);
    }

    protected final void keyReleased(final int keyCode){
        GraphicsImpl.handleKeyReleased(owner, keyCode);
    }

    protected final void pointerDragged(int x,int y){
        GraphicsImpl.handlePointerDragged(owner, x, y);
    }

    protected final void pointerPressed(int x,int y){
        GraphicsImpl.handlePointerPressed(owner, x, y);
    }

    protected final void pointerReleased(int x,int y){
        GraphicsImpl.handlePointerReleased(owner, x, y);
    }

    protected final void sizeChanged(int width,int height){
        GraphicsImpl.handleSizeChanged(owner, width, height);
    }

    protected final void hideNotify(){
        GraphicsImpl.handleHideNotify(owner);
    }

    protected final void showNotify(){
        GraphicsImpl.handleShowNotify(owner);
    }
    //</editor-fold>
}
