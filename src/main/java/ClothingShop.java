import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClothingShop extends MenuBox implements ResponseCallback {
	private int[] itemIds;
	private int discountSlot;
	private int cursor;
	private int lastCursor;
	
	private static final String[] levelNames = {
		"BABYLON", "SATTA", "IRIE", "ITAL", "VITAL", "OVERSTANDING"
	};
	
	private static final String[] slotNames = {
		"HEADGEAR", "SHIRT", "PANTS"
	};
	
	private static Image lowImage1;
	private static Image lowImage2;
	private static Image highImage1;
	private static Image highImage2;
	
	public ClothingShop(GameScreen base) {
		super(base);

		setListener(this);
		selectLabel = "BUY";
		
		cursor = 0;
		itemIds = new int[] {
			GameConfig.START_CLOTHES[0],
			GameConfig.START_CLOTHES[1],
			GameConfig.START_CLOTHES[2]
		};
		
		discountSlot = -1;
	}
	
	public final void setCursor(int cursor) {
		this.cursor = cursor;
		
		if (!isSoldOut()) {
			while (itemIds[this.cursor] == -1) {
				this.cursor++;
				if (this.cursor == itemIds.length) {
					this.cursor = 0;
				}
			}
		}
	}
	
	public final void setDiscountSlot(int discountSlot) {
		this.discountSlot = discountSlot;
	}
	
	private int getPrice(int slot, int level) {
		int price = GameConfig.CLOTHES_PRICES[level];
		
		if (discountSlot == slot) {
			price /= 2;
		}
		
		return price;
	}

	public final void rollItems() {
		selectedIndex = 0;
		
		lowImage1 = null;
		lowImage2 = null;
		highImage1 = null;
		highImage2 = null;
		
		boolean isSixCool = GameMenu.getGameEngine().getCity().getLocation() == 5;
		
		if (isSixCool) {
			int lowestCool = indexOfHighestCool();
			
			switch (lowestCool) {
			case 0:
				itemIds[0] = randomOtherLevel(0);
				itemIds[1] = bumpedLevel(1);
				itemIds[2] = bumpedLevel(2);
				break;
			case 1:
				itemIds[0] = bumpedLevel(0);
				itemIds[1] = randomOtherLevel(1);
				itemIds[2] = bumpedLevel(2);
				break;
			default:
				itemIds[0] = bumpedLevel(0);
				itemIds[1] = bumpedLevel(1);
				itemIds[2] = randomOtherLevel(2);
				break;
			}
		} else {
			int lowestCool = indexOfLowestCool();
			
			switch (lowestCool) {
			case 0:
				itemIds[0] = bumpedLevel(0);
				itemIds[1] = randomOtherLevel(1);
				itemIds[2] = randomOtherLevel(2);
				break;
			case 1:
				itemIds[0] = randomOtherLevel(0);
				itemIds[1] = bumpedLevel(1);
				itemIds[2] = randomOtherLevel(2);
				break;
			default:
				itemIds[0] = randomOtherLevel(0);
				itemIds[1] = randomOtherLevel(1);
				itemIds[2] = bumpedLevel(2);
				break;
			}
		}
	}
	
	private final int indexOfLowestCool() {
		int lowestCool = 4711;
		int lowestIndex = Integer.MAX_VALUE;
		
		for (int i = 0; i < 3; i++) {
			int current = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			if (current < lowestIndex) {
				lowestIndex = current;
				lowestCool = i;
			}
		}
		
		return lowestCool;
	}
	
	private final int indexOfHighestCool() {
		int highestCool = 4711;
		int highestIndex = Integer.MIN_VALUE;
		
		for (int i = 0; i < 3; i++) {
			int current = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			if (current > highestIndex) {
				highestIndex = current;
				highestCool = i;
			}
		}
		
		return highestCool;
	}
	
	private final int bumpedLevel(int index) {
		return Math.min(GameMenu.getGameEngine().getPlayer().getEquipped(index) + 1, 5);
	}

	private final int randomOtherLevel(int index) {
		int result;
		
		int equipped = GameMenu.getGameEngine().getPlayer().getEquipped(index);
		
		do {
			result = Draw.random(6);
		} while (result == equipped);
		
		return result;
	}

	public final boolean isFocusable() {
		int slotId = itemIds[cursor];
		if (slotId == -1) {
			return false;
		}
		
		return GameConfig.CLOTHES_PRICES[slotId] <= GameMenu.getGameEngine().getPlayer().getMoney();
	}
	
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
			int slotId = itemIds[i];
			int orginal = GameMenu.getGameEngine().getPlayer().getEquipped(i);
			
			g.translate(0, dy);
			
			if (slotId == -1) {
				drawItemImage(i, orginal, false, g);
				Draw.drawText("SOLD", 55, 8, g);
			} else {
				drawItemImage(i, slotId, false, g);

				String cool = "";
				if (orginal > slotId) {
					cool = "-COOL";
				}

				if (orginal < slotId) {
					cool = "+COOL";
				}

				if (cursor == i) {
					Draw.drawSelectedText("$" + getPrice(day, slotId), 55, 0, g);
					Draw.drawSelectedText(levelNames[slotId], 55, 8, g);
					Draw.drawSelectedText(cool, 55, 16, g);
				} else {
					Draw.drawText("$" + getPrice(day, slotId), 55, 0, g);
					Draw.drawText(levelNames[slotId], 55, 8, g);
					Draw.drawText(cool, 55, 16, g);
				}
			}
			
			g.translate(0, -dy);
		}
	}
	
	private final void drawSlot(int i, Graphics g) {
		g.setColor(borderColor);
		
		int day = GameMenu.getGameEngine().getDay();
		int dy = 16 + i * 28;
		int slotId = itemIds[i];
		int orginal = GameMenu.getGameEngine().getPlayer().getEquipped(i);
		String cool = "";
		
		g.fillRect(55, dy, 60, 24);

		if (slotId == -1) {
			Draw.drawText("SOLD", 55, dy + 8, g);
		} else {
			if (orginal > slotId) {
				cool = "-COOL";
			}

			if (orginal < slotId) {
				cool = "+COOL";
			}

			if (cursor == i) {
				Draw.drawSelectedText("$" + getPrice(day, slotId), 55, dy, g);
				Draw.drawSelectedText(levelNames[slotId], 55, dy + 8, g);
				Draw.drawSelectedText(cool, 55, dy + 16, g);
			} else {
				Draw.drawText("$" + getPrice(day, slotId), 55, dy, g);
				Draw.drawText(levelNames[slotId], 55, dy + 8, g);
				Draw.drawText(cool, 55, dy + 16, g);
			}
		}
	}
	
	public final static void drawItemImage(int pos, int item, boolean previous, Graphics g) {
		Image image;
		if (previous) {
			if (item < 3) {
				if (highImage1 == null) {
					highImage1 = Draw.loadImage("/cp1.png");
				}
				image = highImage1;
			} else {
				if (highImage2 == null) {
					highImage2 = Draw.loadImage("/cp2.png");
				}
				image = highImage2;
			}
		} else {
			if (item < 3) {
				if (lowImage1 == null) {
					lowImage1 = Draw.loadImage("/cl1.png");
				}
				image = lowImage1;
			} else {
				if (lowImage2 == null) {
					lowImage2 = Draw.loadImage("/cl2.png");
				}
				image = lowImage2;
			}
		}
		
		int dy = -pos * 28;
		int dx = -item * 40;
		if (item >= 3) {
			dx += 120;
		}
		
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
		lastCursor = cursor;
		
		// key action 0 moves the cursor up, 1 moves it down
		if (key == 0 && !isSoldOut()) {
			do {
				cursor--;
				if (cursor < 0) {
					cursor = itemIds.length - 1;
				}
			} while (itemIds[cursor] == -1);
		}
		
		if (key == 1 && !isSoldOut()) {
			do {
				cursor++;
				if (cursor == itemIds.length) {
					cursor = 0;
				}
			} while (itemIds[cursor] == -1);
		}
		
		// key action 4 buys the selected item
		if (key == 4) {
			if (isSoldOut()) {
				return;
			}

			int day = GameMenu.getGameEngine().getDay();
			
			boolean bought = player.buyClothes(cursor, itemIds[cursor], 
					getPrice(day, itemIds[cursor]));
			
			if (bought) {
				itemIds[cursor] = -1;
				JDMidlet.getEngine().play((byte) 12, 0);
			}
			
			if (bought && !isSoldOut()) {
				do {
					cursor++;
					if (cursor == itemIds.length) {
						cursor = 0;
					}
				} while (itemIds[cursor] == -1);
			}
		}
		
		// key action 5 opens the actions menu
		if (key == 5) {
			GameMenu.showActions(engine.getActions());
		}
	}
	
	private final boolean isSoldOut() {
		return itemIds[0] == -1 && itemIds[1] == -1 && itemIds[2] == -1;
	}
		
	public final void saveState(DataOutputStream out) throws IOException {
		out.writeInt(itemIds[0]);
		out.writeInt(itemIds[1]);
		out.writeInt(itemIds[2]);
		out.writeInt(discountSlot);
	}
	
	public ClothingShop(DataInputStream in, GameScreen base) throws IOException {
		this(base);
		
		itemIds[0] = (byte) in.readInt();
		itemIds[1] = (byte) in.readInt();
		itemIds[2] = (byte) in.readInt();
		discountSlot = (byte) in.readInt();
		
		setCursor(0);
	}

}
