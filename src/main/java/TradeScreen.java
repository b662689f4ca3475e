import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Trading panel.
 */
public class TradeScreen extends MenuBox implements ResponseCallback
{	
	/**
	 * First day of the three-day half-price period
	 */
	private int zone = -3;
	
	//
	// Items in bags
	//

	/**
	 * Name of each bag: index in the first name list and index in
	 * the last name list, or -1 for the special customer
	 */
	private int[][] bagNumbers;

	/**
	 * Pulses that give the bag prices
	 */
	private Pulse[] bags;

	/**
	 * Hint text
	 */
	private String hint = Draw.highlight("EACH BAG HOLDS 9 RECORDS", "9");
	
	
	//
	// Name tables
	//

	/**
	 * Name array
	 */
	private static final String[] firstNames =
	{
		"JR.",
		"MAD",
		"EASY",
		"RAS",
		"LITTLE",
		"NICE",
		"JAH",
		"JOHNNY",
		"MEGA",
		"CUTTY",
		"ELEPHANT",
		"NANNY",
		"LADY",
		"ONE",
		"BUSTY",
		"COUNT",
		"EMPRESS",
		"DON",
		"DR.",
		"FUNKY",
		"GENERAL",
		"JACKIE",
		"KING",
		"MAX",
		"SIR",
		"RANKING",
		"MISS",
		"ITAL",
		"QUEEN",
		"MARY",
		"FABULOUS"
	};

	/**
	 * Holds 23 entries against 31 first names; each table is picked from independently.
	 */
	private static final String[] lastNames =
	{
		"IRIE",
		"JAH",
		"REBEL",
		"COOL",
		"SATTA",
		"RASTA",
		"YOUTH",
		"FIRE",
		"SALESSI",
		"RAY",
		"ROOTS",
		"DREAD",
		"GORGON",
		"RAT",
		"DUKE",
		"PROPHET",
		"DUB",
		"AFRICA",
		"STAR",
		"TA-FAR-I",
		"BOOTY",
		"JANE",
		"NANNY"
	};

	/**
	 * Items in the first and last name tables available for allocation
	 * - full arrays minus the values already picked
	 */
	private static Vector freeFirstNames, freeLastNames;

	//
	// Selectors
	//

	/**
	 * Bag selector
	 */
	private int tradeIndex;

	/**
	 * Refresh the bag prices for a day.
	 */
	public final void resetBags(int dayOfWeek)
	{
		//
		// Reset pulses
		//

		for(int i = 0; i < bags.length; i++)
		{
			// Only the pulses are refreshed here; names and the sale zone stay as they are.
			bags[i].refresh(dayOfWeek);
		}

		//
		// Select the first bag
		//

		tradeIndex = 0;
	}

	/**
	 * Returns the display name for a bag.
	 */
	public final String getRecordName(int index)
	{
		int[] codes = bagNumbers[index];
		// The special customer is stored as {-1, -1} and gets a fixed name.
		if(codes[0] == -1)
		{
			// Special customer
			//
			return "FRED THE DREAD";
		}
		else
		{
			return formatName(codes[0], codes[1]);
		}
	}

	/**
	 * Get the price of a bag.
	 */
	public final int getBagCount(int gameDay, int recordIndex)
	{
		int x = bags[recordIndex].getValue();
		if(isZoneActive(gameDay))
		{
			// Integer halving rounds down, so a price of 7 becomes 3 during the sale.
			return x / 2;
		}
		else
		{
			return x;
		}
	}
	
	/**
	 * Set the range of a bag's pulse, starting value days after the given day.
	 */
	public final void setBagRange(int gameDay, int recordIndex, int value, int gamut)
	{
		// The range starts value days after gameDay and spans gamut days; for example, day 4,
		// value 2 and gamut 3 give 6 to 9.
		int value1 = gameDay + value;
		this.bags[recordIndex].setRange(value1, value1 + gamut);
		this.bags[recordIndex].refresh(gameDay);
	}

	/**
	 * Check the bag's pulse against the given day.
	 */
	public final boolean hasRecord(int dayOfWeek, int bagIndex)
	{
		return bags[bagIndex].isBefore(dayOfWeek);
	}

	/**
	 * Check if the bag is hot on the given day.
	 */
	public final boolean isSpecial(int dayOfWeek, int bagIndex)
	{
		return bags[bagIndex].isInRange(dayOfWeek);
	}

