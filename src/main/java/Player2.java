import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Player2 extends MenuBox implements ResponseCallback {
	private int tier;
	private int[] slotCounts;
	private int totalCount;
	
	private int money;
	private int coolPoints;
	private int[] equipped;
	private int chosenItem;
	
	private boolean active;
	private boolean changed;
	private boolean autoGrow;

	public static final int highThreshold = Fixed.toFixed(3);
	private static final int lowThreshold = Fixed.toFixed(1);
	private static final int midThreshold = Fixed.toFixed(2);
	
	public Player2(GameScreen base) {
		super(base);
		
		tier = 2;
		slotCounts = new int[7];
		totalCount = 0;
		
		money = 500;
		coolPoints = GameConfig.MIN_RATE;
		
		equipped = new int[] {
			GameConfig.ZERO_TABLE[0],
			GameConfig.ZERO_TABLE[1],
			GameConfig.ZERO_TABLE[2]
		};
		
		selectLabel = "";
		borderColor = 0x6f5507;
		setListener(this);
	}
	
	public final void tick() {
		if (autoGrow) {
			money += Draw.random(10000) + 1;
		}
	}
	
	public int getMoney() {
		return money;
	}
	
	public final int getCoolPoints() {
		return coolPoints;
	}
	
	public final int getCoolTier() {
		if (coolPoints < lowThreshold) {
			return 0;
		}
		
		if (coolPoints < midThreshold) {
			return 1;
		}
		
		return 2;
	}

	public final void addCoolPoints(int change) {
		if ((coolPoints <= highThreshold) && coolPoints + change > highThreshold) {
			JDMidlet.getEngine().play((byte) 9, 10);
		}

		coolPoints += change;

		if (coolPoints < 0) {
			coolPoints = 0;
		}
	}
	
	public final void addMoney(int change) {
		money += change;
	}
	
	public final void addToSlot(int slot, int change) {
		slotCounts[slot] += change;
		totalCount += change;
	}
	
	public final void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final int getChosenItem() {
		return chosenItem;
	}
	
	public final boolean hasChanged() {
		return changed;
	}
	
	public final boolean isAutoGrow() {
		return autoGrow;
	}
	
	public final void setAutoGrow(boolean autoGrow) {
		this.autoGrow = autoGrow;
	}
	
	public final int getSlotCount(int mulid) {
		return slotCounts[mulid];
	}
	
	public final int getTotalCount() {
		return totalCount;
	}
	
	public final int getTier() {
		return tier;
	}
	
	public final void upgrade(int price) {
		if (tier >= 11) {
			return;
		}

		if (money < price) {
			return;
		}

		money -= price;
		tier++;
	}
	
	public final void downgrade(int price) {
		if (tier == 1) {
			return;
		}
		
		if (getFreeSpace() < 9) {
			return;
		}
		
		tier--;
		money += price;
	}
	
	public final void activate(int chosenItem, int price) {
		WhiteLabel whiteLabel = GameMenu.getGameEngine().getWhiteLabel();

		if (price <= money && !active) {
			money -= price;
			active = true;
			this.chosenItem = chosenItem;
			whiteLabel.setState(1);
		}
	}

	public final void deactivate(int amount) {
		if (active) {
			active = false;
			money += amount;
		}		
	}

	public final int getFreeSpace() {
		return getCapacity() - totalCount;
	}
	
	public final int getCapacity() {
		return tier * 9;
	}
	
	public final void fillSlot(int slot, int count, int price) {
		int maxCount = money / price;
		count = Math.min(Math.min(getFreeSpace(), maxCount), count);
		money -= count * price;
		slotCounts[slot] += count;
		totalCount += count;
	}
	
	public final void removeFromSlot(int slot, int count, int price) {
		count = Math.min(count, slotCounts[slot]);
		slotCounts[slot] -= count;
		totalCount -= count;
		money += count * price;
	}
	
	public final int getEquipped(int index) {
		return equipped[index];
	}
	
	public final boolean tryBuy(int index, int level, int price) {
		if (price > money) {
			return false;
		}
		
		money -= price;
		
		equip(index, level);
		
		return true;
	}
	
	public final void equip(int index, int level) {
		int delta = GameConfig.ODDS_TABLE[level] - GameConfig.ODDS_TABLE[equipped[index]];
		equipped[index] = level;
		coolPoints += delta;
	}
		
	public final void paintInside(Graphics g) {
		g.translate(0, 10);
		ClothingShop.drawItemImage(0, equipped[0], true, g);
		
		g.translate(0, 28);
		ClothingShop.drawItemImage(1, equipped[1], true, g);
		
		g.translate(0, 28);
		ClothingShop.drawItemImage(2, equipped[2], true, g);
		
		g.translate(0, -66);
		
		String title;
		String[] hint;
		switch (getCoolTier()) {
		case 0:
			title = "LOW COOL";
			hint = EventText.averageDawtaText;
			break;
			
		case 1:
			title = "MEDIUM COOL";
			hint = EventText.prettyCoolText;
			break;

		default:
			title = "HIGH COOL";
			hint = EventText.coolGalText;
			break;
		}
				
		Draw.drawCentered(title, 80, 10, g);
		Draw.drawLines(hint, 40, 25, g);
	}

	public final void onResponse(int keyCode, Menu child) {
		int key = FullScreenBase.toKeyAction(keyCode);
		
		// key action 5 opens the actions menu
		if (key == 5) {
			GameMenu.handleSimpleWindow(GameMenu.getGameEngine().getActions());
		}
	}
	
	public void saveState(DataOutputStream out) throws IOException {
		out.write(tier);
		out.write(chosenItem);
		out.write(equipped[0]);
		out.write(equipped[1]);
		out.write(equipped[2]);
		
		for (int i = 0; i < slotCounts.length; i++) {
			out.write(slotCounts[i]);
		}

		out.writeBoolean(active);
		out.writeBoolean(changed);
		out.writeBoolean(autoGrow);

		out.writeInt(money);
		out.writeInt(coolPoints);
	}
	
	public Player2(DataInputStream in, GameScreen base) throws IOException {
		this(base);
		
		tier = in.read();
		chosenItem = in.read();
		equipped[0] = in.read();
		equipped[1] = in.read();
		equipped[2] = in.read();
		
		for (int i = 0; i < slotCounts.length; i++) {
			addToSlot(i, in.read());
		}
		
		active = in.readBoolean();
		changed = in.readBoolean();
		autoGrow = in.readBoolean();
		
		money = in.readInt();
		coolPoints = in.readInt();
	}
	
}
