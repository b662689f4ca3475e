/*
 * Keeps the player's money, records carried in bags of 9, cool points, equipped clothing levels
 * and flags for a white label, a dub plate and a business. Each buy and sell method either refuses
 * the request or clamps the count to what money, space or stock allows. Cool points change through
 * equip, by the CLOTHES_COOL difference, and through addCoolPoints, which floors at 0. getCoolTier
 * buckets them for the screen, which draws the worn items with ClothingShop.drawItemImage. State
 * is saved as bytes for small fields and ints for money and cool.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Player2 extends MenuBox implements ResponseCallback {
	private int bags;
	/**
	 * Counts for seven records; every method that changes a count also updates totalRecords,
	 * keeping it equal to their sum.
	 */
	private int[] recordCounts;
	private int totalRecords;
	
	private int money;
	private int coolPoints;
	private int[] equipped;
	private int whiteLabelOutcome;
	
	private boolean holdsWhiteLabel;
	private boolean holdsDubPlate;
	private boolean business;

	/**
	 * Cool thresholds are in Fixed units: below 1 is tier 0, below 2 is tier 1, otherwise tier 2.
	 */
	public static final int fullCool = Fixed.toFixed(3);
	private static final int mediumCool = Fixed.toFixed(1);
	private static final int highCool = Fixed.toFixed(2);
	
	public Player2(GameScreen base) {
		super(base);
		
		bags = 2;
		recordCounts = new int[7];
		totalRecords = 0;
		
		money = 500;
		coolPoints = GameConfig.START_COOL;
		
		equipped = new int[] {
			GameConfig.START_CLOTHES[0],
			GameConfig.START_CLOTHES[1],
			GameConfig.START_CLOTHES[2]
		};
		
		selectLabel = "";
		borderColor = 0x6f5507;
		setListener(this);
	}
	
	/**
	 * While the business flag is set, each call adds Draw.random(10000) plus one to money.
	 */
	public final void tick() {
		if (business) {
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
		if (coolPoints < mediumCool) {
			return 0;
		}
		
		if (coolPoints < highCool) {
			return 1;
		}
		
		return 2;
	}

	public final void addCoolPoints(int change) {
		// The sound plays only when the change carries cool from at or below fullCool to above it.
		if ((coolPoints <= fullCool) && coolPoints + change > fullCool) {
			JDMidlet.getEngine().play((byte) 9, 10);
		}

		coolPoints += change;

		// Floored at 0; there is no upper limit.
		if (coolPoints < 0) {
			coolPoints = 0;
		}
	}
	
	public final void addMoney(int change) {
		money += change;
	}
	
	public final void addRecords(int record, int change) {
		recordCounts[record] += change;
		totalRecords += change;
	}
	
	public final void setDubPlate(boolean dubPlate) {
		this.holdsDubPlate = dubPlate;
	}
	
	public final boolean hasWhiteLabel() {
		return holdsWhiteLabel;
	}
	
	public final int getWhiteLabelOutcome() {
		return whiteLabelOutcome;
	}
	
	public final boolean hasDubPlate() {
		return holdsDubPlate;
	}
	
	public final boolean hasBusiness() {
		return business;
	}
	
	public final void setBusiness(boolean business) {
		this.business = business;
	}
	
	public final int getRecordCount(int record) {
		return recordCounts[record];
	}
	
	public final int getTotalRecords() {
		return totalRecords;
	}
	
	public final int getBags() {
		return bags;
	}
	
	public final void buyBag(int price) {
		// At most 11 bags, which is 99 records of capacity.
		if (bags >= 11) {
			return;
		}

		if (money < price) {
			return;
		}

		money -= price;
		bags++;
	}
	
	public final void sellBag(int price) {
		// Keeps at least one bag, and needs 9 free spaces so the lost capacity never drops below
		// totalRecords.
		if (bags == 1) {
			return;
		}
		
		if (getFreeSpace() < 9) {
			return;
		}
		
		bags--;
		money += price;
	}
	
	public final void buyWhiteLabel(int whiteLabelOutcome, int price) {
		WhiteLabel label = GameMenu.getGameEngine().getWhiteLabel();

		// Refused while a white label is already held.
		if (price <= money && !holdsWhiteLabel) {
			money -= price;
			holdsWhiteLabel = true;
			this.whiteLabelOutcome = whiteLabelOutcome;
			label.setState(1);
		}
	}

	public final void playWhiteLabel(int amount) {
		if (holdsWhiteLabel) {
			holdsWhiteLabel = false;
			money += amount;
		}		
	}

	public final int getFreeSpace() {
		return getCapacity() - totalRecords;
	}
	
	public final int getCapacity() {
		return bags * 9;
	}
	
	/**
	 * Clamps count to free space and affordability. With money 100, price 30, 5 free spaces and 10
	 * asked, maxCount is 3, so 3 are bought and money becomes 10.
	 */
	public final void buyRecords(int record, int count, int price) {
		int maxCount = money / price;
		count = Math.min(Math.min(getFreeSpace(), maxCount), count);
		money -= count * price;
		recordCounts[record] += count;
		totalRecords += count;
	}
	
	public final void sellRecords(int record, int count, int price) {
		// Cannot sell more than is held.
		count = Math.min(count, recordCounts[record]);
		recordCounts[record] -= count;
		totalRecords -= count;
		money += count * price;
	}
	
	public final int getEquipped(int index) {
		return equipped[index];
	}
	
	public final boolean buyClothes(int index, int level, int price) {
		if (price > money) {
			return false;
		}
		
		money -= price;
		
		equip(index, level);
		
		return true;
	}
	
	public final void equip(int index, int level) {
		// The delta must be taken before equipped[index] is overwritten, or it would always be
		// zero.
		int delta = GameConfig.CLOTHES_COOL[level] - GameConfig.CLOTHES_COOL[equipped[index]];
		equipped[index] = level;
		coolPoints += delta;
	}
		
	public final void paintInside(Graphics g) {
		// Rows sit at y 10, 38 and 66; the final -66 undoes the 10 + 28 + 28 shift.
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
			GameMenu.showActions(GameMenu.getGameEngine().getActions());
		}
	}
	
	/**
	 * write() keeps only the low byte, so bags, outcome, levels and counts must stay within 0 to
	 * 255. The order must match the stream constructor.
	 */
	public void saveState(DataOutputStream out) throws IOException {
		out.write(bags);
		out.write(whiteLabelOutcome);
		out.write(equipped[0]);
		out.write(equipped[1]);
		out.write(equipped[2]);
		
		for (int i = 0; i < recordCounts.length; i++) {
			out.write(recordCounts[i]);
		}

		out.writeBoolean(holdsWhiteLabel);
		out.writeBoolean(holdsDubPlate);
		out.writeBoolean(business);

		out.writeInt(money);
		out.writeInt(coolPoints);
	}
	
	public Player2(DataInputStream in, GameScreen base) throws IOException {
		this(base);
		
		bags = in.read();
		whiteLabelOutcome = in.read();
		equipped[0] = in.read();
		equipped[1] = in.read();
		equipped[2] = in.read();
		
		for (int i = 0; i < recordCounts.length; i++) {
			// Going through addRecords rebuilds totalRecords from the counts as they are read.
			addRecords(i, in.read());
		}
		
		holdsWhiteLabel = in.readBoolean();
		holdsDubPlate = in.readBoolean();
		business = in.readBoolean();
		
		money = in.readInt();
		coolPoints = in.readInt();
	}
	
}
