/*
 * Polls a TileGameCanvas's key states about every 100 ms on a separate thread. Depending on the
 * canvas's menu mode, it turns them into either list navigation or tile moves. setRunning(true)
 * must be called before start(), because run returns at once while running is false.
 * setRunning(false) stops the loop after the current pass, and an interrupt during the sleep ends
 * it. Each handler acts on just the first matching key in its if-else chain, so keys pressed
 * together are not combined.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class KeyPollThread extends Thread {
    private TileGameCanvas host;
    /**
     * Loop flag read by run. It starts false.
     */
    private boolean running;

    public KeyPollThread(TileGameCanvas host) {
        this.host = host;
    }

    public final void setRunning(boolean value) {
        this.running = value;
    }

    /**
     * Returns the milliseconds the work took. UP selects the item at the next higher index and
     * DOWN the next lower one; for example, with item 2 of 4 selected, UP selects 3. At either
     * end, or when nothing is selected, the selection stays as it is.
     */
    private synchronized int navigateList() {
        int keys = this.host.getKeyStates();
        long beat = System.currentTimeMillis();

        if ((keys & GameCanvas.UP_PRESSED) != 0) {
            for(int i = 0; i < this.host.menuItems.size(); i++) {
                ListItem2 item = (ListItem2)this.host.menuItems.elementAt(i);
                if ( item.isSelected() ) {
                    if ( i < this.host.menuItems.size()-1 ) {
                        item.setSelected( false );
                        item = (ListItem2)this.host.menuItems.elementAt( i + 1 );
                        item.setSelected( true );
                        // Without this break the loop would reach the newly selected item and move
                        // the selection again, sliding it to the last item.
                        break;
                    }
                }
            }
        } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            for(int i = 0; i < this.host.menuItems.size(); i++) {
                ListItem2 item = (ListItem2)this.host.menuItems.elementAt(i);
                if ( item.isSelected() ) {
                    if ( i > 0 ) {
                        item.setSelected( false );
                        item = (ListItem2)this.host.menuItems.elementAt( i - 1 );
                        item.setSelected( true );
                        break;
                    }
                }
            }
        } else if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
            for(int i = 0; i < this.host.menuItems.size(); i++) {
                ListItem2 item = (ListItem2)this.host.menuItems.elementAt(i);
                if ( item.isSelected() ) {
                    item.activate();
                    break;
                }
            }
        }

        long space = System.currentTimeMillis();
        return (int)(space - beat);
    }

    /**
     * Moves the deck tile, which acts as a cursor. While it is in selected state, the tile
     * returned by findSelectedTile gets the same move, so the two stay aligned.
     */
    private synchronized int handleKeys() {
        int keys = this.host.getKeyStates();
        long beat = System.currentTimeMillis();
        if ((keys & GameCanvas.UP_PRESSED) != 0) {
            if(host.deckTile.isSelectedState()){
                host.deckTile.moveUpRow();
                    host.findSelectedTile().moveUpRow();
            }else{
                 host.deckTile.moveUpRow();
            }
        } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            if(host.deckTile.isSelectedState()){
                host.deckTile.moveDownRow();
                host.findSelectedTile().moveDownRow();
            }else{
                host.deckTile.moveDownRow();
            }
        } else if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
           if(host.deckTile.isSelectedState()){
                host.deckTile.moveRight();
                host.findSelectedTile().moveRight();
            }else{
                 host.deckTile.moveRight();
            }
        } else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
             if(host.deckTile.isSelectedState()){
                host.deckTile.moveLeft();
                host.findSelectedTile().moveLeft();
            }else{
               host.deckTile.moveLeft();
            }
        } else if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
            // Lowers the held tile only when no other tile has the same x and a y exactly 4
            // greater. For example, a selected tile at (10,20) is blocked by a tile at (10,24).
            if(host.deckTile.isSelectedState()){
             
                
                Tile selectedTile=host.findSelectedTile();
                int selectedX=selectedTile.getX();
                int selectedY=selectedTile.getY();         
                boolean moveDown=true;
                for (int i = 0; i < host.tiles.size(); i++) {
                    Tile nextTile = (Tile) host.tiles.elementAt(i);
                    int nextX=nextTile.getX();
                    int nextY=nextTile.getY();
                    if(!selectedTile.equals(nextTile) && nextX == selectedX && nextY-4== selectedY){
                        moveDown=false;
                        break;
                    }
                }
                if(moveDown){           
                    host.deckTile.moveDown();
                    host.findSelectedTile().moveDown();                           
                }
            }else{
                  // Stays -1 when the deck tile overlaps no tile at pixel level, and then nothing
                  // is lifted.
                  int selectedTile = -1;         
                  for (int i = 0; i < host.tiles.size(); i++) {
                      Tile tile = (Tile) host.tiles.elementAt(i);
                      if (host.deckTile.collidesWith(tile, true)) {
                          // move the hit tile to the end of the list
                          host.tiles.removeElementAt(i);
                          // Removing the tile and inserting it at the current size moves it to the
                          // end of tiles, so its index is now size-1.
                          host.tiles.insertElementAt(tile, host.tiles.size());
                          selectedTile = host.tiles.size() - 1;
                          break;
                      }
                  }
                  if(selectedTile!=-1){
                    Tile tile=(Tile)host.tiles.elementAt(selectedTile);
                    // Lifts the hit tile and the deck tile together, which puts the deck tile into
                    // the held position.
                    tile.moveUp();
                    host.deckTile.moveUp();
                }
             }          
        }
        long space = System.currentTimeMillis();
        return (int)(space - beat);
    }

    public final void run() {
        while(this.running) {
            try {
                if (this.host.getMenuMode()) {
                    this.navigateList();
                } else {
                    this.handleKeys();
                }
                // GameCanvas.getKeyStates clears latched presses, so this extra read discards keys
                // pressed while the handler ran.
                this.host.getKeyStates();
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            }
        }

    }
}
