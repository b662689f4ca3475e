/*
 * Full-screen canvas that switches between a title mode, which draws the title background, and an
 * in-game mode, which draws the city image under a HUD bar. In both modes it draws the current
 * Menu and two soft-key labels on a black strip along the bottom. When a menu is set, key presses
 * go to that menu's listener; otherwise the soft keys open the game's action menu or the pause
 * menu. The inputAccepted flag controls both key handling and whether labels are drawn, and
 * disableInputFor turns it back on from a timer thread. needsRedraw is set by showing, resizing,
 * menu changes and entering the game, and each paint clears it.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//#if LSI
public
//#else
/*public*/
//#endif
final class GameScreen extends FullScreenBase {

    private JDMidlet midlet;

    /**
     * The active overlay; when it is null during play, key presses act as soft keys instead of
     * going to a listener.
     */
    private Menu menu;

    private GameEngine game;

    private Image backgroundImage;

    /**
     * Set only by enterGame when an unfinished game exists and cleared by openMenu; when false,
     * paint needs backgroundImage to be loaded.
     */
    private boolean inGame;
    /**
     * When false, KEYPRESSED returns at once and paint draws no soft-key labels.
     */
    private boolean inputAccepted;

    /**
     * Because paint clears this, the city image is drawn only on the first paint after show,
     * resize, setMenu or enterGame.
     */
    private boolean needsRedraw;

    /**
     * Starts in title mode with input on and the title background loaded; no game or menu exists
     * yet.
     */
    public GameScreen(JDMidlet mid) {
        midlet = mid;
        menu = null;
        game = null;
        inGame = false;
        inputAccepted = true;
        loadBackground("/bac.png");
    }

    /**
     * Coming back into view forces the canvas and any menu to draw in full on the next paint.
     */
    protected void showNotify() {
        this.needsRedraw = true;

        if (menu != null) {
            menu.markDirty();
        }
    }

    /**
     * Marks everything for a redraw and paints before returning, since serviceRepaints waits for
     * the pending paint.
     */
    protected void sizeChanged(int w, int h) {
        this.needsRedraw = true;

        if (menu != null) {
            menu.markDirty();
        }

        repaint();
        serviceRepaints();
    }

    public final void disableInputFor(long time) {
        synchronized (this) {
            // disable input
            inputAccepted = false;

            // A new Timer per call, cancelled by its task so that its thread ends; if scheduling
            // fails, input is restored at once so the screen never stays locked.
            final Timer ti = new Timer();

            // declare task to re-enable input
            TimerTask inputTask = new TimerTask() {
                public void run() {
                    ti.cancel();
                    enableInput();
                    repaint();
                    serviceRepaints();
                }
            };

            try {
                ti.schedule(inputTask, time);
            } catch (IllegalStateException e) {
                inputAccepted = true;
            }
        }
    }

    /**
     * Unlike disableInputFor, there is no timeout here, so input stays off until enableInput is
     * called.
     */
    public final void disableInput() {
        inputAccepted = false;
    }

    public final void enableInput() {
        inputAccepted = true;
    }

    public final void setGame(GameEngine g) {
        game = g;
    }

    public final GameEngine getGame() {
        return game;
    }

    /**
     * False both when there is no game and when the game has ended; the main menu uses this to
     * enable or grey out RESUME GAME.
     */
    public final boolean hasActiveGame() {
        if (game != null) {
            return !game.isOver();
        }
        return false;
    }

    /**
     * Without an unfinished game this only repaints; with one, it drops the title image and the
     * menu so paint shows the city, the HUD and the ACTIONS/PAUSE labels.
     */
    public final void enterGame() {
        // draw the canvas!!
        if (hasActiveGame()) {
            inGame = true;

            // free memory
            backgroundImage = null;
            menu = null;

            // draw city image first
            needsRedraw = true;
        }
        repaint();
        serviceRepaints();
    }

    /**
     * A new menu is marked dirty so that it draws in full, and the screen repaints at once.
     */
    public final void setMenu(Menu m) {
        // m == null possible!
        menu = m;
        if (menu != null) {
            menu.markDirty();
        }

        needsRedraw = true;
        repaint();
        serviceRepaints();
    }

    public final JDMidlet getMidlet() {
        return midlet;
    }

    /**
     * Drawing order matters: the background comes first, then the black 13-pixel strip at y 207,
     * then the menu over both, then the labels on the strip.
     */
    protected final void paint(Graphics g) {
        // clear the entire area
        g.setClip(0, 0, 176, 220);

        if (inGame) {
            if (needsRedraw) {
                // The city image sits below the 16-pixel HUD bar.
                g.drawImage(game.getCity().getImage(), 0, 16, Graphics.LEFT | Graphics.TOP);
            }
            drawGameHud(g);
        } else {
            g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }

        g.setColor(0x000000);
        g.fillRect(0, 207, 176, 13);

        if (menu != null) {
            menu.render(g);
            if (inputAccepted) {
                // The labels and their enabled state come from the menu; while input is locked, no
                // labels are shown.
                drawSoftKeys(menu.getSelectLabel(), menu.isFocusable(), menu.getBackLabel(), menu.isEnabled(), g);
            }
        } else if (inputAccepted) {
            drawSoftKeys("ACTIONS", true, "PAUSE", true, g);
        }

        this.needsRedraw = false;
    }

