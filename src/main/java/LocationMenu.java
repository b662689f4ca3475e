import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Menu to move between locations.
 */
public class LocationMenu extends MenuBox implements ResponseCallback
{
	//
	// Table with options for main screen:
	//

	private static final String[] locationNames = {
		"RECORD SHACK",
		"RASTA CAMP",
		"BEACH",
		"STREET",
		"DANCEHALL",
		"UPTOWN"
	};

	/**
	 * Parallel to locationNames; each code names the image file of its location.
	 */
	private static final String[] locationCodes = {
		"rsk",
		"rcp",
		"bch",
		"str",
		"dha",
		"upt"
	};

	/**
	 * Event codes per location, dice range and player tier.
	 */
	private static final byte[][][] encounterTable =
	{
		{{0, 0, 0}, {28, 6, 26}, {30, 25, 0}, {19, 19, 9}, {18, 30, 19}, {0, 0, 0}},	// rsk
		{{0, 0, 0}, {23, 19, 19}, {17, 16, 17}, {29, 30, 16}, {30, 15, 15}, {32, 32, 32}},	// rcp
		{{0, 0, 0}, {28, 5, 8}, {18, 26, 22}, {25, 27, 20}, {27, 15, 27}, {31, 31, 31}},	// bch
		{{0, 0, 0}, {28, 5, 0}, {6, 14, 22}, {4, 12, 27}, {17, 17, 11}, {32, 32, 32}},	// str
		{{0, 0, 0}, {28, 13, 26}, {24, 24, 20}, {18, 26, 22}, {16, 16, 10}, {31, 31, 31}},	// dha
		{{3, 0, 0}, {3, 5, 5}, {3, 13, 0}, {3, 25, 7}, {3, 15, 21}, {3, 31, 31}}	// upt
	};

	/**
	 * Current location.
	 */
	private byte location;
	private Image image;

	public LocationMenu(GameScreen parent)
	{
		super(parent);

		setTitle("GO SOMEWHERE ELSE");
		setItems(locationNames);
		setBorderColor(0x2A201D);

		// Allowed keys/event handler:
		//
		setListener(this);

		// Core variables:
		//
		setLocation((byte)0);
	}

	//
	// Location
	//

	/**
	 * Get the current location.
	 */
	public final byte getLocation()
	{
		return this.location;
	}

	/**
	 * Set the current location. Not checked.
	 */
	public final void setLocation(byte location)
	{
		//
		// Re-enable the previous location
		//
		setItemEnabled(this.location, true);

		//
		// Disable the new location
		//
		setItemEnabled(location, false);

		this.location = location;
		// selectItem steps past the location that was just disabled, so the cursor lands on the
		// next place.
		selectItem(location);

		loadImage();

		//
		// Redraw screen
		//
		manager.repaint();
		manager.serviceRepaints();
	}

	/**
	 * Get name of location.
	 */
	public final String getLocationName(byte index)
	{
		return LocationMenu.locationNames[index];
	}

