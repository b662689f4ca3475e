/*
 * Sells one clothing item per slot, for three slots. The offer for each slot is rolled from the
 * player's equipped levels and drawn with its price and cool change, and a key press buys it
 * through Player2.buyClothes. offeredLevels holds a level from 0 to 5 per slot, or -1 once that
 * slot is sold, and the cursor-moving loops skip -1 slots with wraparound unless every slot is
 * sold. onResponse sets lastCursor so that a repaint when not dirty can redraw just the old and
 * new cursor slots. saveState writes four ints that the stream constructor reads back in the same
 * order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClothingShop extends MenuBox implements ResponseCallback {
	/**
	 * One level per slot, used to index CLOTHES_PRICES and levelNames, or -1 after that slot's
	 * item is bought.
	 */
	private int[] offeredLevels;
	/**
	 * Day on which getPrice halves every price; it starts at -1.
	 */
	private int bargainDay;
	private int cursor;
	/**
	 * Cursor before the latest key press, kept so the old highlight can be repainted.
	 */
	private int lastCursor;
	
	/**
	 * Indexed by offered level; bumpedLevel caps levels at 5, the last index here.
	 */
	private static final String[] levelNames = {
		"BABYLON", "SATTA", "IRIE", "ITAL", "VITAL", "OVERSTANDING"
	};
	
	private static final String[] slotNames = {
		"HEADGEAR", "SHIRT", "PANTS"
	};
	
	/**
	 * Sprite sheets are loaded lazily by drawItemImage and cleared by rollItems; they are static,
	 * so Player2's paint shares them.
	 */
	private static Image shopImage1;
	private static Image shopImage2;
	private static Image wornImage1;
	private static Image wornImage2;
	
	public ClothingShop(GameScreen base) {
		super(base);

		setListener(this);
		selectLabel = "BUY";
		
		cursor = 0;
		offeredLevels = new int[] {
			GameConfig.START_CLOTHES[0],
			GameConfig.START_CLOTHES[1],
			GameConfig.START_CLOTHES[2]
		};
		
		bargainDay = -1;
	}
	
	/**
	 * Moves forward from the given slot to the next unsold one, wrapping to 0. For example, 1 with
	 * levels {3,-1,-1} goes to 2, then wraps to 0. When all slots are sold it keeps the given
	 * value, which stops the loop from spinning forever.
	 */
	public final void setCursor(int cursor) {
		this.cursor = cursor;
		
		if (!isSoldOut()) {
			while (offeredLevels[this.cursor] == -1) {
				this.cursor++;
				if (this.cursor == offeredLevels.length) {
					this.cursor = 0;
				}
			}
		}
	}
	
	public final void setBargainDay(int bargainDay) {
		this.bargainDay = bargainDay;
	}
	
	/**
	 * Integer halving on the bargain day, so a list price of 75 becomes 37.
	 */
	private int getPrice(int day, int level) {
		int price = GameConfig.CLOTHES_PRICES[level];
		
		if (bargainDay == day) {
			price /= 2;
		}
		
		return price;
	}

	/**
	 * Re-rolls all three offers. At city location 5, the slot with the highest equipped level gets
	 * a random different level and the other two get one level up. Elsewhere, the lowest slot gets
	 * one level up and the other two get random different levels. Nulling the images makes the
	 * next paint reload them.
	 */
	public final void rollItems() {
		selectedIndex = 0;
		
		shopImage1 = null;
		shopImage2 = null;
		wornImage1 = null;
		wornImage2 = null;
		
		boolean isUptown = GameMenu.getGameEngine().getCity().getLocation() == 5;
		
		if (isUptown) {
			int slot = indexOfHighestCool();
			
			// Slot 2 falls to default; the helpers only return 0, 1 or 2 here.
			switch (slot) {
			case 0:
				offeredLevels[0] = randomOtherLevel(0);
				offeredLevels[1] = bumpedLevel(1);
				offeredLevels[2] = bumpedLevel(2);
				break;
			case 1:
				offeredLevels[0] = bumpedLevel(0);
				offeredLevels[1] = randomOtherLevel(1);
				offeredLevels[2] = bumpedLevel(2);
				break;
			default:
				offeredLevels[0] = bumpedLevel(0);
				offeredLevels[1] = bumpedLevel(1);
				offeredLevels[2] = randomOtherLevel(2);
				break;
			}
		} else {
			int slot = indexOfLowestCool();
			
			switch (slot) {
			case 0:
				offeredLevels[0] = bumpedLevel(0);
				offeredLevels[1] = randomOtherLevel(1);
				offeredLevels[2] = randomOtherLevel(2);
				break;
			case 1:
				offeredLevels[0] = randomOtherLevel(0);
				offeredLevels[1] = bumpedLevel(1);
				offeredLevels[2] = randomOtherLevel(2);
				break;
			default:
				offeredLevels[0] = randomOtherLevel(0);
				offeredLevels[1] = randomOtherLevel(1);
				offeredLevels[2] = bumpedLevel(2);
				break;
			}
		}
	}
	
	private final int indexOfLowestCool() {
		// 4711 is replaced on the first pass because any equipped level below Integer.MAX_VALUE
		// wins. Strict < keeps the first slot on ties, so levels {2,1,1} give slot 1.
		int lowestSlot = 4711;
		int lowestLevel = Integer.MAX_VALUE;
		
		for (int i = 0; i < 3; i++) {
			int current = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			if (current < lowestLevel) {
				lowestLevel = current;
				lowestSlot = i;
			}
		}
		
		return lowestSlot;
	}
	
	private final int indexOfHighestCool() {
		// Strict > keeps the first of tied slots, so levels {3,3,1} give slot 0.
		int highestSlot = 4711;
		int highestLevel = Integer.MIN_VALUE;
		
		for (int i = 0; i < 3; i++) {
			int current = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			if (current > highestLevel) {
				highestLevel = current;
				highestSlot = i;
			}
		}
		
		return highestSlot;
	}
	
	/**
	 * One level above the worn one, capped at 5: worn 2 gives 3, worn 5 stays 5.
	 */
	private final int bumpedLevel(int index) {
		return Math.min(GameMenu.getGameEngine().getPlayer().getEquipped(index) + 1, 5);
	}

	/**
	 * Draws again until the result differs from the worn level, so the offer never repeats what is
	 * worn.
	 */
	private final int randomOtherLevel(int index) {
		int result;
		
		int equipped = GameMenu.getGameEngine().getPlayer().getEquipped(index);
		
		do {
			result = Draw.random(6);
		} while (result == equipped);
		
		return result;
	}

	/**
	 * False on a sold slot; otherwise true only if money covers the level's list price.
	 */
	public final boolean isFocusable() {
		int level = offeredLevels[cursor];
		if (level == -1) {
			return false;
		}
		
		return GameConfig.CLOTHES_PRICES[level] <= GameMenu.getGameEngine().getPlayer().getMoney();
	}
	
	/**
	 * When not dirty, only the current and previous cursor slots are redrawn. Each slot sits at y
	 * = 16 + i * 28, so slot 2 is at 72.
	 */
	public final void paintInside(Graphics g) {
		if (!dirty) {
			drawSlot(cursor, g);
			drawSlot(lastCursor, g);
			return;
		}
		
		int day = GameMenu.getGameEngine().getDay();
		drawTitle(g);
		
		for (int i = 0; i < 3; i++) {
			int dy = 16 + i * 28;
			int level = offeredLevels[i];
			int worn = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			
			// Shifts the origin so drawItemImage draws at local 0,0; the matching -dy below
			// restores it for the next slot.
			g.translate(0, dy);
			
			if (level == -1) {
				// A sold slot shows the item the player now wears in that slot.
				drawItemImage(i, worn, false, g);
				Draw.drawText("SOLD", 55, 8, g);
			} else {
				drawItemImage(i, level, false, g);

				// Stays empty when the offered level equals the worn level.
				String cool = "";
				if (worn > level) {
					cool = "-COOL";
				}

				if (worn < level) {
					cool = "+COOL";
				}

				if (cursor == i) {
					Draw.drawSelectedText("$" + getPrice(day, level), 55, 0, g);
					Draw.drawSelectedText(levelNames[level], 55, 8, g);
					Draw.drawSelectedText(cool, 55, 16, g);
				} else {
					Draw.drawText("$" + getPrice(day, level), 55, 0, g);
					Draw.drawText(levelNames[level], 55, 8, g);
					Draw.drawText(cool, 55, 16, g);
				}
			}
			
			g.translate(0, -dy);
		}
	}
	
	/**
	 * Fills the 60x24 text area with the border color to erase the old text, then redraws only the
	 * text; the item image is left as drawn.
	 */
	private final void drawSlot(int i, Graphics g) {
		g.setColor(borderColor);
		
		int day = GameMenu.getGameEngine().getDay();
		int dy = 16 + i * 28;
		int level = offeredLevels[i];
		int worn = GameMenu.getGameEngine().getPlayer().getEquipped(i);
		String cool = "";
		
		g.fillRect(55, dy, 60, 24);

		if (level == -1) {
			Draw.drawText("SOLD", 55, dy + 8, g);
		} else {
			if (worn > level) {
				cool = "-COOL";
			}

			if (worn < level) {
				cool = "+COOL";
			}

			if (cursor == i) {
				Draw.drawSelectedText("$" + getPrice(day, level), 55, dy, g);
				Draw.drawSelectedText(levelNames[level], 55, dy + 8, g);
				Draw.drawSelectedText(cool, 55, dy + 16, g);
			} else {
				Draw.drawText("$" + getPrice(day, level), 55, dy, g);
				Draw.drawText(levelNames[level], 55, dy + 8, g);
				Draw.drawText(cool, 55, dy + 16, g);
			}
		}
	}
	
	/**
	 * Each sheet holds 40x28 cells, with a column per level and a row per slot; levels 0 to 2 use
	 * the first sheet and 3 to 5 the second. Level 4 in slot 1 gives dx = -160 + 120 = -40 and dy
	 * = -28, showing column 1, row 1 of the second sheet.
	 */
	public final static void drawItemImage(int slot, int level, boolean worn, Graphics g) {
		Image image;
		if (worn) {
			if (level < 3) {
				if (wornImage1 == null) {
					wornImage1 = Draw.loadImage("/cp1.png");
				}
				image = wornImage1;
			} else {
				if (wornImage2 == null) {
					wornImage2 = Draw.loadImage("/cp2.png");
				}
				image = wornImage2;
			}
		} else {
			if (level < 3) {
				if (shopImage1 == null) {
					shopImage1 = Draw.loadImage("/cl1.png");
				}
				image = shopImage1;
			} else {
				if (shopImage2 == null) {
					shopImage2 = Draw.loadImage("/cl2.png");
				}
				image = shopImage2;
			}
		}
		
		int dy = -slot * 28;
		int dx = -level * 40;
		if (level >= 3) {
			dx += 120;
		}
		
		// The caller's clip is saved so it can be restored after clipping to one 40x28 cell.
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		
		g.setClip(0, 0, 40, 28);
		g.drawImage(image, dx, dy, Graphics.LEFT | Graphics.TOP);
		g.setClip(cx, cy, cw, ch);
	}

	public final void onResponse(int keyCode, Menu child) {
		GameEngine engine = GameMenu.getGameEngine();
		Player2 player = engine.getPlayer();
		
		int key = FullScreenBase.toKeyAction(keyCode);
		// Recorded before any move so the next partial paint can clear the old highlight.
		lastCursor = cursor;
		
		// key action 0 moves the cursor up, 1 moves it down
		if (key == 0 && !isSoldOut()) {
			do {
				cursor--;
				if (cursor < 0) {
					cursor = offeredLevels.length - 1;
				}
			} while (offeredLevels[cursor] == -1);
		}
		
		if (key == 1 && !isSoldOut()) {
			do {
				cursor++;
				if (cursor == offeredLevels.length) {
					cursor = 0;
				}
			} while (offeredLevels[cursor] == -1);
		}
		
		// key action 4 buys the selected item
		if (key == 4) {
			if (isSoldOut()) {
				return;
			}

			int day = GameMenu.getGameEngine().getDay();
			
			// Charges the day's price, halved on the bargain day.
			boolean bought = player.buyClothes(cursor, offeredLevels[cursor], 
					getPrice(day, offeredLevels[cursor]));
			
			if (bought) {
				// Marks the slot sold so the cursor loops and the paint code skip it.
				offeredLevels[cursor] = -1;
				JDMidlet.getEngine().play((byte) 12, 0);
			}
			
			// After a purchase the cursor moves on to the next unsold slot; when everything is
			// sold it stays put.
			if (bought && !isSoldOut()) {
				do {
					cursor++;
					if (cursor == offeredLevels.length) {
						cursor = 0;
					}
				} while (offeredLevels[cursor] == -1);
			}
		}
		
		// key action 5 opens the actions menu
		if (key == 5) {
			GameMenu.showActions(engine.getActions());
		}
	}
	
	private final boolean isSoldOut() {
		return offeredLevels[0] == -1 && offeredLevels[1] == -1 && offeredLevels[2] == -1;
	}
		
	/**
	 * Order must match the stream constructor: three offered levels, then bargainDay. The cursor
	 * is not saved.
	 */
	public final void saveState(DataOutputStream out) throws IOException {
		out.writeInt(offeredLevels[0]);
		out.writeInt(offeredLevels[1]);
		out.writeInt(offeredLevels[2]);
		out.writeInt(bargainDay);
	}
	
	public ClothingShop(DataInputStream in, GameScreen base) throws IOException {
		this(base);
		
		offeredLevels[0] = in.readInt();
		offeredLevels[1] = in.readInt();
		offeredLevels[2] = in.readInt();
		bargainDay = in.readInt();
		
		// Puts the cursor on an unsold slot, since slot 0 may have been read back as -1.
		setCursor(0);
	}

}