	/**
	 * Pick a random bag index.
	 */
	public final int randomBag()
	{
		return Draw.random(bags.length);
	}

	/**
	 * Generate a free bag.
	 */
	public final int pickUnusedBag(int dayOfWeek)
	{
		int index;
		// Loops forever if every bag is hot or before its pulse on this day.
		do
		{
			index = randomBag();
		}
		while(isSpecial(dayOfWeek, index) || hasRecord(dayOfWeek, index));
		return index;
	}

	/**
	 * Set the sale zone.
	 */
	public final void setZone(int newZone) 
	{
		this.zone = newZone;
	}
	
	/**
	 * Check if sales are currently active.
	 */
	public final boolean isZoneActive(int dayOfWeek)
	{
		// The sale covers three days, zone to zone+2. The default of -3 keeps it off from day 0.
		return dayOfWeek >= zone && dayOfWeek < zone + 3;
	}

	//
	// Allocate and free resources to prepare bags
	//

	public final static void initNamePools()
	{
		// The pools hold Integer indices so that picked names can be removed by value.
		freeFirstNames = new Vector(firstNames.length);
		freeLastNames = new Vector(lastNames.length);
		for(int i = 0; i < firstNames.length; i++)
		{
			freeFirstNames.addElement(new Integer(i));
		}
		for(int i = 0; i < lastNames.length; i++)
		{
			freeLastNames.addElement(new Integer(i));
		}
	}

	public final static void releaseNamePools()
	{
		freeFirstNames = null;
		freeLastNames = null;
	}

	/**
	 * Prepare a record from the name pool.
	 */
	public final static int[] pickNameIndices()
	{
		// Randomly pick from the available names:
		//
		Integer i1 = pickRandomEntry(freeFirstNames);
		Integer i2 = pickRandomEntry(freeLastNames);

		// Remove the names from the pool:
		//
		freeFirstNames.removeElement(i1);
		// Removing the picked names stops two normal bags from sharing a first or last name. Seven
		// bags never empty either pool.
		freeLastNames.removeElement(i2);

		// Return the name:
		//
		return new int[]{(i1).intValue(), (i2).intValue()};
	}

	public final static String formatName(int i1, int i2)
	{
		return new StringBuffer(firstNames[i1])
			.append(" ")
			.append(lastNames[i2])
			.toString();
	}

	/**
	 * Walks the enumeration up to a random position, since the Vector shrinks as names are taken.
	 */
	private final static Integer pickRandomEntry(Vector holder)
	{
		// Generate a index number:
		int ix = (int)Draw.random(holder.size());

		// Find the index number:
		int i = 0;
		Integer e;
		for(Enumeration en = holder.elements(); en.hasMoreElements(); i++)
		{
			e = (Integer)en.nextElement();
			if(i == ix)
			{
				return e;
			}
		}

		// Reached only when the Vector is empty: the random index then never matches.
		throw new RuntimeException("getRandomElement()");
	}

	/**
	 * Constructor: gives every bag a name and a price pulse.
	 *  One random bag belongs to the special customer.
	 */
	public TradeScreen(GameScreen game)
	{
		super(game);
		// Seven bags are fixed here. Row 7 is the record-bags row, not a bag.
		this.bagNumbers = new int[7][];

		// Pick the bag of the special customer:
		this.bags = new Pulse[7];
		// One of the seven bags is given to the special customer instead of a generated name.
		int slowBag = Draw.random(7);

		// Prepare the item names:
		//
		initNamePools();

		// Prepare the item indices:
		//
		for(int i = 0; i < 7; i++)
		{
			if(i == slowBag)
			{
				// Special customer
				//
				this.bagNumbers[i] = new int[]{-1,-1};
			}
			else
			{
				// Normal customer
				//
				this.bagNumbers[i] = pickNameIndices();
			}
				
			// Prepare the pulses:
			//
			switch(i)
			{
				// Pulse sizes grow with the bag index, from small to huge.
				case 0:
					this.bags[i] = Pulse.createSmall(GameConfig.FIRST_LIMIT);
					break;
				case 1:
					this.bags[i] = Pulse.createMedium(GameConfig.FIRST_INDEX);
					break;
				case 2:
					this.bags[i] = Pulse.createMedium(GameConfig.SECOND_LIMIT);
					break;
				case 3:
					this.bags[i] = Pulse.createLarge(GameConfig.SECOND_INDEX);
					break;
				case 4:
					this.bags[i] = Pulse.createLarge(GameConfig.THIRD_LIMIT);
					break;
				case 5:
					this.bags[i] = Pulse.createHuge(GameConfig.THIRD_INDEX);
					break;
				default:
					this.bags[i] = Pulse.createHuge(GameConfig.FOURTH_LIMIT);
					break;
			};
		}

		//
		// Release item names
		//
		releaseNamePools();

		// Prepare the screen:
		//
		initScreen();
	}