    /**
     * Action 4 opens the game's action menu and action 5 opens the main menu with item 0 selected
     * and starts the title music; every key that gets past the input check ends in a synchronous
     * repaint.
     */
    protected final void KEYPRESSED(int key) {
        if (!inputAccepted) {
            return;
        }

        if (menu != null) {
            // call menu state handler
            ResponseCallback l = menu.getListener();
            if (l != null) {
                l.onResponse(key, menu);
            }
        } else {

            // game is running -> handle soft keys
            int action = toKeyAction(key);

            if (action == 4) {
                // show ACTION menu
                setMenu(game.getActions());
            }

            if (action == 5) {
                // pause menu
                openMenu(0, 0);
                JDMidlet.getEngine().playTitle();
            }
        }

        repaint();
        serviceRepaints();
    }

    /**
     * Only actions 2 and 3 repeat while a key is held; other keys fire once per press.
     */
    protected final void KEYREPEATED(int key) {
        int action = toKeyAction(key);
        if (action == 2 || action == 3) {
            KEYPRESSED(key);
        }
    }

    /**
     * The game object is kept, so RESUME GAME in the new main menu can re-enter it through
     * enterGame.
     */
    public final void openMenu(int id, int subId) {
        inGame = false;

        MainMenu menuObj = new MainMenu(this, id, subId);

        // reload title background
        loadBackground("/bac.png");

        setMenu(menuObj);
    }

    private final void loadBackground(String image) {
        // create title screen background
        backgroundImage = Draw.loadImage(image);
    }

    private final void drawSoftKeys(String left, boolean leftOn, String right, boolean rightOn, Graphics g) {
        if (leftOn) {
            Draw.drawText(left, 5, 209, g);
        } else {
            Draw.drawDisabledText(left, 5, 209, g);
        }

        if (rightOn) {
            Draw.drawRight(right, 171, 209, g);
        } else {
            Draw.drawRightDisabledText(right, 171, 209, g);
        }
    }

    private static final Image barImage = Draw.loadImage("/bar.png");

    public final void drawGameHud(Graphics g) {

        // draw background bar (for text)
        g.drawImage(barImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        drawMoney(g);
        drawRecordCount(g);
        drawDaysLeft(g);

        drawCoolBars(g);
        drawIcons(g);
    }

    // helpers

    private final void drawMoney(Graphics g) {
        Draw.drawNumber(game.getPlayer().getMoney(), 28, 9, g);
    }

    private final void drawRecordCount(Graphics g) {
        Player2 p = game.getPlayer();

        int total = p.getTotalRecords();
        int capacity = p.getCapacity();

        int x = 98;
        Draw.drawNumber(total, x, 9, g);
        // Digits are counted as 3 px wide with 1 px gaps. For example, total 12 gives 3*2+2-1 = 7,
        // so at x 98 the slash runs from (109,9) to (106,13) and capacity starts at x 111.
        int width = (3 * String.valueOf(total).length()) + String.valueOf(total).length() - 1;
        g.setColor(0x000000);
        g.drawLine(x + width + 1 + 3, 9, x + width + 1, 13);
        Draw.drawNumber(capacity, x + width + 1 + 5, 9, g);
    }

    private final void drawDaysLeft(Graphics g) {
        int days = game.daysLeft();
        // A negative daysLeft hides the counter.
        if (days >= 0) {
            Draw.drawNumber(days, 168, 9, g);
        }
    }

    /**
     * Cool points are fixed-point with up to three 51-pixel bars; above Player2.fullCool all
     * three show as one full red strip.
     */
    private final void drawCoolBars(Graphics g) {
        Player2 p = game.getPlayer();

        int total = p.getCoolPoints();
        if (total <= 0x0000) {
            return;
        }

        if (total > Player2.fullCool) {
            int val = Fixed.toFixed(3);
            drawCoolBar(0xff0000, 0, val, g);
            return;
        }

        // Below fullCool, each full bar is 1.0 in fixed point and the last bar shows the
        // remainder. For example, tier 1 with a total of 1.4 draws a full green bar and a yellow
        // bar of 0.4.
        int tier = p.getCoolTier();

        if (tier == 2) {
            int val = Fixed.toFixed(1);
            drawCoolBar(0xbb00, 0, val, g);
            drawCoolBar(0xffff00, 1, val, g);
            val = total - Fixed.toFixed(2);
            drawCoolBar(0xff0000, 2, val, g);
            return;
        }

        if (tier == 1) {
            // tier 1
            int val = Fixed.toFixed(1);
            drawCoolBar(0xbb00, 0, val, g);
            // tier 2
            val = total - Fixed.toFixed(1);
            drawCoolBar(0xffff00, 1, val, g);
            return;
        }

        // total == tier0
        int val = total;
        drawCoolBar(0xbb00, 0, val, g);
    }

    private static final void drawCoolBar(int color, int pos, int val, Graphics g) {

        // Bars 0, 1 and 2 start at x 21, 72 and 123.
        int x = 21 + (pos * 51);
        int y = 1;

        // The length is val times 51 pixels with a minimum of 1, so 1.0 fills one slot and the 3.0
        // used above fullCool spans 153 px.
        int valuePixels = Math.max(1, Fixed.toInt(Fixed.mulFixed(val, Fixed.toFixed(51))));
        g.setColor(color);
        g.fillRect(x, y, valuePixels, 5);
    }

    private final void drawIcons(Graphics g) {
        Player2 p = game.getPlayer();

        int offset = 0;
        // Icons sit 17 px down; the dub plate icon shifts right by 13 px only when the white label
        // icon is shown, and the translate is undone at the end.
        g.translate(0, 17);

        if (p.hasWhiteLabel()) {
            Draw.drawWhiteLabelIcon(g);
            offset = 13;
            g.translate(13, 0);
        }

        if (p.hasDubPlate()) {
            Draw.drawDubPlateIcon(g);
        }

        g.translate(-offset, -17);
    }
}
