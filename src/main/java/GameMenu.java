/*
 * Runs a location's actions menu and the chain of dialog windows that branch from it: help,
 * playing a white label, the record studio, taking over the DJ stand and the end-of-time screen.
 * Every window built here gets this object as its listener, so onResponse receives every key press
 * and picks a handler by the window's mode byte. Each handler either builds the next window,
 * changes the player's money, cool points or records, or returns to this actions menu through
 * manager.setMenu(this). The mode numbers given in the create methods must match the cases in
 * onResponse, because an unmatched mode throws. canRecord is rolled in reset, cleared after a
 * recording, and is the only field that writeState and the stream constructor carry.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GameMenu extends MenuBox implements ResponseCallback {
	/**
	 * Titles of the help list; createHelpWindow shows them as items, and the chosen index later
	 * picks the title, icons and text of one topic.
	 */
	private static final String[] helpTopics = {
		"TRADING RECORDS", "HOT RECORDS",
		"BUYING CLOTHES", "WHITE LABELS", "DUB PLATES",
		"SOUND CLASH", "RUMOURS", "RECORD LABEL",
		"WORLD" };

	/**
	 * Icon pair passed to setIcon for each help topic, indexed in the same order as helpTopics;
	 * the two tables and helpTexts must stay the same length and order.
	 */
	private static final byte[][] helpIcons = {
		{ 0, 0 },
		{ 0, 0 },
		{ 4, 4 },
		{ 0, 1 },
		{ 0, 2 },
		{ 1, 1 },
		{ 3, 4 },
		{ 3, 3 },
		{ 3, 0 }
	};

	/**
	 * Help text per topic, parallel to helpTopics; createHelpTopicWindow indexes all three with
	 * the same selected topic.
	 */
	private static final String[][] helpTexts = {
		EventText.controlsHelpText, EventText.hotArtistText, EventText.clothesCoolText, EventText.whiteLabelInfoText,
		EventText.dubPlateInfoText, EventText.soundClashDefinitionText, EventText.rumoursText, EventText.labelManagerText, 
		EventText.movementHelpText
	};

	/**
	 * Icon shared by the play window and every result window.
	 */
	private static final byte[] playIcon = {
		0, 1
	};

	private static final byte[] studioIcon = {
		3, 3
	};

	/**
	 * Order matters: handleRecordWindow sends index 0 to the dub plate window (mode 12) and any
	 * other index to the white label window (mode 13).
	 */
	private static final String[] recordOptions = { 
		"\"VOICE DUB-PLATE!\"",
		"\"RECORD WHITE LABEL\""
	};

	/**
	 * Icon shared by the takeover window and the bashment window.
	 */
	private static final byte[] takeoverIcon = {
		0, 2
	};

	/**
	 * Lets the studio offer a recording; set in reset and cleared once a recording is made, so at
	 * most one recording per reset.
	 */
	private boolean canRecord;
	/**
	 * Last help topic chosen or left; createHelpWindow reselects it, so the help list reopens
	 * where the player was.
	 */
	private int helpTopic;

	/**
	 * Last constructed instance; each new GameMenu replaces it.
	 */
	private static GameMenu instance;

	public GameMenu(GameScreen manager) 	{
		super(manager);
		// Only the last constructed GameMenu is reachable through getGameEngine.
		instance = this;
		// Mode 0 marks this as the actions window, which onResponse sends to handleActionsWindow.
		setMode((byte) 0);
		setListener(this);
	}

	public final void reset() {
		// Rolled afresh on every reset: recording is allowed when Draw.random(100) comes out below
		// 80.
		canRecord = (Draw.random(100) < 80);
		selectedIndex = 0;
		helpTopic = 0;
	}

	// Fills the actions menu with the options of the current location
	public void markDirty() {
		LocationMenu location = manager.getGame().getCity();
		String[] items = location.getMenuItems();
		setTitle(location.getLocationName(location.getLocation()));
		setItems(items);
		// Disables the second-to-last item; with five items, index 3 is greyed out.
		setItemEnabled(items.length - 2, false);
		setBorderColor(2760733); 

		super.markDirty();
	}

	private final MenuBox createHelpWindow() {
		MenuBox menu = new MenuBox(manager);
		menu.setTitle("HELP TOPICS");
		menu.setIcon((byte) 4, (byte) 3);
		menu.setItems(helpTopics);
		// Mode 2 routes keys from this list to handleHelpWindow.
		menu.setMode((byte) 2);
		menu.setListener(this);
		menu.selectItem(helpTopic);
		return menu;
	}

	/**
	 * index comes from the help list, so it must lie within helpTopics; the same index selects
	 * icons and help text.
	 */
	private final MenuBox createHelpTopicWindow(int index) {
		byte[] icons = helpIcons[index];
		MenuBox menu = new MenuBox(manager);
		menu.setTitle(helpTopics[index]);
		menu.setIcon(icons[0], icons[1]);
		menu.setDescription(helpTexts[index]);
		// Mode 3 routes keys to handleHelpTopicWindow: DONE goes back to the actions menu, back
		// goes to the help list.
		menu.setMode((byte) 3);
		menu.setSelectLabel("DONE");
		menu.setListener(this);
		return menu;
	}

	private final MenuBox createPlayWindow() {
		MenuBox menu = new MenuBox(manager);
		Player2 player = manager.getGame().getPlayer();
		menu.setTitle("PLAY WHITE LABEL");
		menu.setIcon(playIcon[0], playIcon[1]);
		menu.setListener(this);

		// With a white label the window is mode 4 and offers only CONTINUE, because the back label
		// is cleared. Without one it is mode 5 and offers only back, which handlePlayWindow
		// handles.
		if (player.hasWhiteLabel()) {
			menu.setMode((byte) 4);
			menu.setDescription(EventText.djIntroductionText);
			menu.setSelectLabel("CONTINUE");
			menu.setBackLabel("");
		} else {
			menu.setMode((byte) 5);
			menu.setDescription(EventText.djRefusalText);
			menu.setSelectLabel("");
		}

		return menu;
	}

	private final MenuBox createResultWindow(int result) {
		MenuBox menu = new MenuBox(manager);
		menu.setIcon(playIcon[0], playIcon[1]);
		menu.setListener(this);
		menu.setSelectLabel("CONTINUE");
		menu.setBackLabel("");

		// Result 0 gives FAILURE (mode 6), 1 gives SUCCESS (mode 7), and any other value gives
		// BASHMENT (mode 8). The amounts shown in the text are literals that must match what
		// handlePaymentChoice pays: 2500 for mode 7 and 4500 for mode 8.
		switch (result) {
		case 0:
			menu.setTitle("FAILURE");
			menu.setDescription(EventText.embarrassmentText);
			menu.setMode((byte) 6);
			JDMidlet.getEngine().play((byte) 2, 0);
			break;
		case 1:
			menu.setTitle("SUCCESS");
			menu.setDescription(Draw.format(EventText.crowdReactionText, "2500"));
			menu.setMode((byte) 7);
			JDMidlet.getEngine().play((byte) 11, 0);
			break;
		default:
			menu.setTitle("BASHMENT");
			menu.setDescription(Draw.format(EventText.djBuysRecordText, "4500"));
			menu.setMode((byte) 8);
			JDMidlet.getEngine().play((byte) 0, 0);
			break;
		}

		return menu;
	}

	private final MenuBox createStudioWindow() {
		Player2 player = manager.getGame().getPlayer();
		MenuBox menu = new MenuBox(manager);
		menu.setListener(this);
		menu.setTitle("RECORD STUDIO");
		menu.setIcon(studioIcon[0], studioIcon[1]);

		// Below cool tier 2 the studio refuses (mode 9); mode 9 and mode 10 both offer only back.
		if (player.getCoolTier() != 2) {
			menu.setDescription(EventText.doorSlamText);
			menu.setMode((byte) 9);
			menu.setSelectLabel("");
			return menu;
		}

		// The choice window (mode 11) appears only when recording is still allowed and the player
		// holds neither a dub plate nor a white label.
		if (canRecord
				&& !player.hasDubPlate()
				&& !player.hasWhiteLabel()) {
			// Offer a choice between a dub plate and a white label
			menu.setDescription(EventText.studioMusiciansText);
			menu.setMode((byte) 11);
			menu.setItems(recordOptions);
			return menu;
		}

		menu.setDescription(EventText.assistantText);
		menu.setMode((byte) 10);
		menu.setSelectLabel("");

		return menu;
	}

	// Record a dub plate or record a white label
	private final MenuBox createRecordWindow(byte mode) {
		MenuBox menu = new MenuBox(manager);
		menu.setIcon(studioIcon[0], studioIcon[1]);
		menu.setListener(this);
		menu.setMode(mode);

	    // Mode 12 is the dub plate. Any other mode is treated as a white label, whose text names a
	    // random record taken from the trade screen.
	    if (mode == 12) {
	    	menu.setTitle("RECORD DUB PLATE");
	    	menu.setDescription(EventText.dubToastingText);
	    } else {
	    	TradeScreen trade = manager.getGame().getTrade();
	    	menu.setTitle("RECORD WHITE LABEL");
	    	menu.setDescription(Draw.format(EventText.whiteLabelDeliveryText, trade.getRecordName(trade.randomRecord())));
	    }

	    menu.setSelectLabel("CONTINUE");
	    menu.setBackLabel("");

	    return menu;
	}

	private final MenuBox createTakeoverWindow() {
		Player2 player = manager.getGame().getPlayer();
		MenuBox menu = new MenuBox(manager);
		menu.setTitle("TAKEOVER DJ STAND");
		menu.setIcon(takeoverIcon[0], takeoverIcon[1]);
		menu.setListener(this);

		// Holding a dub plate gives mode 14, where CONTINUE leads on to the bashment window.
		// Otherwise mode 15 allows only back.
		if (player.hasDubPlate()) {
			menu.setMode((byte) 14);
			menu.setDescription(EventText.djPushText);
			menu.setSelectLabel("CONTINUE");
			menu.setBackLabel("");
		} else {
			menu.setMode((byte) 15);
			menu.setDescription(EventText.djStandText);
			menu.setSelectLabel("");
		}

		return menu;
	}

	private final MenuBox createBashmentWindow() {
		MenuBox menu = new MenuBox(manager);
		menu.setTitle("BASHMENT");
		menu.setIcon(takeoverIcon[0], takeoverIcon[1]);
		menu.setListener(this);
		menu.setMode((byte) 16);
		// The 9000 shown must match addMoney(9000) in handleBashmentPayment.
		menu.setDescription(Draw.format(EventText.djReturnText, "9000"));
		menu.setSelectLabel("CONTINUE");
		menu.setBackLabel("");
		JDMidlet.getEngine().play((byte) 0, 0);
		return menu;
	}

	private final MenuBox createTimeUpWindow() {
		MenuBox menu = new MenuBox(manager);
		menu.setTitle("TIME IS UP!");
		menu.setListener(this);
		menu.setMode((byte) 17);
		// Cool tier 0 and tier 1 have their own text; every higher tier shares the last text.
		switch (manager.getGame().getPlayer().getCoolTier()) {
		case 0:
			menu.setDescription(EventText.jonkanooWaitText);
			break;
		case 1:
			menu.setDescription(EventText.jonkanooStageText);
			break;
		default:
			menu.setDescription(EventText.artistsArriveText);
			break;
		}
		menu.setSelectLabel("END_GAME");
		menu.setBackLabel("BACK");
		menu.setBorderColor(2760733);

		return menu;
	}

	// Key actions: 0 up, 1 down, 4 select, 5 back
	public final void onResponse(int keyCode, Menu source) {
		int action = FullScreenBase.toKeyAction(keyCode);

		// Up and down move the selection before dispatch, so a handler reading the selected index
		// sees the moved value. Windows without items receive the same calls.
		if (action == 0) source.selectPrevious();
		if (action == 1) source.selectNext();

		switch (source.getMode()) {
		case 0:
			handleActionsWindow(action, (MenuBox) source);
			break;

		case 2:
			handleHelpWindow(action, (MenuBox) source);
			break;

		case 3:
			handleHelpTopicWindow(action);
			break;

		case 4:
			handleResultWindow(action);
			break;

		case 5:
			handlePlayWindow(action);
			break;

		case 6:
		case 7:
		case 8:
			// Modes 6 to 8 share one handler, and the mode passed in picks the payout.
			handlePaymentChoice(action, source.getMode());
			break;

		case 9:
		case 10:
			handleStudioWindow(action);
			break;

		case 11:
			handleRecordWindow(action, (MenuBox)source);
			break;

		case 12:
		case 13:
			handleRecordChoice(action, source.getMode());
			break;

		case 14:
			handleBashmentWindow(action);
			break;

		case 15:
			handleTakeoverWindow(action);
			break;

		case 16:
			handleBashmentPayment(action);
			break;

		case 17:
			handleTimeUpWindow(action);
			break;

		default:
			throw new RuntimeException("ActionManager.KEYPRESSED(): unknown window type");
		}
	}

	private final void handleActionsWindow(int action, MenuBox menu) {
		GameEngine game = manager.getGame();

		// Labels are compared with ==, so a label only matches when getMenuItems returns these
		// same string constants. A label that matches none of them throws.
		if (action == 4) {
			JDMidlet.getEngine().play((byte) 7, 0);
			// Plays a sound before deciding which window or screen comes next.
			String label = menu.getSelectedItem();
			if (label == "BUY & SELL RECORDS"
				|| label == "TOP RANKING RECORDS") {
				TradeScreen trade = game.getTrade();
				manager.setMenu(trade);
			} else if (label == "BUY WHITE LABEL") {
				manager.setMenu(game.getWhiteLabel());
			} else if (label == "CLOTHES VENDOR"
				|| label == "RASTA TAILOR"
				|| label == "FASHION BOUTIQUE") {
				ClothingShop shop = game.getClothingShop();
				shop.setTitle(label);
				// Reuses the one shop screen for all three shops, so its title is changed and its
				// cursor put back at 0 each time.
				shop.setCursor(0);
				manager.setMenu(shop);
			} else if (label == "LISTEN TO GOSSIP"
				|| label == "CHECK RASTA TELEGRAPH") {
				manager.setMenu(game.getRumours()); // rumours
			} else if (label == "GIVE WHITE LABEL TO DJ") {
				manager.setMenu(createPlayWindow());
			} else if (label == "TAKEOVER DJ STAND") {
				manager.setMenu(createTakeoverWindow());
			} else if (label == "VISIT RECORD STUDIO") {
				manager.setMenu(createStudioWindow());
			} else if (label == "VIEW CHARACTER") {
				manager.setMenu(game.getPlayer());
			} else if (label == "VIEW HELP") {
				manager.setMenu(createHelpWindow());
			} else if (label == "GO SOMEWHERE ELSE") {
				// On the last day, leaving the location shows the time-up window instead of the
				// city.
				if (game.daysLeft() == 0) {
					manager.setMenu(createTimeUpWindow());
				} else {
					manager.setMenu(game.getCity());
				}
			} else {
				throw new RuntimeException("ActionManager.actionsWindowKEYPRESSED(): unknown action");
			}
		} else if (action == 5) {
			// Back on the actions menu clears the current menu.
			manager.setMenu(null);
		}
	}

	private final void handleHelpWindow(int action, MenuBox menu) {
		if (action == 4) {
			// Both select and back store the index, so reopening help reselects the last topic
			// either way.
			helpTopic = menu.getSelectedIndex();
			manager.setMenu(createHelpTopicWindow(helpTopic));
		}

		if (action == 5) {
			helpTopic = menu.getSelectedIndex();
			manager.setMenu(this);
		}
	}

	/**
	 * The game running on the screen of the last actions menu.
	 */
	public static GameEngine getGameEngine() {
		// instance stays null until the first GameMenu is constructed, so calling this earlier
		// throws NullPointerException.
		return instance.manager.getGame();
	}

	/**
	 * Shows the given actions menu again.
	 */
	public static void showActions(GameMenu menu) {
		menu.manager.setMenu(menu);
	}

	private final void handleHelpTopicWindow(int action) {
		if (action == 4) {
			manager.setMenu(this);
		}

		if (action == 5) {
			manager.setMenu(createHelpWindow());
		}
	}

	/**
	 * Mode 4 is the window of a held white label; CONTINUE shows the outcome chosen by the player's
	 * state.
	 */
	private final void handleResultWindow(int action) {
		Player2 player = manager.getGame().getPlayer();
		if (action == 4) {
			manager.setMenu(createResultWindow(player.getWhiteLabelOutcome()));
		}
	}

	private final void handlePlayWindow(int action) {
		// Mode 5 (no white label) reacts only to back.
		if (action == 5) {
			manager.setMenu(this);
		}
	}

    // Handle FAILURE / SUCCESS / BASHMENT dialogs
	private final void handlePaymentChoice(int action, int mode) {
		// Only select pays out; other keys leave the dialog open.
		if (action != 4) {
			return;
		}

		Player2 player = manager.getGame().getPlayer();
		switch (mode) {
		case 6:
			// Payout and cool bonus per outcome: failure pays 0, success 2500 and bashment 4500.
			player.playWhiteLabel(0);
			player.addCoolPoints(GameConfig.WHITE_LABEL_FAILURE_COOL);
			JDMidlet.getEngine().play((byte) 6, 0);
			break;
		case 7:
			player.playWhiteLabel(2500);
			player.addCoolPoints(GameConfig.WHITE_LABEL_SUCCESS_COOL);
			JDMidlet.getEngine().play((byte) 3, 0);
			break;
		default:
			player.playWhiteLabel(4500);
			player.addCoolPoints(GameConfig.WHITE_LABEL_BASHMENT_COOL);
			JDMidlet.getEngine().play((byte) 3, 0);
			break;
		}

		manager.setMenu(this);
	}

	private final void handleStudioWindow(int action) {
		if (action == 5) {
			manager.setMenu(this);
		}
	}

	private final void handleRecordWindow(int action, MenuBox menu) {
		// Back and select are checked separately; the selected index picks which recording window
		// opens.
		if (action == 5) manager.setMenu(this);
		if (action == 4) {
			if (menu.getSelectedIndex() == 0) {
				manager.setMenu(createRecordWindow((byte) 12));
			} else {
				manager.setMenu(createRecordWindow((byte) 13));
			}
		}
	}

	private final void handleRecordChoice(int action, int mode) {
		// Only CONTINUE records. The window has no back label, so every other key leaves it open.
		if (action != 4) {
			return;
		} 

		Player2 player = manager.getGame().getPlayer();
		if (mode == 12) {
			player.setDubPlate(true);
			player.addCoolPoints(GameConfig.DUB_PLATE_COOL);
		} else {
			// A white label is added through buyWhiteLabel with arguments 1 and 0, and no money is
			// taken here.
			player.buyWhiteLabel(1, 0);
			player.addCoolPoints(GameConfig.WHITE_LABEL_RECORDING_COOL);
		}

		// Clears the chance, so the studio won't offer another recording until the next reset.
		canRecord = false;
		JDMidlet.getEngine().play((byte) 12, 0);
		manager.setMenu(this);
	}

	private final void handleTakeoverWindow(int action) {
		if (action == 5) {
			manager.setMenu(this);
		}
	}

	private final void handleBashmentWindow(int action) {
		// Back is ignored here, because the window cleared its back label.
		if (action == 4) {
			manager.setMenu(createBashmentWindow());
		}
	}

	/**
	 * Uses up the dub plate, so another takeover needs a new dub plate.
	 */
	private final void handleBashmentPayment(int action) {
		Player2 player = manager.getGame().getPlayer();

		if (action == 4) {
			JDMidlet.getEngine().play((byte) 3, 0);
			// Uses up the dub plate, so another takeover needs a new one.
			player.setDubPlate(false);
			player.addMoney(9000);
			player.addCoolPoints(GameConfig.TAKEOVER_COOL);
			manager.setMenu(this);
		}
	}

	private final void handleTimeUpWindow(int action) {
		if (action == 4) {
			// The steps run in this order: close the menu, advance the day, block input for 1000
			// ms, then open menu 5 and play the title tune.
			manager.setMenu(null);
			manager.getGame().advanceDay();
			manager.disableInputFor(1000L);
			manager.openMenu(5, 0);
			JDMidlet.getEngine().playTitle();
		} else if (action == 5) {
			manager.setMenu(this);
		}
	}

	/**
	 * Only canRecord is saved; the constructor below reads it back in the same order.
	 */
	public final void writeState(DataOutputStream out) throws IOException {
		out.writeBoolean(canRecord);
	}

	public GameMenu(DataInputStream in, GameScreen manager)	throws IOException {
		// this(manager) runs first and sets the mode and listener; canRecord is then overwritten
		// from the stream, and reset is not called.
		this(manager);
		canRecord = in.readBoolean();
  	}
}
