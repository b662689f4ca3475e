/*
 * Plays MIDI tracks through the media API one at a time, and stores whether sound is muted. play
 * starts a track only if nothing is playing or the new request's priority is at least that of the
 * current one. playTitle starts the title track at the lowest priority and marks it to restart.
 * The engine listens to its own players, so end of media either restarts the title or releases the
 * finished player. save and load keep the mute flag as a single byte in its own record store.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class SoundEngine
implements PlayerListener
{
    /**
     * Track ids passed to play and startTrack index this array, so entry order is part of that
     * contract. Index 5 is the title track.
     */
    public static final String[] tracks =
    {
        "JD2_BASHMENT",
        "JD2_CAR",
        "JD2_FAILURE",
        "JD2_GAINSTATUS",
        "JD2_EVENT",
        "JD2_SPLASH",
        "JD2_LOSESTATUS",
        "JD2_SELECT",
        "JD2_MOVEMENT",
        "JD2_OVERCOOL",
        "JD2_POLICE",
        "JD2_SUCCESS",
        "JD2_TWINSTATUS"
    };

    /**
     * The current player; null when nothing has been started or after stopPlayer has released it,
     * which is how play tells whether a track is running.
     */
    private Player player;
    private byte trackIndex;
    /**
     * Priority of the track in player; it is only compared while player is non-null.
     */
    private int priority;
    /**
     * Set only by playTitle and cleared by stopPlayer, so any other track started afterwards plays
     * once.
     */
    private boolean replayOnEnd;
    private boolean muted;
    
    public void stopPlayer()
    {
        if(player == null)
        {
            return;
        }
        
        // A player already in CLOSED state is left untouched, including the reference and the
        // repeat flag.
        if(player.getState() != Player.CLOSED)
        {
            try
            {
                player.stop();
                player.close();
                // Cleared only after stop and close succeed; if either throws MediaException, the
                // reference and the repeat flag are kept.
                player = null;
                replayOnEnd = false;
            }
            catch(MediaException me)
            {
                System.out
                .println("stop(): MediaException");
            }
        }
    }
    
    public void setMuted(boolean m)
    {
        muted = m;
        if(muted)
        {
            // Muting also cuts off whatever is playing; unmuting starts nothing by itself.
            stopPlayer();
        }
    }
    
    public boolean isMuted()
    {
        return muted;
    }
    
    /**
     * Starts playing the given track if the priority is high enough.
     * 
     * @param track new track to play.
     * @param pri track priority.
     */
    public void play
    (
        byte track,
        int  pri
    )
    {
        if(muted)
        {
            return;
        }
        // With no current player any priority is accepted, so the priority of a finished track
        // never blocks. Equal priority replaces the current track: with a track at 3 playing,
        // play(x, 3) interrupts it and play(x, 2) is dropped.
        if(player != null)
        {
            if(pri < priority)
            {
                return;
            }
            stopPlayer();
        }
        trackIndex  = track;
        priority    = pri;
        startTrack(track);
    }
    
    /**
     * Starts playing the title music. Title music is always set to repeat.
     */
    public void playTitle()
    {
        // Stops first because stopPlayer clears replayOnEnd, which is set again below; the title
        // is stopped even when muted but only restarted when not.
        stopPlayer();
        if(muted)
        {
            return;
        }
        trackIndex = 5;
        // The lowest possible priority, so any play call can interrupt the title music.
        priority = Integer.MIN_VALUE;
        replayOnEnd = true;
        startTrack((byte)5);
    }
    
    /**
     * Called when a player event occurs.
     *
     * @param   player              the player generating the event.
     * @param   eventName           the type of event.
     * @param   eventData           further details depending on the value
     * of parameter event, if available.
     */
    public void playerUpdate(Player player, String eventName, Object eventData)
    {
        // Handles end of media of the current player (a replaced one's late event is ignored). If
        // repeat is set, the title restarts; otherwise the finished player is released.
        if (eventName.equals(PlayerListener.END_OF_MEDIA) && player == this.player)
        {
            if (replayOnEnd)
            {
                stopPlayer();
                // playTitle sets replayOnEnd again after stopPlayer cleared it, so the title keeps
                // looping.
                playTitle();
            }
            else
            {
                stopPlayer();
            }
        }
        // Every event name is printed, whatever the event or player.
        System.out.println(eventName);
    }
    
    /**
     * Plays the specified track.
     * 
     * @param track The track ID to play.
     */
    private void startTrack(byte track)
    {
        // Track names map to MIDI files at the root of the application's resources; index 5 gives
        // /JD2_SPLASH.mid.
        final String path = "/" + tracks[track] + ".mid";
        final InputStream resource = getClass().getResourceAsStream(path);
        
        try
        {
            // A missing resource leaves the stream null, which createPlayer rejects with
            // IllegalArgumentException; that handler also prints the path.
            player = Manager.createPlayer(resource, "audio/midi");
            player.realize();
            player.prefetch();
            // Each track plays once; repeating the title relies on END_OF_MEDIA reaching
            // playerUpdate through the listener added next.
            player.setLoopCount(1);
            player.addPlayerListener(this);
            player.start();
        }
        catch(IllegalArgumentException iae)
        {
            System.out
            .println("play(): IllegalArgumentException");
            System.out
            .println(path);
        }
        catch(MediaException me)
        {
            System.out
            .println("play(): MediaException");
        }
        catch (IOException ioe)
        {
            System.out
            .println("play(): IOException");
        }
        catch(SecurityException se)
        {
            System.out
            .println("play(): SecurityException");
        }
        catch (IllegalStateException ise)
        {
            System.out
            .println("play(): IllegalStateException");
        }
    }
    
    public final void save()
    {
        try
        {
            // Deleting first keeps the store at one record; any store error other than a missing
            // store ends the save before anything is written.
            RecordStore.deleteRecordStore("SOUND_OPTIONS");
        }
        catch(RecordStoreNotFoundException e)
        {
        }
        catch(RecordStoreException e)
        {
            System.out.println
            (
                "SoundEngine.save()\n"
                + e.toString()
            );
            return;
        }
        RecordStore store = null;
        
        try
        {
            store = RecordStore
            .openRecordStore("SOUND_OPTIONS", true);
            // The record is a single byte, 1 for muted and 0 otherwise.
            byte[] data =
            {
                (byte)(muted ? 1 : 0)
            };
            store.addRecord(data, 0, data.length);
        }
        catch(RecordStoreFullException e)
        {
            System.out.println
            (
                "SoundEngine.save()\n"
                + e.toString()
            );
        }
        catch(RecordStoreNotFoundException e)
        {
            System.out.println
            (
                "SoundEngine.save()\n"
                + e.toString()
            );
        }
        catch(RecordStoreNotOpenException e)
        {
            System.out.println
            (
                "SoundEngine.save()\n"
                + e.toString()
            );
        }
        catch(RecordStoreException e)
        {
            System.out.println
            (
                "SoundEngine.save()\n"
                + e.toString()
            );
        }
        finally
        {
            if(store != null)
            {
                try
                {
                    // The store is opened once here, so a single close matches it.
                    store.closeRecordStore();
                }
                catch(RecordStoreNotOpenException e)
                {
                }
                catch(RecordStoreException e)
                {
                    System.out.println
                    (
                        "SoundEngine.save(): finally\n"
                        + e.toString()
                    );
                }
            }
        }
    }
    
    /**
     * Restores only the mute flag; if the store is missing or empty, muted keeps its current
     * value. The field is set directly rather than through setMuted, so nothing playing is
     * stopped.
     */
    public final void load()
    {
        RecordStore store = null;
        RecordEnumeration idIterator = null;
        
        try
        {
            store = RecordStore
            .openRecordStore("SOUND_OPTIONS", false);
            idIterator = store.enumerateRecords(null, null, false);
            if(idIterator.hasNextElement())
            {
                byte[] data = idIterator.nextRecord();
                // Any nonzero byte at the start of the first record reads as muted.
                muted = data[0] != 0;
            }
        }
        catch(RecordStoreNotFoundException e)
        {
        }
        catch(RecordStoreException e)
        {
            System.out.println
            (
                "SoundEngine.load()\n"
                + e.toString()
            );
        }
        finally
        {
            if(idIterator != null)
            {
                idIterator.destroy();
            }
            
            if(store != null)
            {
                try
                {
                    store.closeRecordStore();
                }
                catch(RecordStoreException e)
                {
                    System.out.println
                    (
                        "SoundEngine.load(): finally\n"
                        + e.toString()
                    );
                }
            }
        }
    }
}
