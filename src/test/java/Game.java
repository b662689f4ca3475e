import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts JDMidlet headless in MicroEmulator inside the test JVM, as the README's start does in the
 * window, and drives it through its own key handler.
 */
class Game {

    static JDMidlet midlet;

    static JDMidlet start() {
        return start(() -> { });
    }

    /**
     * Starts the MIDlet (again, after an exit, keeping the in-memory record stores), runs
     * whileLoading as soon as it loads behind its splash, and waits for the main menu.
     */
    static JDMidlet start(Runnable whileLoading) {
        JDMidlet old = midlet;
        if (MIDletBridge.getMicroEmulator() == null) {
            // The in-memory record stores outlive a MIDlet exit inside this JVM, so restart and
            // the save tests read what the previous run wrote.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "JDMidlet", "--propertiesjad", "JDMidlet.jad"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        // The check against old keeps a MIDlet still current from before an exit from passing.
        // Non-null high scores mark the load done, and screen() depends on them.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof JDMidlet && MIDletBridge.getCurrentMIDlet() != old
                && ((JDMidlet) MIDletBridge.getCurrentMIDlet()).getHighScores() != null);
        midlet = (JDMidlet) MIDletBridge.getCurrentMIDlet();
        whileLoading.run();
        waitFor(() -> screen().isShown() && menu() instanceof MainMenu);
        // Track 5 is the music the start test expects, so the menu counts as ready only once it
        // plays or sound is off.
        waitFor(() -> playing(5));
        return midlet;
    }

    /**
     * Exits through the splash, as EXIT does, and starts again.
     */
    static void restart(Runnable whileLoading) {
        JDMidlet old = midlet;
        midlet.showExit();
        // start is called only after the old MIDlet has left.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != old);
        start(whileLoading);
    }

    /**
     * Back at the main menu with the title music, as pausing does, of a running game, restarted if
     * an exit destroyed it.
     */
    static void home() {
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
            start();
        } else {
            Display.getDisplay(midlet).setCurrent(screen());
            // Menu 0 is the main menu and the second argument is its selected row. The tests open
            // rows 1 to 4 as new game, high scores, settings and info.
            screen().openMenu(0, 0);
            JDMidlet.getEngine().playTitle();
        }
    }

    /**
     * Starts a new game from the main menu and closes its mission event.
     */
    static GameEngine newGame() {
        screen().openMenu(0, 1);
        press(-5);
        // Key -5 selects. The mission box with track 4 playing marks the new game as loaded, and
        // the second -5 closes the box.
        waitFor(() -> menu() instanceof MenuBox && "YOUR MISSION".equals(((MenuBox) menu()).getTitle()) && playing(4));
        press(-5);
        return screen().getGame();
    }

    /**
     * Opens the actions menu and selects the given action.
     */
    static void action(String label) {
        if (menu() instanceof GameMenu) {
            // Key -7 closes an open game menu first, so -6 opens the actions list fresh.
            press(-7);
        }
        press(-6);
        GameMenu actions = (GameMenu) menu();
        for (int i = 0; !label.equals(actions.getSelectedItem()); i++) {
            // Nine moves down find any listed action, so more than that means the label is absent.
            if (i > 8) {
                throw new AssertionError("no action " + label);
            }
            press(-2);
        }
        press(-5);
    }

    static Image paint() {
        Image image = Image.createImage(176, 220);
        screen().paint(image.getGraphics());
        return image;
    }

    /**
     * The game's sound thread has started the track, or sound is off.
     */
    static boolean playing(int track) {
        SoundEngine sound = JDMidlet.getEngine();
        javax.microedition.media.Player player = (javax.microedition.media.Player) field(sound, "player");
        return sound.isMuted() || ((Byte) field(sound, "trackIndex")) == track && player != null
                && player.getState() == javax.microedition.media.Player.STARTED;
    }

    static GameScreen screen() {
        return midlet.getHighScores().manager;
    }

    private static Field find(Object owner, String name) {
        // getDeclaredField only sees a class's own fields, so the search climbs to the inherited
        // ones.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    static Object field(Object owner, String name) {
        try {
            return find(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            find(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Menu menu() {
        return (Menu) field(screen(), "menu");
    }

    /**
     * Presses a key, as the host does, once the game accepts input again.
     */
    static void press(int... keys) {
        for (int key : keys) {
            // Keys pressed during a transition are not handled, so each press waits for input to
            // be accepted again.
            waitFor(() -> (Boolean) field(screen(), "inputAccepted"));
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(key);
            settle();
        }
    }

    /**
     * Waits until the host's event queue has run what was put in it so far.
     */
    static void settle() {
        boolean[] handled = {false};
        // The callSerially task runs after the events queued before it, so its flag marks them as
        // done.
        Display.getDisplay(midlet).callSerially(() -> handled[0] = true);
        waitFor(() -> handled[0]);
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(Condition condition) {
        // Polls every 20 ms for up to 15 s, which is longer than the ten-second upload watchdog.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
