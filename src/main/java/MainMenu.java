/*
 * Full-screen menu behind the title flow: the main list, settings, three text pages, a results
 * screen and a loading screen that builds a new game on its own thread. setMenu clears the shared
 * display state (title, subtitle lines, items, selection, clothes flag) and then fills it for the
 * chosen id. onResponse handles up and down itself and passes every other action to a handler for
 * the current id. Those handlers move between screens by calling setMenu again, or hand the
 * GameScreen a different Menu. The results screen works out a cool bonus and total score. When
 * that total qualifies, a TextBox collects a name, and its DONE command stores the name in the
 * high scores.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class MainMenu extends Menu implements ResponseCallback, CommandListener, Runnable {

    /**
     * Set to the menu most recently constructed; each new MainMenu overwrites it.
     */
    private static MainMenu instance;
    // main menu
    private static final String[] MENU_ITEMS = new String[]{
        /*-- 0 --*/ "RESUME GAME", "NEW GAME", "HIGH SCORES", "SETTINGS", "INSTRUCTIONS", "ABOUT", "CREDITS",};
    /**
     * Screen ids are 0 main, 1 settings, 2 instructions, 3 about, 4 credits, 5 results and 6
     * loading; any other id makes setMenu throw.
     */
    private int menuId;
    // define all labels
    private String title;
    /**
     * Text lines shown under the title on the instructions, about and credits pages.
     */
    private String[] subtitleLines;
    // game over (score)
    private int coolPercent;
    private int money;
    private int bonus;
    private int totalScore;
    /**
     * One level for each clothes slot 0 to 2, passed to ClothingShop.drawItemImage.
     */
    private int[] clothesLevels;
    // menu state
    private boolean showClothes;
    /**
     * Chooses how the results screen reacts: when true only action 5 (name entry) works, otherwise
     * action 4 restarts and action 5 returns to the main menu.
     */
    private boolean isHighScore;

    public MainMenu(GameScreen theManager, int id, int selection) {
        super(theManager, 0, 0, 176, 220);

        setListener(this); // call onResponse()

        // Random clothes for the title screen; showGameOver replaces them with the player's
        // equipped items.
        clothesLevels = new int[]{1 + Draw.random(5),
                    1 + Draw.random(5),
                    1 + Draw.random(5)};

        // default setup
        setMenu(id, 0);

        // setMenu was called with selection 0, so the requested row is applied here; for other ids
        // the argument is ignored. Constructing with id 6 starts loading right away.
        if (id == 0) {
            selectItem(selection);
        }

        instance = this;
    }

    public static MainMenu getInstance() {
        return instance;
    }

    /**
     * Every call clears the state first so no title, lines or items carry over from the previous
     * screen; only the main menu uses selection.
     */
    public final void setMenu(int id, int selection) {
        // default setup
        selectedIndex = 0;

        title = null;
        subtitleLines = null;

        menuId = id;

        showClothes = false;

        focusable = true;
        enabled = true;

        setItems(null);

        switch (menuId) {
            case 0:
                // main menu
                showMainMenu(selection);
                break;

            case 2:
                // instructions
                showSubMenu("HOW TO PLAY", EventText.gameIntroText);
                break;

            case 3:
                // about
                showSubMenu("ABOUT JAMAICAN DISCSTA 2", EventText.versionCreditsText);
                break;

            case 4:
                // credits
                showSubMenu("CREDITS", EventText.creditsText);
                break;

            case 5:
                // results
                showGameOver();
                break;

            case 6:
                // launching new game
                startGame();
                break;

            case 1:
                // settings
                showSettings();
                break;

            default:
                throw new IllegalArgumentException("JDGameMenuManager.setMenu()");
        }
    }

    /**
     * With blank soft keys and no items the screen cannot be used, and onResponse ignores keys
     * while menuId is 6; run builds the game.
     */
    private void startGame() {
        setSelectLabel("");
        setBackLabel("");
        setItems(null);

        title = "STARTING GAME...";
        showClothes = false;

        new Thread(this).start();
    }

    /**
     * Runs on its own thread and keeps the loading screen up for at least 2 seconds in total. For
     * example, if building takes 700 ms, it then sleeps another 1300 ms.
     */
    public void run() {
        long start = System.currentTimeMillis();

        // dispose old game
        manager.setGame(null);
        System.gc();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }

        // create new game
        GameEngine g = new GameEngine(manager);
        manager.setGame(g);

        long stillToWait = 2000 - (System.currentTimeMillis() - start);
        if (stillToWait > 0) {
            try {
                Thread.sleep(stillToWait);
            } catch (InterruptedException e) {
            }
        }

        // set root menu
        manager.enterGame();
        // The mission event is set after enterGame, which clears the menu, so the game opens with
        // that menu showing.
        manager.setMenu(g.getEvents().createEvent((byte) 1));

        // play game music
        JDMidlet.getEngine().play((byte) 4, 1);
    }

    public final int getMenuId() {
        return menuId;
    }

    // sub methods

    private final void showMainMenu(int selection) {
        setItems(MENU_ITEMS);
        setItemEnabled(0, manager.hasActiveGame());
        selectItem(selection);
        setSelectLabel("SELECT");
        setBackLabel("EXIT");
        showClothes = true;
    }

    /**
     * The first label shows the current mute state; handleSettingsKey rebuilds this screen after
     * each toggle.
     */
    private final void showSettings() {
        title = "SETTINGS";
        if (JDMidlet.getEngine().isMuted()) {
            setItems(new String[]{"SOUND OFF", "CLEAR HIGH SCORES"});
        } else {
            setItems(new String[]{"SOUND ON", "CLEAR HIGH SCORES"});
        }

        setSelectLabel("SELECT");
        setBackLabel("MAIN MENU");
    }

    /**
     * Text pages have no items and a blank select label, so only BACK does anything.
     */
    private final void showSubMenu(String theTitle, String[] content) {
        showClothes = false;

        title = theTitle;
        subtitleLines = content;

        setSelectLabel("");
        setBackLabel("BACK");
    }

    private final void showGameOver() {
        showClothes = true;

        HighScores highScores = manager.getMidlet().getHighScores();
        Player2 p = manager.getGame().getPlayer();

        // Cool as a percentage of fullCool, e.g. half the threshold gives 50; the bonus is
        // that percent of money, so 50% of 400 adds 200.
        coolPercent = Fixed.toInt(Fixed.mulFixed(Fixed.divFixed(p.getCoolPoints(), Player2.fullCool), Fixed.toFixed(100)));
        money = p.getMoney();
        // Integer division truncates. For example, 33% of 250 gives 8250 / 100 = 82.
        bonus = (coolPercent * money) / 100;
        totalScore = money + bonus;

        clothesLevels = new int[]{p.getEquipped(0), p.getEquipped(1),
                    p.getEquipped(2)};

        // check score
        isHighScore = highScores.isHighScore(totalScore);
        // Blanking select and labelling back ENTER NAME matches handleGameOverKey, which opens the
        // name box on action 5.
        if (isHighScore) {
            title = "HIGH SCORE!";
            setSelectLabel("");
            setBackLabel("ENTER NAME");
        } else {
            title = "GAME OVER";
            setSelectLabel("PLAY AGAIN");
        }
    }

    // custom behaviour
    public final void onResponse(int code, Menu m) {
        // The loading screen ignores every key.
        if (menuId == 6) {
            return;
        }
        // Actions 0 and 1 move the selection on every screen before any per-screen handling.
        int action = FullScreenBase.toKeyAction(code);
        if (action == 0) {
            selectPrevious();
            return;
        } else if (action == 1) {
            selectNext();
            return;
        }

        switch (menuId) {
            case 0:
                handleMainKey(action); // main menu
                break;


            case 1:
                handleSettingsKey(action); // sound controls
                break;

            case 2:
            case 3:
            case 4:
                // about, credits & instructions
                handleInfoKey(action);
                break;

            case 5:
                // results screen
                handleGameOverKey(action);
                break;

            default:
                throw new IllegalArgumentException("JDGameMenuManager.KEYPRESSED()");
        }
    }

    /**
     * Action 5 asks the midlet to exit. Action 4 acts on the selected row, whose index follows
     * MENU_ITEMS, and any index past 5 is treated as credits.
     */
    private final void handleMainKey(int action) {
        if (action == 5) {
            // exit midlet
            manager.getMidlet().showExit();
        }
        if (action == 4) {
            // main menu
            switch (selectedIndex) {
                case 0:
                    // resume game
                    manager.enterGame();
                    // Going back into play stops the title music that was started when the pause
                    // menu opened.
                    JDMidlet.getEngine().stopPlayer();
                    break;

                case 1:
                    // new game button
                    setMenu(6, 0);
                    break;

                case 2:
                    // high scores
                    HighScores scores = manager.getMidlet().getHighScores();
                    // The mode is set before the HighScores menu replaces this one on the screen.
                    scores.setMode((byte) 0);
                    manager.setMenu(scores);
                    break;

                case 3:
                    // settings
                    setMenu(1, 0);
                    break;

                case 4:
                    // game instructions
                    setMenu(2, 0);
                    break;

                case 5:
                    // about
                    setMenu(3, 0);
                    break;

                default:
                    // credits
                    setMenu(4, 0);
                    break;
            }
        }
    }

    /**
     * Back returns to the main menu with SETTINGS (row 3) selected.
     */
    private final void handleSettingsKey(int action) {
        if (action == 5) {
            // go back
            setMenu(0, 3);
        }

        if (action == 4) {

            // controls
            SoundEngine sound = JDMidlet.getEngine();
            // A toggle rebuilds this screen so that the first label shows the new state; unmuting
            // also restarts the title music.
            if (selectedIndex == 0) {
                // toggle sound & load menu again
                if (sound.isMuted()) {
                    sound.setMuted(false);

                    // resume music
                    sound.playTitle();
                } else {
                    sound.setMuted(true);
                }

                // reload menu
                setMenu(1, 0);
            } else {
                // High Scores
                HighScores scores = manager.getMidlet().getHighScores();
                // Any row other than 0 is CLEAR HIGH SCORES, which hands control to the HighScores
                // menu in mode 4.
                scores.setMode((byte) 4);
                manager.setMenu(scores);
            }
        }
    }

    /**
     * Back reselects the main-menu row that opened the page: 4 for instructions, 5 for about, and
     * 6 for credits.
     */
    private final void handleInfoKey(int action) {
        if (action == 5) {
            // go back to main menu
            switch (getMenuId()) {
                case 2:
                    setMenu(0, 4);
                    break;

                case 3:
                    setMenu(0, 5);
                    break;

                default:
                    setMenu(0, 6);
                    break;
            }
        }
    }

    private final void handleGameOverKey(int action) {
        if (isHighScore) {
            if (action == 5) {
                // enter name
                TextBox dialog = new TextBox("ENTER NAME", "", 8, TextField.ANY);
                dialog.addCommand(new Command("DONE", Command.OK, 2));
                dialog.setCommandListener(this);
                Display.getDisplay(manager.getMidlet()).setCurrent(dialog);
            }
        } else {
            if (action == 4) {
                // new game button
                setMenu(6, 0);
            }
            if (action == 5) {
                // main menu button
                setMenu(0, 1);
            }
        }
    }

    // interface CommandListener

    public void commandAction(Command c, Displayable disp) {
        // enter the high scores
        String name = ((TextBox) disp).getString().toUpperCase();
        // An empty name leaves the text box showing, so the score is stored only once a name is
        // typed; the name is upper-cased first.
        if (!name.equals("")) {
            // add new score & show high score table
            HighScores scores = manager.getMidlet().getHighScores();
            // The score is inserted and saved before the table is shown and the canvas is made
            // current again.
            scores.insertScore(totalScore, coolPercent, name);
            scores.save();

            scores.setMode((byte) 0);
            manager.setMenu(scores);
            Display.getDisplay(manager.getMidlet()).setCurrent(manager);
        }
    }

    /**
     * Everything is drawn relative to (30,71), and that offset is removed at the end.
     */
    protected final void paintContent(Graphics g) {
        // draw content
        g.translate(30, 71);

        if (showClothes) {
            drawClothes(g);
        }

        // The results screen replaces the title, subtitle and options with the score table, which
        // draws its own title.
        if (menuId == 5) {
            drawScores(g);
        } else {
            drawTitle(g);
            drawSubtitle(g);
            drawOptions(g);
        }

        g.translate(-30, -71);
    }

    private final void drawTitle(Graphics g) {
        if (title != null) {
            Draw.drawCentered(title, 58, 0, g);
        }
    }

    private final void drawSubtitle(Graphics g) {
        if (subtitleLines != null) {
            Draw.drawLines(subtitleLines, 2, 10, g);
        }
    }

    /**
     * Rows are 8 px apart starting at y 10. The selected row is always highlighted, even when
     * disabled, and itemEnabled needs an entry for each item.
     */
    private final void drawOptions(Graphics g) {
        if (items == null) {
            return;
        }

        int y = 10;
        for (int i = 0; i < items.length; i++) {

            int yy = y + (8 * i);

            if (i == selectedIndex) {
                // draw item
                Draw.drawSelectedText(items[i], 20, yy, g);
            } else if (itemEnabled[i]) {
                // draw item
                Draw.drawText(items[i], 20, yy, g);
            } else {
                // draw item
                Draw.drawDisabledText(items[i], 20, yy, g);
            }
        }
    }

    // private: game over

    private final void drawClothes(Graphics g) {
        for (int i = 0; i < clothesLevels.length; i++) {

            // Three clothes rows 28 px apart, 76 px to the right of the text column.
            int y = 6 + (i * 28);
            g.translate(76, y);
            ClothingShop.drawItemImage(i, clothesLevels[i], true, g);
            g.translate(-76, -y);
        }
    }

    /**
     * The bonus row is labelled with the cool percent; the black bar with a yellow line at y 30
     * separates it from the total.
     */
    private final void drawScores(Graphics g) {
        Draw.drawText("MONEY", 2, 10, g);
        Draw.drawText("COOL (" + coolPercent + "%)", 2, 18, g);
        Draw.drawText("SCORE", 2, 37, g);

        Draw.drawRight("$ " + money, 92, 10, g);
        Draw.drawRight("" + bonus, 92, 18, g);
        Draw.drawRight("" + totalScore, 92, 37, g);

        // draw line above total
        g.setColor(0x000000);
        g.fillRect(2, 30, 90, 3);
        g.setColor(0xf0ea65);
        g.fillRect(3, 31, 88, 1);

        drawTitle(g);
    }
}
