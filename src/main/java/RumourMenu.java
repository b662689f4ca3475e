/*
 * Rumour box that shows one random message about a record chosen by reset. markDirty picks the
 * text lazily, only while no description is set, from either a gossip set or a tip set, filling in
 * the record name where a text uses it. Closing the box with action 5 returns to the game's action
 * menu; for a tip, it first marks the record hot in the trade screen. save writes the index and
 * both flags, and the stream constructor reads them back in the same order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//#if LSI
public
//#endif
final class RumourMenu extends MenuBox implements ResponseCallback {

    private static final byte[] ICON_CELLS = {3, 4};

    /**
     * Written with write and read back with read as one unsigned byte, so only values 0 to 255
     * survive a save and load.
     */
    private int rumourIndex = 0;

    /**
     * Gossip is picked from its own text set and sets no hot range when closed; reset
     * sets this with about a 24% chance.
     */
    private boolean gossipOnly;

    /**
     * Saved with the other fields and checked before a hot range is set; reset clears it.
     */
    private boolean consumed = false;

    public RumourMenu(GameScreen m) {
        super(m);

        gossipOnly = true;

        description = null;

        setTitle("RUMOURS");
        setIcon(ICON_CELLS[0], ICON_CELLS[1]);
        setSelectLabel("");
        setListener(this);
    }

    /**
     * Once a description is set it stays until reset clears it, so later redraws keep the same
     * text.
     */
    public void markDirty() {
        super.markDirty();

        if (description != null) {
            return;
        }

        GameEngine g = manager.getGame();
        String rumour = g.getTrade().getRecordName(rumourIndex);

        String[][] texts;
        if (gossipOnly) {

            texts = new String[][]{
                        EventText.overheardChickenText,
                        EventText.overheardPortersText,
                        EventText.cityCouncilText,
                        Draw.format(EventText.overheardBleachedText,
                        rumour),
                        EventText.overheardUncleText,
                        EventText.overheardNieceText,
                        EventText.overheardMonkeyText,
                        EventText.overheardFestivalText,
                        EventText.gorgonText,
                        EventText.overheardLikkleText,
                        Draw.format(EventText.overheardNudeArtistText,
                        rumour),};
        } else {

            texts = new String[][]{
                        Draw.format(EventText.radioTuneText,
                        rumour),
                        Draw.format(EventText.overheardCompetitionText,
                        rumour),
                        Draw.format(EventText.overheardHotTuneText,
                        rumour),
                        Draw.format(EventText.worldTourOverheardText,
                        rumour),};
        }

        // Picks one text from whichever set was built: 11 gossip texts or 4 tips.
        int n = Draw.random(texts.length);
        setDescription(texts[n]);
    }

    /**
     * Only action 5 closes the menu; for a tip that is not gossip only, closing sets a hot range
     * lasting 2 to 4 days from today.
     */
    public void onResponse(int keyCode, Menu m) {
        int action = FullScreenBase.toKeyAction(keyCode);
        if (action != 5) {
            return;
        }

        GameEngine g = manager.getGame();
        if (!gossipOnly && !consumed) {
            TradeScreen trade = g.getTrade();
            int today = g.getDay();

            int duration = 2 + Draw.random(3);
            trade.setHotRange(today, rumourIndex, 2, duration);
        }
        // back to the actions menu
        manager.setMenu(g.getActions());
    }

    public void reset() {

        // pick a new rumour
        GameEngine g = manager.getGame();
        // The record is drawn from those that are not hot today.
        rumourIndex = g.getTrade().pickRecordNotHot(g.getDay());

        gossipOnly = Draw.random(100) > 75;

        // reset all
        consumed = false;
        description = null;
    }

    /**
     * The field order here must match the stream constructor.
     */
    public final void save(DataOutputStream sink) throws IOException {

        sink.write(rumourIndex);
        sink.writeBoolean(gossipOnly);
        sink.writeBoolean(consumed);
    }

    /**
     * The plain constructor sets the title, icon and listener before the saved fields overwrite
     * its defaults; description stays null, so markDirty picks fresh text.
     */
    public RumourMenu(DataInputStream source, GameScreen m) throws IOException {
        this(m);

        rumourIndex = source.read();
        gossipOnly = source.readBoolean();
        consumed = source.readBoolean();
    }
}