	/**
	 * Reset the gui.
	 */
	private final void initScreen()
	{
		// Select the first item:
		//
		tradeIndex = 0;

		// Details:
		//
		setBorderColor(0x9F1000);
		setTitle("TRADE RECORDS");
		setIcon((byte)0, (byte)0);

		// Allow the user to select items:
		//
		setListener(this);
	}

	/**
	 * Get the label for the selector. Returns an empty string for
	 * the record bags row, else sell-all or buy-all depending on
	 * whether the selected item is in stock.
	 */
	public final String getSelectLabel()
	{
		Player2 player = this.manager.getGame().getPlayer();
		// Index 7 is the record-bags row and has no stock slot.
		if(tradeIndex == 7)
		{
			return "";
		}
		else if(player.getRecordCount(tradeIndex) > 0)
		{
			return "SELL ALL";
		}
		else
		{
			return "BUY ALL";
		}
	}

	/**
	 * Get the label for the back button.
	 */
	public final String getBackLabel()
	{
		return "DONE";
	}

	/**
	 * Draw menu display entries. Save time by only redrawing the
	 * stock and price whenever the selection is moved rather than
	 * redrawing the entire screen.
	 */
	protected final void paintInside(Graphics g)
	{
		if(dirty)
		{
			drawTitle(g);
			drawIcon(g);
			paintRows(g);
			paintBagsRow(g);

			// Buy/sell arrows:
			Draw.drawCentered("< SELL   BUY >", 56, 97, g);
		}
		else
		{
			// If the selection was changed, reprint two rows
			// in the menu:
			paintRow(tradeIndex, g);
			// Only the new and old rows are repainted when the panel is not dirty.
			paintRow(previousIndex, g);
		}
	}

	/**
	 * Paint the (fixed) number of logical menu rows.
	 */
	private final void paintRows(Graphics g)
	{
		for(int i = 0; i <= 7; i++)
		{
			paintRow(i, g);
		}
	}

	/**
	 * Draw a menu row.
	 */
	private final void paintRow(int index, Graphics g)
	{
		if(index == 7)
		{
			paintBagsRow(g);
		}
		else
		{
			GameEngine game = this.manager.getGame();
			Player2 player = game.getPlayer();
			int gameDay = game.getDay();
			
			// Get data for the item:
			//
			int yPosition = 21 + (index * 8);
			String label    = getRecordName(index);
			String price    = "$" + getBagCount(gameDay, index);
			String inStock  = "...";

			// Number of these records the player holds:
			//
			int count = player.getRecordCount(index);

			// Erase old stock count:
			//
			g.setColor(this.borderColor);
			// Clears the stock column before drawing so a shorter count does not leave old digits
			// behind.
			g.fillRect(105, yPosition, 14, 8);
			if(count > 0)
			{
				// Trick to prepare a string object:
				//
				inStock = new StringBuffer().append("").append(count).toString();
			}

			//
			// Draw item name:
			//

			// Hot records are marked in the label:
			//
			if(isSpecial(gameDay, index))
			{
				label = new StringBuffer().append("HOT! ").append(label).toString();
			}

			//
			// If the label is too long,
			// cut it short and add an ellipsis.
			//
			if(label.length() > 14)
			{
				// Names over 14 characters are cut to 11 plus "...", keeping 14 at most.
				label = new StringBuffer().append(label.substring(0,11)).append("...").toString();
			}

			// Draw the text:
			//
			if(index == tradeIndex)
			{
				// Selected entry
				Draw.drawSelectedText(label, 0, yPosition, g);
				Draw.drawSelectedText(price, 75, yPosition, g);
				Draw.drawSelectedText(inStock, 105, yPosition, g);
			}
			else
			{
				// Non-selected entry
				Draw.drawText(label, 0, yPosition, g);
				Draw.drawText(price, 75, yPosition, g);
				Draw.drawText(inStock, 105, yPosition, g);
			}
		}
	}

