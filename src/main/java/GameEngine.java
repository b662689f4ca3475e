/*
 * Owns one game session: a day counter plus the player, location, shop, trade, rumour, event,
 * action-menu and white-label objects, each built from the same screen. advanceDay moves the clock
 * forward and has each object refresh its per-day state, and the game counts as over once the day
 * passes 30. save writes the day and then each object's state, in a fixed order, into a single
 * record of one record store. load reads that record back through a private constructor that
 * rebuilds every object in the same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Holds the game state and saves it to the record store.
 */
public class GameEngine
{
    /**
     * Days elapsed since the start, beginning at 0; isOver and daysLeft both measure it against
     * 30.
     */
    private int day;
    private Player2 player;
    private LocationMenu city;
    private EventManager events;
    private ClothingShop clothingShop;
    private TradeScreen trade;
    private RumourMenu rumours;
    private GameMenu actions;
    private WhiteLabel whiteLabel;
    
    private GameEngine()
    {
    }
    
    public GameEngine(GameScreen container)
    {
        day = 0;
        player = new Player2(container);
        city = new LocationMenu(container);
        clothingShop = new ClothingShop(container);
        trade = new TradeScreen(container);
        rumours = new RumourMenu(container);
        events = new EventManager(container);
        actions = new GameMenu(container);
        whiteLabel = new WhiteLabel(container);
    }
    
    public final boolean isOver()
    {
        // Day 30 is still playable; the game ends on day 31, when daysLeft has reached -1.
        return day > 30;
    }
    
    public final LocationMenu getCity()
    {
        return city;
    }
    
    public final TradeScreen getTrade()
    {
        return trade;
    }
    
    public final Player2 getPlayer()
    {
        return player;
    }
    
    public final ClothingShop getClothingShop()
    {
        return clothingShop;
    }
    
    public final RumourMenu getRumours()
    {
        return rumours;
    }

    public final GameMenu getActions()
    {
        return actions;
    }
    
    public final EventManager getEvents()
    {
        return events;
    }
    
    public final WhiteLabel getWhiteLabel()
    {
        return whiteLabel;
    }
    
    public final int getDay()
    {
        return day;
    }
    
    public final int daysLeft()
    {
        return 30 - day;
    }
    
    public final void advanceDay()
    {
        // Incremented first so every component refreshes for the new day; trade.refreshPrices
        // receives the number directly.
        day += 1;
        trade.refreshPrices(day);
        clothingShop.rollItems();
        rumours.reset();
        player.tick();
        whiteLabel.update();
        actions.reset();
        // Every fifth day (5, 10, 15...) the heap is collected and the thread paused for 50 ms; an
        // interruption of that pause is ignored.
        if(day % 5 == 0)
        {
            System.gc();
            try
            {
                Thread.sleep(50);
            }
            catch(InterruptedException e)
            {
            }
        }
    }
    
    /** 
     * Deletes the save record store, if it exists. 
     */
    public final static void deleteSave()
    {
        try
        {
            RecordStore.deleteRecordStore("GAME_ENGINE_RECORD_STORE");
        }
        catch(RecordStoreNotFoundException e)
        {
        }
        catch(RecordStoreException e)
        {
            System.out.println(e.toString());
        }
    }
    
    public final void save()
    {
        // Deleting first means the store is recreated empty, so it holds only the record added
        // below and load can take the first record it enumerates.
        deleteSave();
        RecordStore store = null;
        
        try
        {
            store = RecordStore
            .openRecordStore("GAME_ENGINE_RECORD_STORE", true);
            
            ByteArrayOutputStream address =
            new ByteArrayOutputStream();
            DataOutputStream stream =
            new DataOutputStream(address);
            
            // write(int) stores only the low eight bits of day as one byte, matching the
            // single-byte read() in the loading constructor.
            stream.write(day);
            // These writes run in the order the loading constructor reads; each component must
            // consume exactly what its own save wrote, or every later component reads shifted
            // data.
            player.saveState(stream);
            city.save(stream);
            clothingShop.saveState(stream);
            trade.save(stream);
            rumours.save(stream);
            events.save(stream);
            actions.writeState(stream);
            whiteLabel.write(stream);

            byte[] data = address.toByteArray();
            // The whole state goes in as one record; if any step above throws, the exception is
            // printed and no record is added to the freshly recreated store.
            store.addRecord(data, 0, data.length);
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            if(store != null)
            {
                // keep closing until the store reports it is no longer open
                while(true)
                {
                    try
                    {
                        // A record store opened several times must be closed as many times before
                        // it really closes; once it is no longer open this throws
                        // RecordStoreNotOpenException and the loop ends.
                        store.closeRecordStore();
                    }
                    catch(RecordStoreNotOpenException e)
                    {
                        break;
                    }
                    catch(RecordStoreException e)
                    {
                        System.out.println(e.toString());
                    }
                }
            }
        }
    }
    
    /**
     * Returns the saved game, or null when no save store exists or when opening, reading or
     * rebuilding fails; failures other than a missing store are printed.
     */
    public final static GameEngine load
    (
        GameScreen container
    )
    {
        RecordStore store = null;
        RecordEnumeration idIterator = null;
        GameEngine game = null;

        try
        {
            store = RecordStore
            .openRecordStore("GAME_ENGINE_RECORD_STORE", false);
            idIterator = store.enumerateRecords(null, null, false);
            // Takes only the first record, which save keeps as the only one; an empty store makes
            // this throw, and the general catch prints it before null is returned.
            byte[] data = idIterator.nextRecord();
            ByteArrayInputStream address =
            new ByteArrayInputStream(data);
            DataInputStream stream =
            new DataInputStream(address);
            game = new GameEngine(stream, container);
        }
        catch(RecordStoreNotFoundException e) {}
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            if(idIterator != null)
            {
                // The enumeration is released before the store is closed.
                idIterator.destroy();
            }
                
            if(store != null)
            {
                // keep closing until the store reports it is no longer open
                while(true)
                {
                    try
                    {
                        store.closeRecordStore();
                    }
                    catch(RecordStoreNotOpenException e)
                    {
                        break;
                    }
                    catch(Exception e)
                    {
                        System.out.println
                        (
                            "GameEngine.load(): finally:\n"
                            + e.toString()
                        );
                    }
                }
            }
        }
        
        return game;
    }
    
    /**
     * Reads fields in the order save wrote them; read() returns the day byte as 0 to 255, and each
     * component constructor consumes its own section of the stream.
     */
    private GameEngine(DataInputStream stream, GameScreen screen)
    throws
        IOException
    {
        day = stream.read();
        player = new Player2(stream, screen);
        city = new LocationMenu(stream, screen);
        clothingShop = new ClothingShop(stream, screen);
        trade = new TradeScreen(stream, screen);
        rumours = new RumourMenu(stream, screen);
        events = new EventManager(stream, screen);
        actions = new GameMenu(stream, screen);
        whiteLabel = new WhiteLabel(stream, screen);
    }
}
