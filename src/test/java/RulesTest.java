/*
 * Checks the rules underneath the jobs directly on game objects: fixed-point math, price pulses,
 * sales, trade limits, saving, high-score ordering, upload encoding, menu selection, events and
 * white-label timing. Each test gets a new GameEngine installed on the running screen, so no state
 * leaks from the previous test's game, though record stores and the MIDlet are shared.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the jobs rest on, on the running game's own objects.
 */
public class RulesTest {

    private GameEngine game;
    private Player2 player;

    @Before
    public void newGame() {
        Game.home();
        // A new engine rather than Game.newGame skips the mission box, leaving no menu open and
        // the game at day 0 with 500 money.
        game = new GameEngine(Game.screen());
        Game.screen().setGame(game);
        player = game.getPlayer();
    }

    @Test
    public void fixedPointArithmeticAndSine() {
        // Fixed values carry 16 fraction bits: 3 becomes 3 x 65536 = 196608, toInt drops the
        // fraction 100, and ratio(1, 4) gives 65536 / 4 = 16384.
        assertEquals(196608, Fixed.toFixed(3));
        assertEquals(3, Fixed.toInt(Fixed.toFixed(3) + 100));
        assertEquals(16384, Fixed.ratio(1, 4));
        // The raw product of two 300.0 values is near 5.9e12, far beyond an int, so this checks
        // that mulFixed still returns 90000.0; 5.0 divided by -2.5 gives -2.0.
        assertEquals(Fixed.toFixed(90000), Fixed.mulFixed(Fixed.toFixed(300), Fixed.toFixed(300)));
        assertEquals(-Fixed.toFixed(2), Fixed.divFixed(Fixed.toFixed(5), -Fixed.toFixed(5) / 2));
        // 0 at 0, pi and 2 pi, 1 at pi/2, -1 at 3 pi/2, 1/2 at pi/6
        int[] angles = {0, 102943, 205887, 308830, 411774, 34315};
        int[] expected = {0, 65536, 0, -65536, 0, 32768};
        for (int i = 0; i < angles.length; i++) {
            // A tolerance of 700 allows about 0.011 of error on the 65536 scale.
            assertEquals(expected[i], Fixed.sine(angles[i]), 700);
        }
    }

    @Test
    public void pulsePricesStayInRangeAndTripleWhileHot() {
        Pulse pulse = Pulse.createDearest(GameConfig.DEAREST_HALF_PERIOD);
        for (int day = 0; day < 30; day++) {
            pulse.refresh(day);
            // Each day's value must stay within 1600 plus or minus 400, with 111 of slack.
            assertTrue(pulse.getValue() >= 1600 - 400 - 111 && pulse.getValue() <= 1600 + 400 + 111);
        }
        pulse.setRange(5, 8);
        // A range of 5 to 8 covers days 5, 6 and 7: day 4 is before it, and day 8 is neither
        // before nor inside.
        assertTrue(pulse.isBefore(4));
        assertFalse(pulse.isInRange(4));
        assertTrue(pulse.isInRange(5));
        assertFalse(pulse.isBefore(5));
        assertFalse(pulse.isInRange(8));
        pulse.refresh(6);
        // Inside the range the value triples, so on day 6 it is at least 3 x 1089 - 3 = 3264.
        assertTrue(pulse.getValue() >= 3 * (1600 - 400 - 111) - 3);
    }

    @Test
    public void salesAndBargainDaysHalveThePrices() {
        TradeScreen trade = game.getTrade();
        int price = trade.getPrice(0, 3);
        // A sale from day 4 halves prices on days 4 to 6 only; days 3 and 7 keep the full price.
        trade.setSaleDay(4);
        assertEquals(price, trade.getPrice(3, 3));
        assertEquals(price / 2, trade.getPrice(4, 3));
        assertEquals(price / 2, trade.getPrice(6, 3));
        assertEquals(price, trade.getPrice(7, 3));

        ClothingShop shop = game.getClothingShop();
        shop.setBargainDay(0);
        player.addMoney(10000);
        Game.screen().setMenu(shop);
        shop.setCursor(0);
        Game.press(-5);
        // With bargain day 0 the shop charges half of item 0's price from 10500.
        assertEquals(10500 - GameConfig.CLOTHES_PRICES[0] / 2, player.getMoney());
    }