	private final void paintBagsRow(Graphics g)
	{
		g.setColor(this.borderColor);
		g.fillRect(105, 80, 14, 8);

		Player2 player = this.manager.getGame().getPlayer();
		
		// Get data for the item:
		String label = "RECORD BAGS";
		String price = "$300";
		String inStock = new StringBuffer().append("").append(player.getBags()).toString();

		// Draw the text:
		//
		if(tradeIndex == 7)
		{
			// Selected entry
			Draw.drawSelectedText(label, 0, 80, g);
			Draw.drawSelectedText(price, 75, 80, g);
			Draw.drawSelectedText(inStock, 105, 80, g);
		}
		else
		{
			// Non-selected entry
			Draw.drawText(label, 0, 80, g);
			// The bag price is shown unselected only at location 5, the only place where the row
			// can be reached.
			if(manager.getGame().getCity().getLocation() == 5)
				Draw.drawText(price, 75, 80, g);
			Draw.drawText(inStock, 105, 80, g);
		}
		Draw.drawText(hint, 0, 88, g);
	}

	/**
	 * Perform user action. Move cursor, buy/sell items.
	 */
	public final void onResponse(int keyCode, Menu source)
	{
		GameEngine game = manager.getGame();
		Player2 player = game.getPlayer();
		GameMenu actions = game.getActions();
		int gameDay = game.getDay();
		byte cityIndex = game.getCity().getLocation();
		
		// The selection will be moved:
		this.previousIndex = (byte)(tradeIndex);

		switch(FullScreenBase.toKeyAction(keyCode))
		{
			// Up
			case 0:
				// The cursor wraps to the bags row only at location 5; elsewhere it stops at 6.
				if(tradeIndex == 0) 
				{
					if(cityIndex == 5)
						tradeIndex = 7;
					else
						tradeIndex = 6;
				}
				else
				{
					tradeIndex--;
				}
				break;
			// Down
			case 1:
				if(cityIndex == 5)
				{
					if(tradeIndex == 7)
					{
						tradeIndex = 0;
					}
					else
					{
						tradeIndex++;
					}
					break;
				}
				else
				{
					if(tradeIndex == 6)
					{
						tradeIndex = 0;
					}
					else
					{
						tradeIndex++;
					}
					break;
				}
			// Left
			case 2:
				// Bag to sell:
				if(tradeIndex == 7)
				{
					// Bags are bought and sold at a fixed 300.
					player.sellBag(300);
					break;
				}
				else
				{
					int amount = getBagCount(gameDay, tradeIndex);
					player.sellRecords(tradeIndex, 1, amount);
					break;
				}
			// Right
			case 3:
				// Bag to buy:
				if(tradeIndex == 7)
				{
					player.buyBag(300);
					break;
				}
				else
				{
					int amount = getBagCount(gameDay, tradeIndex);
					player.buyRecords(tradeIndex, 1, amount);
					break;
				}
			// Select
			case 4:
				// Sell/buy all:
				if(tradeIndex == 7)
				{
					break;
				}
				else
				{
					int amount = getBagCount(gameDay, tradeIndex);
					if(player.getRecordCount(tradeIndex) > 0)
					{
						// Sell full bag:
						player.sellRecords(tradeIndex, Integer.MAX_VALUE, amount);
						break;
					}
					else
					{
						// Buy full bag:
						player.buyRecords(tradeIndex, Integer.MAX_VALUE, amount);
						break;
					}
				}
			// Back
			case 5:
				// Back to game screen:
				this.manager.setMenu(actions);
				break;
		}
	}

	//
	// Storage
	//

	public final void save(DataOutputStream s)
		throws IOException
	{
		for(int i = 0; i < 7; i++)
		{
			s.writeInt(bagNumbers[i][0]);
			s.writeInt(bagNumbers[i][1]);
			bags[i].write(s);
		}
		// write() keeps only the low 8 bits; readByte() gives them back signed, so the default -3
		// and the days of a game survive the round trip.
		s.write(zone);
	}

	public TradeScreen(DataInputStream s, GameScreen game)
		throws IOException
	{
		// The chained constructor picks random names and pulses first; the stream then overwrites
		// both. The stream order must match save.
		this(game);

		for(int i = 0; i < 7; i++)
		{
			bagNumbers[i] = new int[]{s.readInt(), s.readInt()};
			bags[i] = new Pulse(s);
		}

		zone = s.readByte();
	}
}
