/*
 * Each test drives one user-facing job end to end through the JDMidlet that Game keeps running in
 * MicroEmulator, mostly by pressing key codes through the host and reading private fields by
 * reflection. The MIDlet, its in-memory record stores, its sound engine and its high-score table
 * are shared by every test, so tests that depend on a known table first set its count to 0. Key
 * effects are pinned by the assertions: -5 selects, -7 goes back, -6 opens the actions menu, -1
 * and -2 move the selection up and down, and -4 and -3 buy and sell one unit in the trade screens.
 */
import static org.junit.Assert.*;

import java.net.ServerSocket;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test a job of ../shared/JOBS.md, through the running JDMidlet.
 */
public class JobsTest {

    /**
     * Runs before every test so each one begins at the main menu with the title track, even when
     * the previous test ended in an exit.
     */
    @Before
    public void home() {
        Game.home();
    }

    /**
     * listRecordStores may return null when no store exists, which the loop guard treats as an
     * empty list.
     */
    private static boolean hasStore(String name) {
        String[] stores = RecordStore.listRecordStores();
        for (int i = 0; stores != null && i < stores.length; i++) {
            if (stores[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts without a check, so a test that calls this while another menu type is open fails with
     * a ClassCastException.
     */
    private static MenuBox box() {
        return (MenuBox) Game.menu();
    }

    @Test
    public void startShowsTheMainMenuWithItsItemsAndTitleMusic() {
        // Restarting proves that a fresh start, not only the shared instance, ends on the main
        // menu with track 5, the title track that Game.start waits for.
        Game.restart(() -> { });
        assertEquals("http://localhost:8765/", JDMidlet.uploadUrl);
        assertEquals(5, ((Byte) Game.field(JDMidlet.getEngine(), "trackIndex")).intValue());
        assertNotNull(Game.field(JDMidlet.getEngine(), "player"));
        // the item column left of the stars holds text on the plain background
        Image image = Game.paint();
        int[] column = new int[40 * 56];
        // Reads a 40x56 block at (50, 81) with a scan length of 40, so every row lands packed in
        // column; its top-left pixel is taken as the background colour.
        image.getRGB(column, 0, 40, 50, 81, 40, 56);
        int background = column[0];
        int text = 0;
        for (int i = 0; i < column.length; i++) {
            if (column[i] != background) {
                text++;
            }
        }
        // A blank column would differ in none of its 2240 pixels; more than 100 differing pixels
        // means that item labels were drawn there.
        assertTrue(text > 100);
    }

    @Test
    public void mainMenuSkipsDisabledResumeAndBackExits() {
        // With no game, item 0 is disabled, so opening the menu must skip it and select item 1.
        Game.screen().setGame(null);
        Game.screen().openMenu(0, 0);
        MainMenu menu = (MainMenu) Game.menu();
        assertEquals(1, menu.getSelectedIndex());
        Game.press(-1);
        // Moving up from 1 skips the disabled 0 and wraps to the last item, 6; moving down from 6
        // wraps back past 0 to 1.
        assertEquals(6, menu.getSelectedIndex());
        Game.press(-2);
        assertEquals(1, menu.getSelectedIndex());
        assertEquals("EXIT", menu.getBackLabel());
    }

    @Test
    public void exitSavesSoundAndDeletesAFinishedGame() throws Exception {
        GameEngine game = Game.newGame();
        game.save();
        // Start plus 31 days runs past the 30 the new game allows, so the saved game counts as
        // finished and exiting must delete its store while keeping the sound options.
        for (int i = 0; i < 31; i++) {
            game.advanceDay();
        }
        Game.screen().openMenu(0, 1);
        JDMidlet midlet = Game.midlet;
        Game.press(-7);
        Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertTrue(hasStore("SOUND_OPTIONS"));
        assertFalse(hasStore("GAME_ENGINE_RECORD_STORE"));
    }

    @Test
    public void savedGameResumesAfterExitAndStart() {
        GameEngine game = Game.newGame();
        // 500 starting money plus 1234 gives the 1734 checked after reload, and one advanceDay
        // gives day 1.
        game.getPlayer().addMoney(1234);
        game.advanceDay();
        // The first back from the HUD opens the pause menu and the second exits from it, as the
        // main menu's back label is EXIT.
        Game.press(-7);
        Game.press(-7);
        Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
        Game.start();
        MainMenu menu = (MainMenu) Game.menu();
        // Item 0 is selected and enabled only because a save exists after the restart.
        assertEquals(0, menu.getSelectedIndex());
        Game.press(-5);
        GameEngine loaded = Game.screen().getGame();
        // A different engine object with the same money and day shows that the game was read back
        // from the record store, not kept in memory.
        assertNotSame(game, loaded);
        assertEquals(1734, loaded.getPlayer().getMoney());
        assertEquals(1, loaded.getDay());
        assertNull(Game.menu());
    }

    @Test
    public void newGameShowsTheMissionThenTheHud() {
        GameEngine old = Game.screen().getGame();
        Game.screen().openMenu(0, 1);
        Game.press(-5);
        // Read right after the press, while the loading box is still up, before waitFor lets the
        // mission box replace it.
        assertEquals("STARTING GAME...", Game.field(Game.menu(), "title"));
        Game.waitFor(() -> Game.menu() instanceof MenuBox);
        assertEquals("YOUR MISSION", box().getTitle());
        GameEngine game = Game.screen().getGame();
        assertNotSame(old, game);
        Game.press(-5);
        assertNull(Game.menu());
        // A new game starts with 500 money, 18 record spaces and all 30 days left; painting the
        // HUD afterwards must not throw.
        assertEquals(500, game.getPlayer().getMoney());
        assertEquals(18, game.getPlayer().getCapacity());
        assertEquals(30, game.daysLeft());
        Game.paint();
    }

    @Test
    public void actionsMenuAndPauseResume() {
        GameEngine game = Game.newGame();
        Game.press(-6);
        GameMenu actions = (GameMenu) Game.menu();
        // The actions menu is the engine's own object, so later tests can compare against
        // game.getActions() after leaving a sub-screen.
        assertSame(game.getActions(), actions);
        assertEquals("RECORD SHACK", actions.getTitle());
        assertEquals("BUY & SELL RECORDS", actions.getSelectedItem());
        Game.press(-7);
        assertNull(Game.menu());
        Game.press(-7);
        MainMenu pause = (MainMenu) Game.menu();
        // Pausing a running game selects item 0, and choosing it must resume the same engine
        // rather than load or create one.
        assertEquals(0, pause.getSelectedIndex());
        Game.press(-5);
        assertNull(Game.menu());
        assertSame(game, Game.screen().getGame());
    }

    @Test
    public void tradeBuysAndSellsRecordsAndBags() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        TradeScreen trade = game.getTrade();
        // 500 starting money plus 100000 gives 100500, enough that money never limits the 18
        // records that fit.
        player.addMoney(100000);
        Game.action("BUY & SELL RECORDS");
        assertSame(trade, Game.menu());
        int price = trade.getPrice(0, 0);
        Game.press(-4);
        assertEquals(1, player.getRecordCount(0));
        // One press of -4 buys one record of item 0 at its current price, and -3 sells it back.
        assertEquals(100500 - price, player.getMoney());
        Game.press(-3);
        assertEquals(0, player.getRecordCount(0));
        Game.press(-5);
        // Select buys as many as fit, 18, which turns the select label into SELL ALL; selling all
        // at the same day's price restores exactly 100500.
        assertEquals(18, player.getRecordCount(0));
        assertEquals("SELL ALL", trade.getSelectLabel());
        Game.press(-5);
        assertEquals(0, player.getTotalRecords());
        assertEquals(100500, player.getMoney());
        Game.press(-7);
        assertSame(game.getActions(), Game.menu());

        // Location 5 offers bags under TOP RANKING RECORDS; -1 moves to the bag row, where one bag
        // costs 300, taking 2 bags to 3 and 100500 to 100200, and selling it refunds the full 300.
        game.getCity().setLocation((byte) 5);
        Game.action("TOP RANKING RECORDS");
        Game.press(-1);
        Game.press(-4);
        assertEquals(3, player.getBags());
        assertEquals(100200, player.getMoney());
        Game.press(-3);
        assertEquals(2, player.getBags());
        assertEquals(100500, player.getMoney());
    }

    @Test
    public void travelMovesAndAdvancesTheDayWithHurryUpThreeDaysBeforeTheEnd() {
        GameEngine game = Game.newGame();
        // 26 days pass, so travelling makes day 27 with three days left, which must raise the
        // HURRY UP! box with the first final-days text.
        for (int i = 0; i < 26; i++) {
            game.advanceDay();
        }
        Game.action("GO SOMEWHERE ELSE");
        LocationMenu city = (LocationMenu) Game.menu();
        // The travel menu opens on row 1; two moves down select location 3, and choosing it moves
        // there and advances one day.
        assertEquals(1, city.getSelectedIndex());
        Game.press(-2, -2);
        Game.press(-5);
        assertEquals(3, city.getLocation());
        assertEquals(27, game.getDay());
        assertEquals("HURRY UP!", box().getTitle());
        assertEquals(EventText.finalDaysText[0], ((String[]) Game.field(box(), "description"))[0]);
    }

    @Test
    public void randomEventPromptChoiceResultAndEffect() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        // Event 25 is set as the menu directly instead of waiting for a random roll; -2 then -5
        // picks the second choice.
        Game.screen().setMenu(game.getEvents().createEvent((byte) 25));
        assertEquals("RAT OUT", box().getTitle());
        Game.press(-2);
        Game.press(-5);
        assertEquals("RAT OUT", box().getTitle());
        assertEquals("YOU GET $10000 BUT LOSE", ((String[]) Game.field(box(), "description"))[5]);
        // The result box shows the payout text, but money only changes when that box is closed:
        // 500 before, 10500 after, with cool points dropped to 0.
        assertEquals(500, player.getMoney());
        Game.press(-5);
        assertNull(Game.menu());
        assertEquals(10500, player.getMoney());
        assertEquals(0, player.getCoolPoints());
    }

    @Test
    public void clothesShopSellsAnItemForCool() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        player.addMoney(20000);
        // Location 1 offers the tailor; rolling items first makes offeredLevels known before the
        // shop opens.
        game.getCity().setLocation((byte) 1);
        game.getClothingShop().rollItems();
        Game.action("RASTA TAILOR");
        ClothingShop shop = game.getClothingShop();
        assertEquals("RASTA TAILOR", shop.getTitle());
        int[] items = (int[]) Game.field(shop, "offeredLevels");
        int level = items[0];
        int cool = player.getCoolPoints();
        Game.press(-5);
        // Buying slot 0 marks it sold with -1, equips that level in slot 0 and charges and credits
        // the GameConfig price and cool of that same level, from 20500.
        assertEquals(-1, items[0]);
        assertEquals(level, player.getEquipped(0));
        assertEquals(20500 - GameConfig.CLOTHES_PRICES[level], player.getMoney());
        assertEquals(cool + GameConfig.CLOTHES_COOL[level], player.getCoolPoints());
        Game.paint();
        Game.press(-7);
        assertSame(game.getActions(), Game.menu());
    }

    @Test
    public void whiteLabelIsLockedAtLowCoolAndSoldOtherwise() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        WhiteLabel label = game.getWhiteLabel();
        // In state 0 at starting cool, the select label is empty and pressing select must leave
        // the player without a white label.
        label.setState(0);
        Game.action("BUY WHITE LABEL");
        assertEquals("", label.getSelectLabel());
        Game.press(-5);
        assertFalse(player.hasWhiteLabel());
        player.addCoolPoints(Fixed.toFixed(1));
        player.addMoney(1000);
        // The price is read after cool rises by 1.0 in fixed point and money reaches 1500, so the
        // purchase must charge exactly that, leaving state 1 and returning to the actions menu.
        int price = (Integer) Game.field(label, "price");
        Game.press(-5);
        assertTrue(player.hasWhiteLabel());
        assertEquals(1500 - price, player.getMoney());
        assertEquals(1, label.getState());
        assertSame(game.getActions(), Game.menu());
    }

