package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the phone maker's full-screen canvas, which no registry serves: a plain Canvas
 * that hands each key press and key repeat to KEYPRESSED and KEYREPEATED.
 */
public abstract class FullCn extends Canvas {

    protected void keyPressed(int keyCode) {
        KEYPRESSED(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        KEYREPEATED(keyCode);
    }

    protected void KEYPRESSED(int keyCode) {
    }

    protected void KEYREPEATED(int keyCode) {
    }
}
