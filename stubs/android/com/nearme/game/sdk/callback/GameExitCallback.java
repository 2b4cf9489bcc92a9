// Stand-in for the OPPO game SDK (com.nearme.game.sdk), which no registry serves. The app's exit.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