	/**
	 * Get list of menu items for a location.
	 */
	public final String[] getMenuItems()
	{
		switch(this.location)
		{
			case 0:
				return new String[]{
					"BUY & SELL RECORDS",
					"BUY WHITE LABEL",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
			case 1:
				return new String[]{
					"CHECK RASTA TELEGRAPH",
					"RASTA TAILOR",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
			case 2:
				return new String[]{
					"BUY & SELL RECORDS",
					"GIVE WHITE LABEL TO DJ",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
			case 3:
				return new String[]{
					"BUY & SELL RECORDS",
					"CLOTHES VENDOR",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
			case 4:
				return new String[]{
					"LISTEN TO GOSSIP",
					"GIVE WHITE LABEL TO DJ",
					"TAKEOVER DJ STAND",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
			default:
				return new String[]{
					"TOP RANKING RECORDS",
					"FASHION BOUTIQUE",
					"VISIT RECORD STUDIO",
					"VIEW CHARACTER",
					"VIEW HELP",
					"",
					"GO SOMEWHERE ELSE"
				};
		}
	}

	/**
	 * Pick an event for this location.
	 */
	public final MenuBox pickEncounter()
	{
		GameEngine game = this.manager.getGame();
		EventManager events = game.getEvents();
		Player2 player = game.getPlayer();
		byte[][] eventTable = encounterTable[this.location];
		// The cool tier indexes the third dimension, so it must be 0, 1 or 2.
		int tier = player.getCoolTier();

		// Roll dice:
		int dice = Draw.random(100);

		// Find event:
		if(dice < 35)
		{
			return events.createEvent(eventTable[0][tier]);
		}
		else if(dice < 41)
		{
			return events.createEvent(eventTable[5][tier]);
		}
		else if(dice < 51)
		{
			return events.createEvent(eventTable[4][tier]);
		}
		else if(dice < 63)
		{
			return events.createEvent(eventTable[3][tier]);
		}
		else if(dice < 80)
		{
			return events.createEvent(eventTable[2][tier]);
		}
		else
		{
			return events.createEvent(eventTable[1][tier]);
		}
	}

	//
	// Picture
	//

	public final Image getImage()
	{
		return image;
	}

	private final void loadImage()
	{
		image = Draw.loadImage("/" + locationCodes[this.location] + ".png");
	}

	//
	// Controls
	//

	/**
	 * Menu key handler.
	 */
	public final void onResponse(int keyCode, Menu source)
	{
		GameEngine game = this.manager.getGame();
		GameMenu actions = game.getActions();
		Player2 player = game.getPlayer();

		keyCode = FullScreenBase.toKeyAction(keyCode);

		// Up
		if(keyCode == 0)
		{
			selectPrevious();
		}

		// Down
		if(keyCode == 1)
		{
			selectNext();
		}

		// Back to game screen:
		//
		if(keyCode == 5)
		{
			this.manager.setMenu(actions);
		}

		// Activate selected command:
		//
		if(keyCode == 4)
		{
			// Play sound and lock input:
			//
			JDMidlet.getEngine().play((byte)8, 10);
			// Input is locked while the move, the day change and the event setup run on this
			// thread.
			this.manager.disableInput();
			this.manager.setMenu(null);

			// Move to a new location:
			//
			this.setLocation(this.selectedIndex);

			// Go to next day:
			//
			game.advanceDay();

			// Display screen with text:
			//
			manager.repaint();
			manager.serviceRepaints();

			// Build an event.
			MenuBox event = null;
			// A fixed event replaces the random roll when three days remain.
			if(game.daysLeft() == 3)
			{
				// Fixed event when three days are left.
				//
				event = this.manager.getGame().getEvents().createEvent((byte)2);
			}
			else
			{
				// Generate an event.
				//
				event = pickEncounter();
			}

			// Show an event screen:
			//
			if(event != null)
			{
				// Input stays locked for 1.2 seconds after the event appears, so held keys do not
				// skip it.
				this.manager.disableInputFor(1200L);

				// Small pause after displaying background text, before starting the event:
				//
				try
				{
					Thread.sleep(200L);
				}
				catch(InterruptedException ignored)
				{
				}

				this.manager.setMenu(event);
				JDMidlet.getEngine().play((byte)4, 10);
			}
			else
			{
				// No events happen:
				//
				this.manager.setMenu(null);
				this.manager.enableInput();
			}
		}
	}

	//
	// Storage
	//

	public final void save(DataOutputStream s)
		throws IOException
	{
		// A single byte, read back with read(), which is enough for the six locations.
		s.write(location);
	}

	public LocationMenu(DataInputStream s, GameScreen game)
		throws IOException
	{
		this(game);
		// A truncated stream gives -1, which is not a valid location.
		this.setLocation((byte)s.read());
	}
}
