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
	private int saleDay = -3;
	
	//
	// Records
	//

	/**
	 * Name of each record: index in the first name list and index in
	 * the last name list, or -1 for the special artist
	 */
	private int[][] recordNames;

	/**
	 * Pulses that give the record prices
	 */
	private Pulse[] prices;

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
	 * Record selector
	 */
	private int tradeIndex;

	/**
	 * Refresh the record prices for a day.
	 */
	public final void refreshPrices(int day)
	{
		//
		// Reset pulses
		//

		for(int i = 0; i < prices.length; i++)
		{
			// Only the pulses are refreshed here; names and the sale day stay as they are.
			prices[i].refresh(day);
		}

		//
		// Select the first record
		//

		tradeIndex = 0;
	}

	/**
	 * Returns the display name for a record.
	 */
	public final String getRecordName(int index)
	{
		int[] codes = recordNames[index];
		// The special artist is stored as {-1, -1} and gets a fixed name.
		if(codes[0] == -1)
		{
			// Special artist
			//
			return "FRED THE DREAD";
		}
		else
		{
			return formatName(codes[0], codes[1]);
		}
	}

	/**
	 * Get the price of a record.
	 */
	public final int getPrice(int gameDay, int record)
	{
		int x = prices[record].getValue();
		if(isSaleOn(gameDay))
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
	 * Set the hot range of a record's pulse, starting delay days after the given day.
	 */
	public final void setHotRange(int gameDay, int record, int delay, int length)
	{
		// The range starts delay days after gameDay and spans length days; for example, day 4,
		// delay 2 and length 3 give 6 to 9.
		int start = gameDay + delay;
		this.prices[record].setRange(start, start + length);
		this.prices[record].refresh(gameDay);
	}

	/**
	 * Check if the record's hot range still lies ahead of the given day.
	 */
	public final boolean isHotLater(int day, int record)
	{
		return prices[record].isBefore(day);
	}

	/**
	 * Check if the record is hot on the given day.
	 */
	public final boolean isHot(int day, int record)
	{
		return prices[record].isInRange(day);
	}

	/**
	 * Pick a random record index.
	 */
	public final int randomRecord()
	{
		return Draw.random(prices.length);
	}

	/**
	 * Pick a record that is not hot and will not be.
	 */
	public final int pickRecordNotHot(int day)
	{
		int index;
		// Loops forever if every record is hot or before its hot range on this day.
		do
		{
			index = randomRecord();
		}
		while(isHot(day, index) || isHotLater(day, index));
		return index;
	}

	/**
	 * Set the first day of the sale.
	 */
	public final void setSaleDay(int day) 
	{
		this.saleDay = day;
	}
	
	/**
	 * Check if sales are currently active.
	 */
	public final boolean isSaleOn(int day)
	{
		// The sale covers three days, saleDay to saleDay+2. The default of -3 keeps it off from day 0.
		return day >= saleDay && day < saleDay + 3;
	}

	//
	// Allocate and free resources to prepare records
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
		// Removing the picked names stops two other records from sharing a first or last name.
		// Seven records never empty either pool.
		freeLastNames.removeElement(i2);

		// Return the name:
		//
		return new int[]{i1.intValue(), i2.intValue()};
	}

	public final static String formatName(int i1, int i2)
	{
		return firstNames[i1] + " " + lastNames[i2];
	}

	/**
	 * Walks the enumeration up to a random position, since the Vector shrinks as names are taken.
	 */
	private final static Integer pickRandomEntry(Vector holder)
	{
		// Generate a index number:
		int ix = Draw.random(holder.size());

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
	 * Constructor: gives every record a name and a price pulse.
	 *  One random record belongs to the special artist.
	 */
	public TradeScreen(GameScreen game)
	{
		super(game);
		// Seven records are fixed here. Row 7 is the record-bags row, not a record.
		this.recordNames = new int[7][];

		// Pick the record of the special artist:
		this.prices = new Pulse[7];
		// One of the seven records is given to the special artist instead of a generated name.
		int specialRecord = Draw.random(7);

		// Prepare the item names:
		//
		initNamePools();

		// Prepare the item indices:
		//
		for(int i = 0; i < 7; i++)
		{
			if(i == specialRecord)
			{
				// Special artist
				//
				this.recordNames[i] = new int[]{-1,-1};
			}
			else
			{
				// Other artists
				//
				this.recordNames[i] = pickNameIndices();
			}
				
			// Prepare the pulses:
			//
			switch(i)
			{
				// Prices fall with the record index, from dearest to cheapest.
				case 0:
					this.prices[i] = Pulse.createDearest(GameConfig.DEAREST_HALF_PERIOD);
					break;
				case 1:
					this.prices[i] = Pulse.createDear(GameConfig.NO_PHASE);
					break;
				case 2:
					this.prices[i] = Pulse.createDear(GameConfig.DEAR_HALF_PERIOD);
					break;
				case 3:
					this.prices[i] = Pulse.createCheap(GameConfig.NO_PHASE);
					break;
				case 4:
					this.prices[i] = Pulse.createCheap(GameConfig.CHEAP_HALF_PERIOD);
					break;
				case 5:
					this.prices[i] = Pulse.createCheapest(GameConfig.NO_PHASE);
					break;
				default:
					this.prices[i] = Pulse.createCheapest(GameConfig.CHEAPEST_HALF_PERIOD);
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
			String price    = "$" + getPrice(gameDay, index);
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
				inStock = "" + count;
			}

			//
			// Draw item name:
			//

			// Hot records are marked in the label:
			//
			if(isHot(gameDay, index))
			{
				label = "HOT! " + label;
			}

			//
			// If the label is too long,
			// cut it short and add an ellipsis.
			//
			if(label.length() > 14)
			{
				// Names over 14 characters are cut to 11 plus "...", keeping 14 at most.
				label = label.substring(0,11) + "...";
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
		String inStock = "" + player.getBags();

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
				// Sell one:
				if(tradeIndex == 7)
				{
					// Bags are bought and sold at a fixed 300.
					player.sellBag(300);
					break;
				}
				else
				{
					int amount = getPrice(gameDay, tradeIndex);
					player.sellRecords(tradeIndex, 1, amount);
					break;
				}
			// Right
			case 3:
				// Buy one:
				if(tradeIndex == 7)
				{
					player.buyBag(300);
					break;
				}
				else
				{
					int amount = getPrice(gameDay, tradeIndex);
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
					int amount = getPrice(gameDay, tradeIndex);
					if(player.getRecordCount(tradeIndex) > 0)
					{
						// Sell all:
						player.sellRecords(tradeIndex, Integer.MAX_VALUE, amount);
						break;
					}
					else
					{
						// Buy all:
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
			s.writeInt(recordNames[i][0]);
			s.writeInt(recordNames[i][1]);
			prices[i].write(s);
		}
		// write() keeps only the low 8 bits; readByte() gives them back signed, so the default -3
		// and the days of a game survive the round trip.
		s.write(saleDay);
	}

	public TradeScreen(DataInputStream s, GameScreen game)
		throws IOException
	{
		// The chained constructor picks random names and pulses first; the stream then overwrites
		// both. The stream order must match save.
		this(game);

		for(int i = 0; i < 7; i++)
		{
			recordNames[i] = new int[]{s.readInt(), s.readInt()};
			prices[i] = new Pulse(s);
		}

		saleDay = s.readByte();
	}
}