    @Test
    public void tradeLimitsOfMoneySpaceHoldingsAndBags() {
        // 500 money at 30 each buys 16 of the 30 asked, leaving 20.
        player.buyRecords(0, 100, 30);
        assertEquals(16, player.getRecordCount(0));
        assertEquals(20, player.getMoney());
        player.addMoney(1000);
        // Only 2 of the 18 spaces remain, so 2 of 10 are bought for 20, leaving 1000 and no free
        // space; selling 5 of the 2 held sells both for 20, back to 1020.
        player.buyRecords(1, 100, 10);
        assertEquals(2, player.getRecordCount(1));
        assertEquals(0, player.getFreeSpace());
        player.sellRecords(1, 5, 10);
        assertEquals(0, player.getRecordCount(1));
        assertEquals(1020, player.getMoney());
        // 2 bags hold 9 records each, so selling one with 16 held is refused; after 7 are sold,
        // one bag of 9 holds the 9 left, and a further sale is refused.
        player.sellBag(300);
        assertEquals(2, player.getBags());
        player.sellRecords(0, 7, 0);
        player.sellBag(300);
        assertEquals(1, player.getBags());
        player.sellBag(300);
        assertEquals(1, player.getBags());
        player.addMoney(100000);
        for (int i = 0; i < 12; i++) {
            player.buyBag(300);
        }
        // Twelve purchases from 1 bag stop at 11, a capacity of 99; after selling one and dropping
        // money to 299, a 300 bag cannot be bought.
        assertEquals(11, player.getBags());
        assertEquals(99, player.getCapacity());
        player.sellBag(300);
        player.addMoney(-player.getMoney() + 299);
        player.buyBag(300);
        assertEquals(10, player.getBags());
    }

    @Test
    public void highScoresOfAFullTableAreSorted() {
        HighScores scores = new HighScores(Game.screen());
        for (int i = 8; i >= 1; i--) {
            scores.insertScore(i * 10, i, "P" + i);
        }
        // The full table's lowest score is 10, so 9 is not a high score and 10 is; inserting 9
        // leaves 10 last.
        assertFalse(scores.isHighScore(9));
        assertTrue(scores.isHighScore(10));
        scores.insertScore(9, 0, "LOW");
        assertEquals(10, ((int[]) Game.field(scores, "scores"))[7]);
        scores.insertScore(55, 5, "MID");
        // 55 goes in at index 3 with its name and percent, and 10 falls off the end.
        assertArrayEquals(new int[] {80, 70, 60, 55, 50, 40, 30, 20}, (int[]) Game.field(scores, "scores"));
        assertEquals("MID", ((String[]) Game.field(scores, "names"))[3]);
        assertEquals(5, ((int[]) Game.field(scores, "percents"))[3]);
    }

    @Test
    public void gameSaveAndLoadRoundTrip() {
        for (int i = 0; i < 3; i++) {
            game.advanceDay();
        }
        player.addMoney(777);
        player.buyRecords(4, 3, 1);
        player.buyBag(100);
        player.equip(1, 3);
        game.getCity().setLocation((byte) 4);
        // The hot range set before saving must still make record 2 hot on day 5 after loading.
        game.getTrade().setHotRange(3, 2, 2, 3);
        game.save();
        GameEngine loaded = GameEngine.load(Game.screen());
        Player2 copy = loaded.getPlayer();
        assertEquals(3, loaded.getDay());
        assertEquals(player.getMoney(), copy.getMoney());
        assertEquals(3, copy.getRecordCount(4));
        assertEquals(3, copy.getTotalRecords());
        assertEquals(3, copy.getBags());
        assertEquals(3, copy.getEquipped(1));
        assertEquals(player.getCoolPoints(), copy.getCoolPoints());
        assertEquals(4, loaded.getCity().getLocation());
        for (int i = 0; i < 7; i++) {
            assertEquals(game.getTrade().getRecordName(i), loaded.getTrade().getRecordName(i));
            assertEquals(game.getTrade().getPrice(3, i), loaded.getTrade().getPrice(3, i));
        }
        assertTrue(loaded.getTrade().isHot(5, 2));
        GameEngine.deleteSave();
        // After deleteSave, load finds no save and returns null.
        assertNull(GameEngine.load(Game.screen()));
    }