    @Test
    public void playingAWhiteLabelPaysOnSuccess() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        // Gives the player a white label directly, then moves to location 2, which offers the DJ
        // action.
        player.buyWhiteLabel(1, 0);
        game.getCity().setLocation((byte) 2);
        Game.action("GIVE WHITE LABEL TO DJ");
        assertEquals("PLAY WHITE LABEL", box().getTitle());
        Game.press(-5);
        assertEquals("SUCCESS", box().getTitle());
        int cool = player.getCoolPoints();
        Game.press(-5);
        // Closing the SUCCESS box pays out to 3000, adds the configured success cool to the cool
        // read before closing, and uses up the label.
        assertEquals(3000, player.getMoney());
        assertEquals(cool + GameConfig.WHITE_LABEL_SUCCESS_COOL, player.getCoolPoints());
        assertFalse(player.hasWhiteLabel());
    }

    @Test
    public void studioIsLockedBelowHighCoolAndRecordsADubPlateOnce() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        game.getCity().setLocation((byte) 5);
        Game.action("VISIT RECORD STUDIO");
        // At starting cool the studio opens in mode 9; only after 2.0 more cool and canRecord
        // forced on does it open in mode 11 with the record option.
        assertEquals(9, box().getMode());
        Game.press(-7);
        player.addCoolPoints(Fixed.toFixed(2));
        Game.set(game.getActions(), "canRecord", Boolean.TRUE);
        Game.action("VISIT RECORD STUDIO");
        assertEquals(11, box().getMode());
        Game.press(-5);
        assertEquals("RECORD DUB PLATE", box().getTitle());
        Game.press(-5);
        assertTrue(player.hasDubPlate());
        Game.action("VISIT RECORD STUDIO");
        // A player already holding a dub plate gets mode 10, so a second plate cannot be recorded.
        assertEquals(10, box().getMode());
    }

    @Test
    public void takeoverNeedsADubPlateAndPaysABashment() {
        GameEngine game = Game.newGame();
        Player2 player = game.getPlayer();
        game.getCity().setLocation((byte) 4);
        Game.action("TAKEOVER DJ STAND");
        // Without a dub plate the takeover shows mode 15; with one, the BASHMENT box pays 9000
        // over the starting 500 and consumes the plate.
        assertEquals(15, box().getMode());
        Game.press(-7);
        player.setDubPlate(true);
        Game.action("TAKEOVER DJ STAND");
        Game.press(-5);
        assertEquals("BASHMENT", box().getTitle());
        Game.press(-5);
        assertEquals(9500, player.getMoney());
        assertFalse(player.hasDubPlate());
    }

    @Test
    public void rumourMakesARecordHotTwoDaysLater() {
        GameEngine game = Game.newGame();
        game.getCity().setLocation((byte) 1);
        RumourMenu rumours = game.getRumours();
        // reset picks a rumour record, and gossipOnly false makes the telegraph show that rumour
        // rather than plain gossip.
        rumours.reset();
        Game.set(rumours, "gossipOnly", Boolean.FALSE);
        int record = (Integer) Game.field(rumours, "rumourIndex");
        Game.action("CHECK RASTA TELEGRAPH");
        assertSame(rumours, Game.menu());
        String[] text = (String[]) Game.field(rumours, "description");
        String name = game.getTrade().getRecordName(record);
        assertTrue(String.join(" ", text).contains(name));
        Game.press(-7);
        // The named record is not hot on day 1 but is on day 2.
        assertFalse(game.getTrade().isHot(1, record));
        assertTrue(game.getTrade().isHot(2, record));
    }

    @Test
    public void viewCharacterShowsThePlayer() {
        GameEngine game = Game.newGame();
        Game.action("VIEW CHARACTER");
        assertSame(game.getPlayer(), Game.menu());
        Game.paint();
        Game.press(-7);
        assertSame(game.getActions(), Game.menu());
    }

    @Test
    public void helpShowsATopicText() {
        GameEngine game = Game.newGame();
        Game.action("VIEW HELP");
        assertEquals("HELP TOPICS", box().getTitle());
        // Three moves down select topic 3, WHITE LABELS, whose text is the same array object as
        // EventText.whiteLabelInfoText.
        Game.press(-2, -2, -2);
        Game.press(-5);
        assertEquals("WHITE LABELS", box().getTitle());
        assertSame(EventText.whiteLabelInfoText, Game.field(box(), "description"));
        Game.press(-7);
        assertEquals("HELP TOPICS", box().getTitle());
        // Going back keeps topic 3 selected; two selects from there end in the actions menu.
        assertEquals(3, box().getSelectedIndex());
        Game.press(-5, -5);
        assertSame(game.getActions(), Game.menu());
    }

    @Test
    public void endOfGameAsksANameForAHighScore() {
        HighScores scores = Game.midlet.getHighScores();
        GameEngine game = Game.newGame();
        // After 30 days, travelling ends the game with TIME IS UP! instead of moving; the extra
        // million makes the score high enough to qualify.
        for (int i = 0; i < 30; i++) {
            game.advanceDay();
        }
        game.getPlayer().addMoney(1000000);
        Game.action("GO SOMEWHERE ELSE");
        assertEquals("TIME IS UP!", box().getTitle());
        Game.press(-5);
        MainMenu results = (MainMenu) Game.menu();
        // Menu id 5 is the results screen, and leaving it opens the host TextBox for the name.
        assertEquals(5, results.getMenuId());
        assertTrue(game.isOver());
        int score = (Integer) Game.field(results, "totalScore");
        Game.press(-7);
        TextBox name = (TextBox) Display.getDisplay(Game.midlet).getCurrent();
        Command done = new Command("DONE", Command.OK, 2);
        MIDletBridge.getMIDletAccess(Game.midlet).getDisplayAccess().commandAction(done, name);
        // DONE on an empty name keeps the TextBox current, so a name is required; anna is then
        // stored in upper case as ANNA at the top with the results score.
        assertSame(name, Display.getDisplay(Game.midlet).getCurrent());
        name.setString("anna");
        MIDletBridge.getMIDletAccess(Game.midlet).getDisplayAccess().commandAction(done, name);
        assertSame(scores, Game.menu());
        assertEquals(score, ((int[]) Game.field(scores, "scores"))[0]);
        assertEquals("ANNA", ((String[]) Game.field(scores, "names"))[0]);
    }

    @Test
    public void highScoresKeepTheEightBestInTheRecordStore() {
        HighScores scores = Game.midlet.getHighScores();
        // Setting count to 0 empties the shared table, so the nine inserts of 100..900 alone
        // decide it.
        Game.set(scores, "count", 0);
        for (int i = 1; i <= 9; i++) {
            scores.insertScore(i * 100, i, "P" + i);
        }
        Game.screen().openMenu(0, 2);
        Game.press(-5);
        assertSame(scores, Game.menu());
        HighScores loaded = new HighScores(Game.screen());
        loaded.load();
        // A separate HighScores that loads from the record store holds 8 entries in descending
        // order, so 100, the lowest of nine, was dropped.
        assertEquals(8, Game.field(loaded, "count"));
        assertArrayEquals(new int[] {900, 800, 700, 600, 500, 400, 300, 200}, (int[]) Game.field(loaded, "scores"));
        Game.press(-7);
        assertTrue(Game.menu() instanceof MainMenu);
    }

    @Test
    public void uploadShowsThePlaceOrFailsAndRetries() throws Exception {
        HighScores scores = Game.midlet.getHighScores();
        Game.set(scores, "count", 0);
        scores.insertScore(4512, 50, "ANNA");
        int port;
        // Closing the socket at once leaves a free port with no listener, so the first upload
        // fails quickly and the screen shows mode 3 with RETRY.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ServerRequest uploader = (ServerRequest) Game.field(scores, "uploader");
        uploader.baseUrl = "http://localhost:" + port + "/";
        scores.setMode((byte) 0);
        Game.screen().setMenu(scores);
        Game.press(-5);
        Game.waitFor(() -> scores.getMode() == 3 && "RETRY".equals(scores.getSelectLabel()));
        // a server that never answers: the watchdog fails the upload after ten seconds
        try (ServerSocket silent = new ServerSocket(0)) {
            uploader.baseUrl = "http://localhost:" + silent.getLocalPort() + "/";
            Game.press(-5);
            // Mode 1 holds while the request waits on the silent socket; the 15 second limit of
            // waitFor covers the watchdog's failure.
            assertEquals(1, scores.getMode());
            Game.waitFor(() -> scores.getMode() == 3);
            uploader.baseUrl = "http://localhost:" + port + "/";
            // With the score server now on the first port, the retry completes in mode 2 and the
            // score of 4512 places first.
            ScoreServer.main(new String[] {String.valueOf(port)});
            Game.press(-5);
            Game.waitFor(() -> scores.getMode() == 2);
            assertEquals("1", Game.field(scores, "place"));
            Game.set(scores, "count", 0);
            // A second upload of 300 after emptying the table places second, behind the 4512
            // already on the server.
            scores.insertScore(300, 10, "BOB");
            scores.setMode((byte) 0);
            Game.press(-5);
            Game.waitFor(() -> scores.getMode() == 2);
            assertEquals("2", Game.field(scores, "place"));
        }
    }

    @Test
    public void settingsToggleSoundAndClearHighScores() {
        HighScores scores = Game.midlet.getHighScores();
        scores.insertScore(100, 1, "X");
        Game.screen().openMenu(0, 3);
        Game.press(-5);
        SoundEngine sound = JDMidlet.getEngine();
        // The first select opens settings and the second toggles sound off, which releases the
        // player.
        Game.press(-5);
        assertTrue(sound.isMuted());
        assertNull(Game.field(sound, "player"));
        sound.save();
        // A fresh SoundEngine that loads the saved options must see the mute, so the setting
        // survives a restart.
        SoundEngine reloaded = new SoundEngine();
        reloaded.load();
        assertTrue(reloaded.isMuted());
        Game.press(-5);
        assertFalse(sound.isMuted());
        // Turning sound back on restarts the title track, 5.
        assertEquals(5, ((Byte) Game.field(sound, "trackIndex")).intValue());
        MainMenu settings = (MainMenu) Game.menu();
        Game.press(-2);
        Game.press(-5);
        // The second settings row opens the high scores; choosing its second row clears them to 0
        // entries and returns to the same settings menu.
        assertSame(scores, Game.menu());
        Game.press(-2);
        Game.press(-5);
        assertEquals(0, Game.field(scores, "count"));
        assertSame(settings, Game.menu());
    }

    @Test
    public void infoScreensReturnToTheirRow() {
        Game.screen().openMenu(0, 4);
        Game.press(-5);
        MainMenu menu = (MainMenu) Game.menu();
        // Item 4 switches the same MainMenu to id 2 showing the intro text; back restores id 0
        // with row 4 still selected.
        assertEquals(2, menu.getMenuId());
        assertSame(EventText.gameIntroText, Game.field(menu, "subtitleLines"));
        Game.press(-7);
        assertEquals(0, menu.getMenuId());
        assertEquals(4, menu.getSelectedIndex());
    }

    @Test
    public void hostPauseStopsMusicAndStartReturnsToTheMenu() throws Exception {
        // while the splash loads, a pause, a start and the splash shown again leave it to its one load
        HighScores[] loaded = new HighScores[1];
        // Runs while the splash loads: a host pause and start must leave the splash current, and
        // the HighScores seen then is kept to prove that loading ran once.
        Game.restart(() -> {
            Displayable splash = (Displayable) Game.field(Game.midlet, "splash");
            MIDletBridge.getMIDletAccess(Game.midlet).pauseApp();
            try {
                MIDletBridge.getMIDletAccess(Game.midlet).startApp();
            } catch (MIDletStateChangeException e) {
                throw new AssertionError(e);
            }
            Game.settle();
            assertSame(splash, Display.getDisplay(Game.midlet).getCurrent());
            loaded[0] = Game.midlet.getHighScores();
            Display.getDisplay(Game.midlet).setCurrent(splash);
        });
        assertSame(loaded[0], Game.midlet.getHighScores());
        Game.newGame();
        SoundEngine sound = JDMidlet.getEngine();
        MIDletBridge.getMIDletAccess(Game.midlet).pauseApp();
        // Pausing a running game releases the sound player; starting again opens the main menu and
        // plays the title track.
        assertNull(Game.field(sound, "player"));
        MIDletBridge.getMIDletAccess(Game.midlet).startApp();
        assertTrue(Game.menu() instanceof MainMenu);
        assertEquals(5, ((Byte) Game.field(sound, "trackIndex")).intValue());
        assertNotNull(Game.field(sound, "player"));
    }
}