    @Test
    public void uploadPayloadAndUrlEncoding() {
        assertEquals("4X2154000X40", ServerRequest.buildChecksumPayload(4512));
        assertEquals("8X87654321X40320", ServerRequest.buildChecksumPayload(12345678));
        assertEquals("ANNA7", ServerRequest.urlEncode("ANNA7"));
        // A space becomes +, the slash is escaped, and é and € become the percent-encoded bytes of
        // their UTF-8 forms.
        assertEquals("A+B%2F%C3%A9%E2%82%AC", ServerRequest.urlEncode("A B/\u00e9\u20ac"));
    }

    @Test
    public void menuSelectionSkipsDisabledItemsAndWraps() {
        MenuBox menu = new MenuBox(Game.screen());
        menu.setItems(new String[] {"A", "B", "C", "D"});
        menu.setItemEnabled(0, false);
        // Disabling 0 moves the selection to 1; with 3 also off, up from 1 wraps past 0 and 3 to
        // 2, and down returns to 1.
        assertEquals(1, menu.getSelectedIndex());
        menu.setItemEnabled(3, false);
        menu.selectPrevious();
        assertEquals(2, menu.getSelectedIndex());
        menu.selectNext();
        assertEquals(1, menu.getSelectedIndex());
        menu.setItemEnabled(1, false);
        assertEquals(2, menu.getSelectedIndex());
        menu.setItemEnabled(2, false);
        menu.selectNext();
        // Disabling the selected item moves to the next enabled one, 2; with only 2 left enabled,
        // down stays on 2.
        assertEquals(2, menu.getSelectedIndex());
        // enabling the selected item keeps it; an empty list has nothing to select
        menu.setItemEnabled(3, true);
        menu.setItemEnabled(2, true);
        assertEquals(2, menu.getSelectedIndex());
        menu.setItems(new String[0]);
        // Must not throw with no items.
        menu.selectNext();
    }

    @Test
    public void eventConditionsChoicesAndEffects() {
        EventManager events = game.getEvents();
        // Event 26 is unavailable on a new game's day 0.
        assertNull(events.createEvent((byte) 26));
        game.advanceDay();
        game.advanceDay();
        player.addMoney(20000);
        // 17 records of item 0 bought at 10 each; the robbery then takes a fifth of the money,
        // truncated, and 3 records, leaving 14.
        player.buyRecords(0, 17, 10);
        int money = player.getMoney();
        Game.screen().setMenu(events.createEvent((byte) 16));
        Game.press(-5);
        assertNull(Game.menu());
        assertEquals(money - money * 2 / 10, player.getMoney());
        assertEquals(14, player.getRecordCount(0));

        MenuBox tourist = events.createEvent((byte) 27);
        assertEquals("PRICE FOR 10 OF YOUR", ((String[]) Game.field(tourist, "description"))[3]);
        // The tourist event is created only once, so a second request returns null.
        assertNull(events.createEvent((byte) 27));
        Game.screen().setMenu(tourist);
        int price = game.getTrade().getPrice(2, 0);
        money = player.getMoney();
        // -2 then -5 refuses, leaving money unchanged; the next select sells 10 of the 14 records
        // at twice the day-2 price, leaving 4.
        Game.press(-2, -5);
        assertEquals(money, player.getMoney());
        Game.press(-5);
        assertEquals(4, player.getRecordCount(0));
        assertEquals(money + 10 * 2 * price, player.getMoney());

        // no second robbery within two days of the first (day 2)
        player.buyRecords(1, 5, 1);
        game.advanceDay();
        // The first robbery was on day 2, so none is offered on day 3, but one is on day 4.
        assertNull(events.createEvent((byte) 16));
        game.advanceDay();
        assertNotNull(events.createEvent((byte) 16));

        // the fan refused at step 0 answers sadly
        Game.screen().setMenu(events.createEvent((byte) 32));
        Game.press(-2, -5);
        // Refusing the fan with -2 and -5 gives a reply that opens with the sad line.
        assertEquals("HE SAYS SADLY:", ((String[]) Game.field(Game.menu(), "description"))[0]);
    }

    @Test
    public void whiteLabelOfferExpiresToSoldOut() {
        player.addCoolPoints(Fixed.toFixed(1));
        WhiteLabel label = game.getWhiteLabel();
        label.setState(2);
        game.advanceDay();
        // An offer in state 2 survives one day and turns to 3 on the second, which leaves the
        // select label empty.
        assertEquals(2, label.getState());
        game.advanceDay();
        assertEquals(3, label.getState());
        assertEquals("", label.getSelectLabel());
    }
}
