/*
 * Drives the game's random story events, from showing the prompt through to changing game state.
 * createEvent checks an event's preconditions and refuses an immediate repeat, then builds a
 * MenuBox with title, icon, prompt text and options, and registers this object as its listener.
 * onResponse moves the selection, and on confirm handleAction either shows a result screen and
 * defers the effect, or applies the effect at once. Some values are chosen while text is built
 * (singingRecord, touristAmount, loanAmount, grabAmount) and are read later by applyEffect, so
 * text must be built before the effect runs. Two storylines, events 31 and 32, keep stage fields
 * that applyEffect advances, and save and the stream constructor persist part of that state.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EventManager implements ResponseCallback {

  /**
   * Indexed by event id. Slot 0 is never read because createEvent returns before lookup for event
   * 0. Each entry is an array so that Draw.pickRandom can choose among several titles.
   */
  private final static String[][] TITLES = {
          null, // Not used
          new String[]{"YOUR MISSION"}, // 1
          new String[]{"HURRY UP!"}, // 2
          new String[]{"CAUGHT LOITERING"}, // 3
          new String[]{"LOCAL LOTTERY"}, // 4
          new String[]{"KENNY THE CLERK"}, // 5
          new String[]{"NYAH MUGHE"}, // 6
          new String[]{"UNKNOWN ADMIRER"}, // 7
          new String[]{"FAN APPRECIATION"}, // 8
          new String[]{"FREAD THE DREAD"}, // 9
          new String[]{"FREAD THE DREAD"}, // 10
          new String[]{"MAGAZINE MODEL"}, // 11
          new String[]{"FLEA MARKET"}, // 12
          new String[]{"FREE CLOTHES"}, // 13
          new String[]{"CLOTHES BARGAIN"}, // 14
          new String[]{"NEW TREND"}, // 15
          new String[]{"ROBBERY"}, // 16
          new String[]{"PICKPOCKET"}, // 17
          new String[]{"DIS"}, // 18
          new String[]{"BAD PRESS"}, // 19
          new String[]{"FOREIGNER"}, // 20
          new String[]{"JOB OFFER"}, // 21
          new String[]{"SOUNDCLASH"}, // 22
          new String[]{"CRACKDOWN"}, // 23
          new String[]{"STORMING COPS"}, // 24
          new String[]{"RAT OUT"}, // 25
          new String[]{"BUSINESS"}, // 26
          new String[]{"TOURIST DEAL"}, // 27
          new String[]{"PEOH DIDDY"}, // 28
          new String[]{"RIDE UPTOWN"}, // 29
          new String[]{"BABY MOTHER SUE"}, // 30
          new String[]{"THE GUY"}, // 31
          new String[]{"MAGA DOG MICK"}, // 32
  };

          /**
           * Indexed by event id like TITLES. The two bytes are passed unchanged as the two
           * arguments of setIcon, both for the prompt and for the result screen.
           */
          private final static byte[][] ICONS = {
          null,  // Not used
          new byte[]{ 4, 3 }, // 1
          new byte[]{ 4, 3 }, // 2
          new byte[]{ 4, 0 }, // 3
          new byte[]{ 4, 2 }, // 4
          new byte[]{ 0, 1 }, // 5
          new byte[]{ 0, 5 }, // 6
          new byte[]{ 2, 5 }, // 7
          new byte[]{ 2, 4 }, // 8
          new byte[]{ 2, 4 }, // 9
          new byte[]{ 2, 4 }, // 10
          new byte[]{ 2, 4 }, // 11
          new byte[]{ 2, 0 }, // 12
          new byte[]{ 1, 2 }, // 13
          new byte[]{ 4, 4 }, // 14
          new byte[]{ 0, 5 }, // 15
          new byte[]{ 1, 4 }, // 16
          new byte[]{ 0, 4 }, // 17
          new byte[]{ 3, 2 }, // 18
          new byte[]{ 2, 3 }, // 19
          new byte[]{ 0, 2 }, // 20
          new byte[]{ 0, 3 }, // 21
          new byte[]{ 1, 1 }, // 22
          new byte[]{ 3, 1 }, // 23
          new byte[]{ 3, 1 }, // 24
          new byte[]{ 4, 0 }, // 25
          new byte[]{ 0, 0 }, // 26
          new byte[]{ 0, 0 }, // 27
          new byte[]{ 1, 0 }, // 28
          new byte[]{ 2, 1 }, // 29
          new byte[]{ 4, 1 }, // 30
          new byte[]{ 2, 5 }, // 31
          new byte[]{ 2, 2 }, // 32
  };

  /**
   * Gives access to the game engine and receives every menu this class shows or clears.
   */
  private GameScreen screen;
  /**
   * Set while building the prompt for event 27 and read by applyEffect when the tourist sale is
   * accepted.
   */
  private int touristAmount;

  // Reference day for the robbery cooldown
  private int lastDay;

  /**
   * Record slot chosen for event 6's prompt. applyEffect makes this same slot hot, so the text and
   * the effect agree.
   */
  private int singingRecord;

  /**
   * Chosen in getResultText for events 23 and 24, then added to the player's records by
   * applyEffect if the first option was taken.
   */
  private int grabAmount;
  /**
   * Computed in getChoices for event 30, so the amount shown on the option is the amount deducted.
   */
  private int loanAmount;

  // Chick Chuck stage: 0 , 1 , 2
  private int chickChuckStage;

  // Chick Chuck done = true
  private boolean chickChuckDone;

  // Accepted mechanics that needs to be remembered
  private boolean accepted;

  // Chain quest, when we call item/tip/request, progress to next stage
  private int chainStep;

  // Chain quest finished
  private boolean chainDone;

  // Used for Mick/worker quest, true if we can complete, else gun pointer
  private boolean gaveRecord;

  /**
   * Slot chosen when step 0's prompt is built. advanceChain removes one record from this slot if
   * the player agrees.
   */
  private int fanRecord;

  /**
   * True while a result screen is showing, so that the next confirm applies the deferred effect
   * instead of looking for another result.
   */
  private boolean pendingResult;
  private int pendingChoice;
  /**
   * Byte.MIN_VALUE stands for no previous event. The value is written by save and restored by the
   * stream constructor.
   */
  private byte lastEvent;

  public EventManager(GameScreen screen) {
    this.screen = screen; lastDay = 0; pendingResult = false; lastEvent = Byte.MIN_VALUE;
  }

  /**
   * Returns null for event 0, when the preconditions fail, or for a direct repeat. A repeat clears
   * lastEvent, so the same id three times in a row gives shown, suppressed, shown. Event ids must
   * lie in 1..32 to index TITLES and ICONS.
   */
  public final MenuBox createEvent(byte event) {
    if(event == 0) { return null; }

    // Early abort, so we don't lose the flag if our initial check fails
    if(!meetsCondition(event)) { return null; /* Abort */ }

    // For example Chain Chuck/ChickChuck might repeat, but we don't want to pest the player
    if( event == lastEvent && lastEvent != 3) { lastEvent = Byte.MIN_VALUE; return null; /* Abort */ }
    else{lastEvent = event;/* Remember */}
    
    MenuBox menu = new MenuBox(this.screen);

    byte[] icon = ICONS[event];
    String title = Draw.pickRandom(TITLES[event]);
    // The mode carries the event id. handleAction reads it back with getMode to know which effect
    // to apply.
    menu.setMode(event); menu.setListener(this);
    menu.setTitle(title);
    menu.setIcon(icon[0], icon[1]);
    menu.setDescription(this.getPromptText(event));

    String[] options = this.getChoices(event);
    
    // A null option list marks an informational event, so only a CONTINUE label is offered.
    if ( options == null ) {
      menu.setSelectLabel("CONTINUE");
    }else{menu.setItems(options); menu.setSelectLabel("SELECT");}
    
    menu.setBackLabel("");

    return menu;
  }


  private final boolean meetsCondition(int event) {

    GameEngine engine = this.screen.getGame();
    Player2 player = engine.getPlayer();
    WhiteLabel label = engine.getWhiteLabel();
    TradeScreen trade = engine.getTrade();

    switch (event) {
      case 5:
        // Event 5 is skipped while the player holds a white label or the white label is already in
        // state 2, which its own effect sets.
        return !player.hasWhiteLabel() && label.getState() != 2 /* old lady */;
      // applyEffect adds at least 2 records here, so 2 free slots are needed.
      case 12:
        return player.getFreeSpace() >= 2;
      // applyEffect raises equip slot 2 by one, so this check keeps it at 5 or below.
      case 13:
        return player.getEquipped( 2 ) < 5;
      // Skipped when a sale is already on, since the effect would only set the sale day again.
      case 15:
        return trade.isSaleOn( engine.getDay() ) == false;
      case 16:
        {
          // Robbery needs at least 2 days since the last robbery (lastDay), at least 5 money and at
          // least 5 records.
          if( engine.getDay() - lastDay < 2 ) { return false; }
          if( player.getMoney() < 5 ) { return false; }
          return player.getTotalRecords() >= 5;
        }
      case 17:
        return player.getMoney() >= 50;
      case 19:
        return player.getTotalRecords() >= 10;
      case 20:
      case 22:
        return player.hasDubPlate();
      // grabAmount's lower bound is 2, so both raids need room for at least 2 records.
      case 23:
      case 24:
        return player.getFreeSpace() >= 2;
      case 26:
        // The business offer costs 10000 but requires 15000 on hand, and it is not offered again
        // once the business is bought.
        return player.hasBusiness() == false && player.getMoney() >= 15000;
      case 27:
        return player.getTotalRecords() >= 5;
      case 28:
        return player.getBags() < 11;
      // Matches the loan minimum of 10. For example, with 10 money, 10/2 = 5 rounds down to 0 and
      // is raised to 10, which the player can still pay.
      case 30:
        return player.getMoney() >= 10;

      case 31: // Chick Chuck
        return !chickChuckDone;
      case 32: // Mick
        return this.isChainAvailable();
    }
    return true;
  }

  private final boolean isChainAvailable() {
    if(this.chainDone) return false;
    Player2 player = this.screen.getGame().getPlayer();
    // Step 0 needs records to give away, and step 1 is always offered. From step 2 on, the chain
    // waits for cool tier 2 until the final step sets chainDone.
    switch(this.chainStep) {
      case 0:
        return player.getTotalRecords() > 0;
      case 1:
        return true;
    }
    return player.getCoolTier() == 2;
  }

  /**
   * Besides returning the prompt lines, events 6 and 27 store a chosen record slot and a sale size
   * for later use. Ids not handled here return null.
   */
  private final String[] getPromptText(int event) {

	  GameEngine game = this.screen.getGame();
	  LocationMenu location = game.getCity();
	  TradeScreen trade = game.getTrade();
	  Player2 player = game.getPlayer();

    switch (event) {
      case 1: return Draw.format( EventText.festivalChallengeText, "" + game.daysLeft() );
      case 2: return EventText.finalDaysText;
      case 3: return EventText.deputyCatchText;
      case 4: return Draw.format( EventText.lotteryWinText, "500" );
      case 5: return EventText.pickupText;
      case 6:
        // Picks a record that is not hot today and remembers it, so applyEffect can make it hot.
        this.singingRecord = trade.pickRecordNotHot( game.getDay() );
        return Draw.format( EventText.singingTuneText, trade.getRecordName(this.singingRecord) );
      case 7: return EventText.flowerStrangerText;
      case 8: return EventText.styleFameText;
      case 9: case 10: return EventText.billboardText;
      case 11: return EventText.magazineCoverText;
      case 12: return EventText.oldLadyRecordsText;

      case 13: return EventText.boutiqueFriendText;
      case 14: return EventText.clothesSaleText;
      // The genre only fills in the text. The effect for event 15 only sets the sale day.
      case 15: {
          final String[] genres = { "ACID HOUSE", "GRUNGE", "SHOEGAZING",
	                       "NU METAL", "TECHNO", "JUNGLE" };

          String title = Draw.pickRandom(genres);

          return Draw.format( EventText.jamaicaPeopleText, title );
       }
      // The gang name is only shown. The losses are computed in applyEffect and applyRobbery.
      case 16: {
          final String[] gangs = {
                  "SOUND SYSTEM HENCHMEN",
          	          "RUDE BOYS",
          	          "CRACK HEADS",
          	          "LARGE BWOY'S GANG",
          	          "BAD DAWTAS" };

          String title = Draw.pickRandom(gangs);

          return Draw.format( EventText.robberyText, title );
       }
      case 17: return EventText.pocketTheftText;
      case 18: {
          final String[][] texts = {
            EventText.girlSneerText,
            EventText.passingCommentText,
            EventText.gorgonPassText };

          // Draw.random(texts.length) serves as an index here, so one of the three texts is
          // picked.
          return texts[ Draw.random(texts.length) ];
     }

      case 19: return EventText.faultyRecordsText;
      case 20: return Draw.format( EventText.westernerDubOfferText, "16000" );
      case 21: return EventText.courthouseText;
      case 22: {

          // Names the place the player is in now.
          final String place = location.getLocationName(location.getLocation());

          return Draw.format( EventText.soundClashText, place );
      }
      case 23: return EventText.policeRaidText;
      case 24: return EventText.policeClosedownText;
      case 25: return Draw.format( EventText.wantedFreddieText, "10000" );
      case 26: return Draw.format( EventText.ampImporterText,  "10000" );
      case 27:
        this.touristAmount = player.getTotalRecords();
        // The tourist buys a multiple of 5 records, capped at 20. For example, 17 held gives 15,
        // and 43 held gives 20. The result is kept in touristAmount and used when the sale goes
        // through.
        this.touristAmount  = (this.touristAmount / 5) * 5;
        this.touristAmount  = Math.min(20, this.touristAmount);
        return Draw.format( EventText.touristPriceText, String.valueOf( this.touristAmount ) );

      case 28: return EventText.diddyGiftText;
      case 29: return EventText.uptownSuitorText;
      case 30: return EventText.loanRequestText;

      case 31: // ChickChuck
        {
          // The stage rises 0 to 1 to 2 only when the first option is taken, and stage 2 ends the
          // storyline. Any other value throws.
          switch (this.chickChuckStage) {
            case 0:
	      return EventText.motorbikeGuyText;
            case 1:
	      return EventText.flirtedGuyText;
            case 2:
	      return Draw.format( EventText.dancehallQueenText, "23000" );
	  }
        throw new RuntimeException("EventManager.getText(): ChickChuck");
      }
      case 32: return getChainText();
    }
    return null;
  }

  // Chain quest prompt text

  private final String[] getChainText() {
	  GameEngine game = this.screen.getGame();
      Player2 player = game.getPlayer();
      TradeScreen trade = game.getTrade();
      
      switch(this.chainStep)
      {
      case 0:
          // Picks the first slot with records for the fan deal. If every slot is empty, fanRecord
          // keeps its previous value; isChainAvailable requires records at step 0.
          for (int i = 0; i < 7; i++) {

        if ( player.getRecordCount(i) <= 0 ) { continue; }
        
            this.fanRecord = i; break;
          }
        return Draw.format(EventText.biggestFanText, trade.getRecordName(this.fanRecord));
      case 1:
        if ( this.gaveRecord == true ) { return EventText.holdUpText; }
        else {return EventText.gunpointRobberyText;}
      default:
        return EventText.keysFoundText;
      }
  }

  /**
   * A null result means the event has no options. Event 30 also sets loanAmount here, before the
   * player sees it.
   */
  private final String[] getChoices(int event) {

	  Player2 player = this.screen.getGame().getPlayer();

    switch (event) {
      case 20: return new String[] { "\"IT'S A DEAL!\"", "\"NAH, I'LL KEEP IT!\"" };
      case 21: return new String[] { "\"SURE MON\"", "\"NO WAY I DO THAT\"" };
      case 22: return new String[] { "\"PLAY MY DUB PLATE!\"", "\"I SELL MY DUB PLATE!\"" };
      case 23: return new String[] { "\"I MUST HOLD SOME TUNES!\"", "\"GOTTA RUN!\"" };
      case 24: return new String[] { "\"YEAH, SURE!\"", "\"I MAN NAH STEAL!\"" };
      case 25: return new String[] { "\"NAH WORK FI BABYLON!\"", "\"SURE, THE MAN A THIEF!\"" };
      case 26: return new String[] { "\"CHO, I MAN NAH INTEREST!\"", "\"YAH, THIS SERIOUS BREAD!!\"" };
      case 27: return new String[] { "\"I NAH SELL TO BALDIE!\"", "\"SURE TING MON!\"" };
      case 28: return new String[] { "\"NAH BREDDA!\"", "\"YEAH, SHURE TING!\"" };
      case 29: return new String[] { "\"SURE, I'LL GO!\"", "\"I'M NOT INTERESTED!\"" };
      // Half the money, rounded down to tens, kept within 10..2000. For example, 1234 gives 617,
      // then 610. 5000 gives 2500, capped to 2000. 15 gives 7, then 0, raised to 10.
      case 30:
	      this.loanAmount = player.getMoney();
	      this.loanAmount  = (this.loanAmount / 2);
	      this.loanAmount  = (this.loanAmount / 10) * 10;
	      this.loanAmount  = Math.max(10, this.loanAmount);
	      this.loanAmount  = Math.min(2000, this.loanAmount);

	      return new String[] {
	        "\"I CYAN GIVE YOU MONEY!\"",
	        Draw.format("GIVE ${XX}", String.valueOf(this.loanAmount )) };

      case 31:
        switch (this.chickChuckStage) {
          case 0 : return new String[] { "\"SURE, THAT MAN IS HOT!\"", "\"NAH, NOT MY TYPE!\"" };
          case 1 : return new String[] { "\"I'LL CHAT WITH THE MAN!\"", "\"NAH, I'LL IGNORE HIM!\"" };
        }
        // Stage 2 has no options, so the final Chick Chuck screen offers only CONTINUE.
        break;
      case 32: // Chain quest!
        return this.getChainChoices();
    }
    return null;
  }

  /**
   * Only step 0 asks a question. Later steps are informational screens.
   */
  private final String[] getChainChoices() {
    switch (this.chainStep) {
      case 0:
        return new String[] { "\"SHURE, PICKNEY DISCSTA!\"", "\"NO FEED MAGA DOG!\"" };
      case 1:
        return null;
      default:
        return null;
    }
  }

  /**
   * A null result means no result screen, and handleAction then applies the effect at once. Events
   * not handled here, and some choices, return null.
   */
  private final String[] getResultText(int event, int choice) {

	  GameEngine game = this.screen.getGame();
      Player2 player = game.getPlayer();

    switch (event) {
      case 21:
        if( choice == 0 ) {
          return Draw.format( EventText.timePassesText, "2000" );
        }else {
        return EventText.judgeText;
        }
      case 22:
        if( choice == 0 ) {
        return Draw.format( EventText.dubPlateSaleText, "25000" );
        } else {
        return Draw.format( EventText.soundSystemOfferText, "15000" );
        }
      case 23: case 24:
        {
          // The grab size is fixed here, before confirmation, so the effect adds exactly what was
          // decided. meetsCondition has already ensured at least 2 free slots.
          this.grabAmount  = Draw.randomInRange(2, Math.min( player.getFreeSpace(), 5 ));

          if( choice == 0 ) {
            return Draw.format( EventText.grabRecordsText, String.valueOf( this.grabAmount ) );
          }else { return EventText.leavePlaceText; }
        }
      case 25:
        if( choice == 0 ) {
          return EventText.freddieProtectionText;
        }else {return Draw.format( EventText.copInformantText, "10000" ); }

      case 26:
        if( choice == 0 ) {
        return EventText.importerText;
        }else{return EventText.warehouseText;}

      case 27:
      // For this event the first option refuses the sale and the second accepts it.
      if( choice == 1 ) {
        return EventText.sellRecordsText;
      }else{return EventText.touristOfferText;}

      case 30:
        // Giving money (choice 1) has no result screen, so the payment is applied immediately.
        if( choice == 1 ) {
          return null;
        }else{ return EventText.meanWomanText; }

      case 31:
        // At stage 0 the chance only picks between two texts. At stage 1 it also sets accepted,
        // which applyEffect reads to move the player. Stage 2 breaks out to null, so its effect is
        // immediate.
        switch (this.chickChuckStage) {
          case 0:
            if( choice == 0 ) {
              if( Draw.random(100) < 50 ) {
                return EventText.transportShoutText;
              }else{return EventText.flirtingFatherText;}
            }else{return EventText.eggCartText;}
          case 1:
            if( choice == 0 ) {
              if( Draw.random(100) < 25 ) {
                this.accepted = true;
                return EventText.bottleSmashText;
              }else{ this.accepted = false;
                return EventText.chatManText; }
            }else{return EventText.panicWalkText;}
        }
        break;
      case 32:
        return this.getChainResultText(choice);
    }
    return null;
  }

  /**
   * Step 1 with no record given, and all later steps, return null, so those effects are applied
   * without a second screen.
   */
  private final String[] getChainResultText(int choice) {
    switch (this.chainStep) {
      case 0:
        if( choice == 0 ) {
        return EventText.recordGiftText;
        }else{return EventText.sorryMagaDogText;}
      case 1:
        if( this.gaveRecord == true ) {
        return EventText.lootEscapeText;
        }
        break;
    }
    return null;
  }

  /**
   * Mode is set to the same id so the confirm on this screen reaches the same event's effect. The
   * caller copies the title over.
   */
  private final MenuBox createResultEvent(byte id, int choice) {

    String[] text = getResultText(id, choice);

    if( text == null ) { return null; }

    MenuBox menu = new MenuBox(this.screen);

    menu.setIcon(ICONS[id][0], ICONS[id][1]);

    menu.setDescription(text);
    menu.setSelectLabel("CONTINUE");
    menu.setBackLabel("");
    menu.setListener(this);
    menu.setMode( id );

    return menu;
  }

  /**
   * Plays the event's sound first, then changes state according to the id and choice. Events not
   * listed change nothing here.
   */
  private final void applyEffect(byte id, int choice) {

    final int sound = this.getSound(id, choice);

    // -1 means no sound for this event and choice. Otherwise the value is passed to play as
    // an effect id.
    if ( sound != -1 ) {
      JDMidlet.getEngine().play((byte)sound, 10);
    }
    
    GameEngine engine = this.screen.getGame();
    LocationMenu loc = engine.getCity();
    Player2 player = engine.getPlayer();
    WhiteLabel label = engine.getWhiteLabel();
    TradeScreen trade = engine.getTrade();
    ClothingShop clothingShop = engine.getClothingShop();

    switch (id) {
      case 3:
        loc.setLocation( (byte) 1 );
        break;
      case 4:
        player.addMoney(500);
        break;
      case 5:
        label.setState(2);
        break;
      case 6:
        {
          // A hot range of 2 to 4 days, since random(3) gives 0..2.
          final int duration = Draw.random(3) + 2;
          trade.setHotRange(engine.getDay(), this.singingRecord, 2, duration );
        }
        break;
      case 7: case 8: case 9: case 10: case 11:
        player.addCoolPoints(GameConfig.PRAISE_COOL);
        break;
      case 12:
        final int record = trade.pickRecordNotHot( engine.getDay() );
        final int free   = player.getFreeSpace();
        // Between 2 and min(5, free) records of one slot that is not hot today. meetsCondition
        // guarantees free is at least 2.
        player.addRecords( record, Draw.randomInRange(2, Math.min(5, free)) );
        break;

      case 13:
        player.equip( 2, player.getEquipped( 2 ) + 1 );
        break;
      case 14:
        clothingShop.setBargainDay( engine.getDay() );
        break;
      case 15:
        trade.setSaleDay( engine.getDay() );
        break;
      case 16:
        {
          // Takes 20% of the money, rounded down. For example, 1234 money gives 2468 / 10 = 246
          // lost. Records are then taken, and the day is stored for the cooldown check.
          final int lost   = (player.getMoney() * 2) / 10; player.addMoney(-lost);
          applyRobbery( player );
          lastDay = engine.getDay();
          break;
        }

      case 17:
        // Takes 20% of the money, rounded down to tens. For example, 1234 gives 246, then 24, then
        // 240. The 50 minimum in meetsCondition means at least 10 is taken.
        final int lost   = (((player.getMoney() * 2) / 10) / 10) * 10;
        player.addMoney(-lost);
        break;
      case 18:
        player.addCoolPoints(GameConfig.DIS_COOL); // Ouch!
        break;
      case 19:
        applyRobbery( player );
	break;
      case 20:
        // Only the accepted deal gives up the plate for the 16000 named in the prompt.
        if( choice == 0 ) {
          player.setDubPlate(false);
          player.addMoney(16000);
        }
        break;
      case 21:
        if( choice == 0 ) {
          player.addCoolPoints(GameConfig.BABYSIT_COOL);
          player.addMoney(2000);
        }else {
          player.addCoolPoints(GameConfig.JUDGE_COOL);
          loc.setLocation((byte)1);
        }
        break;
      case 22:
        // The plate is gone whichever option is taken. Playing it pays 25000 plus cool points, and
        // selling pays 15000.
        player.setDubPlate(false);
        if( choice == 0 ) {
          player.addMoney(25000);
          player.addCoolPoints(GameConfig.SOUNDCLASH_COOL);
        } else{ player.addMoney(15000); }
        break;
      case 23:
      case 24:
        {
          if( choice == 0 ) {
            // A random slot receives grabAmount records, the count shown on the result screen.
            player.addRecords( trade.randomRecord(), this.grabAmount );
            player.addCoolPoints(GameConfig.GRAB_RECORDS_COOL);
          }else {
            player.addCoolPoints(GameConfig.LEAVE_RECORDS_COOL);
          }
          break;
        }

      case 25:
        if( choice == 0 ) {
          player.addCoolPoints(GameConfig.REFUSE_RAT_OUT_COOL);
        }else {
          player.addMoney(10000);
          player.addCoolPoints(GameConfig.RAT_OUT_COOL);
        }
        break;
      case 26:
        if( choice == 1 ) {
          // The 15000 precondition means at least 5000 remains after this 10000 purchase.
          player.addMoney(-10000);
          player.setBusiness(true);
        }
        break;
      case 27:
        {
          if( choice == 0 ) {
            player.addCoolPoints(GameConfig.REFUSE_TOURIST_COOL);
          }else {
            player.addCoolPoints(GameConfig.TOURIST_SALE_COOL);
            int remaining = this.touristAmount;

            // Records are sold from the lowest slots first until touristAmount records are gone.
            // The price passed for each slot is twice that day's price.
            for( int k = 0; k < 7; k++ ) {
              int price = trade.getPrice( engine.getDay(), k );
              int sold = Math.min(player.getRecordCount( k ), remaining );

              {
                 player.sellRecords( k, sold, price * 2 );
              remaining   = remaining - sold;
              if( remaining == 0 ) { break; }
              }
            }
          }
          break;
        }

      case 28:
        if( choice == 1 ) {
          player.buyBag( 0 );
        }
        break;
      case 29:
        if( choice == 0 ) {
          loc.setLocation( (byte) 5 );
        }
        break;
      case 30:
        if( choice == 1 ) {
          // Deducts the amount fixed in getChoices. Nothing in this class pays it back.
          player.addMoney(-this.loanAmount);
        }else{
          player.addCoolPoints( GameConfig.REFUSE_LOAN_COOL );
        }
        break;
      case 31:
        // Chick Chuck
        switch (this.chickChuckStage) {
          case 0 :
          case 1 :
            if( choice == 0 ) {
              this.chickChuckStage = this.chickChuckStage + 1;
              if(this.accepted) {
                loc.setLocation( (byte) 1 );
              }
            }else {
              this.chickChuckDone = true;
            }
            break;
          default:
            player.addMoney(23000);
            player.addCoolPoints( GameConfig.DANCEHALL_QUEEN_COOL );
            this.chickChuckDone = true;
        break;
       }
        break;
      case 32:
        this.advanceChain(choice);
    }
  }

  /**
   * Step 0 records whether a record was given. Step 1 pays only if one was. Any later step gives
   * the final reward and marks the chain done.
   */
  private final void advanceChain(int choice) {
	  Player2 player = this.screen.getGame().getPlayer();
    
    switch (this.chainStep) {
      case 0:
        if( choice == 0 ) {
          this.gaveRecord = true;
          // Adding -1 removes the single record given to the fan from the slot picked in
          // getChainText.
          player.addRecords(this.fanRecord, -1);
        }else{this.gaveRecord = false; }
        break;
      case 1:
        if( this.gaveRecord == true ) {
          player.addMoney(500);
          player.addCoolPoints( GameConfig.MICK_RESCUE_COOL );
        }
        break;
      default:
        player.addCoolPoints( GameConfig.WAREHOUSE_COOL );
        this.chainDone = true;
        break;
    }
    // step advances after every chain event, whichever option is chosen. The default branch ends
    // the chain by setting chainDone.
    this.chainStep = this.chainStep + 1;
  }

  /**
   * Returns the id to play for an event and choice, or -1 for silence. A case that breaks falls
   * through to -1.
   */
  private final int getSound(byte id, int choice) {
    switch (id) {
      case 3: return 10;
      case 4: return 3;
      case 7: case 8: case 9: case 10: case 11: return 3;
      case 12: return 3;
      case 13: return 3;
      case 15: return 6;
      case 16: return 6;
      case 17: return 6;
      case 18: return 6;
      case 19: return 6;
      case 20:
	      if( choice == 0 ) {
	        return 3;
	      }
	      break;
      case 21:
        if( choice == 0 ) {
          return 3;
        }else {return 12;}
      case 22: return 3;
      case 23: case 24:
        if( choice == 0 ) {
          return 12;
        }else {return 3;}
      case 25:
        if( choice == 0 ) {
          return 3;
        }else {return 12;}
      case 26:
        if( choice == 1 ) {
          return 6;
        }
        break;
      case 27:
        if( choice == 0 ) {
          return 3;
        }else {return 12;}
      case 28:
        if( choice == 1 ) {
          return 3;
        }
        break;
      case 29:
        if( choice == 0 ) {
          return 1;
        }
        break;
      case 30: return 6;
      case 31: return this.getChickChuckSound(choice);
      case 32: return this.getChainSound(choice);
    }
    return -1;
  }

  private final int getChickChuckSound(int choice) {
    // Only the final stage, which pays out, has a sound.
    if ( chickChuckStage == 2 ) { return 3; }
    return -1;
  }

  private final int getChainSound(int choice) {
    Player2 player = this.screen.getGame().getPlayer();
    switch (this.chainStep) {
      case 0:
        if( choice == 0 ) { return 6; }
        break;
      case 1:
        if ( this.gaveRecord == true ) { return 3; }
        break;
      default:
        // At the chain's final step, a sound plays only for the first option while the player has
        // a dub plate.
        if ( choice == 0 && player.hasDubPlate() ) { return 3; }
        break;
    }
    return -1;
  }

  /**
   * Key actions 0 and 1 move the selection, 4 confirms, and any other action is ignored.
   */
  public final void onResponse(int key, Menu menu) {
    int c = FullScreenBase.toKeyAction(key);

    if ( c == 0 ) { menu.selectPrevious(); }
    if ( c == 1 ) { menu.selectNext(); }

    if ( c == 4 ) {
      this.handleAction(menu);
    }
  }

  private final void handleAction(Menu menu) {
    byte event     = menu.getMode();
    final byte choice = menu.getSelectedIndex();

    // Confirming event 2 applies no effect. It replaces the menu with an encounter from the
    // current location, or with null. When there is an encounter, input is blocked and the calling
    // thread pauses briefly before a sound plays.
    if( event == 2 ) {
      LocationMenu loc = this.screen.getGame().getCity();
      MenuBox encounter = loc.pickEncounter();
      if( encounter != null ) {
        this.screen.disableInputFor( 1200 );
        this.screen.setMenu(null);
        // Some delay
        try { Thread.sleep(200); } catch(InterruptedException e) {} 
        JDMidlet.getEngine().play((byte)4, 10);
      }
      this.screen.setMenu( encounter );
      return;
    }

    // Two-step flow: when a choice has a result screen, the effect is deferred until that screen
    // is confirmed, using the choice remembered in pendingChoice. The result screen has no options,
    // so its selected index cannot be used.
    if( this.pendingResult ) {
      this.applyEffect(event, this.pendingChoice);
      this.screen.setMenu( null );
      this.pendingResult = false;
    }else {

      // First confirm on a prompt: build the result screen for this choice if one exists.
      final MenuBox result = this.createResultEvent(event, choice);

      if( result != null ) {
        // createResultEvent sets no title, so the prompt's title is carried over.
        result.setTitle(((MenuBox)menu).getTitle());
        this.pendingResult      = true;
        this.pendingChoice = choice;
        this.screen.setMenu( result );
      }else{
        this.pendingResult = false;
        // No result screen exists, so the effect is applied now and the menu is closed.
        this.applyEffect(event, choice);
        this.screen.setMenu( null );
      }
    }
  }

  /**
   * Removes 20% of all records, rounded down, from the lowest slots first. For example, 23 records
   * gives 46 / 10 = 4 taken, all from slot 0 if it holds at least 4.
   */
  private final static void applyRobbery(Player2 player) {
    int toTake = player.getTotalRecords() * 2;
    toTake        /= 10;

    for( int k = 0; k < 7; k++ ) {

      // Each slot gives up at most what it holds, so toTake can only reach 0 or stay positive.
      // If it stays positive after slot 6, the loop simply ends.
      final int taken  = Math.min( toTake, player.getRecordCount( k ) ); toTake = toTake - taken;
      
      player.addRecords( k, -taken );
      if( toTake == 0 ) { break; }
      else if( toTake < 0 ) { throw new RuntimeException("ROBBERY: Sam Sample!"); }
    }
  }

  public final void save(DataOutputStream out) throws IOException {
    // write() stores only the low 8 bits and read() returns 0..255, so lastDay, chickChuckStage
    // and chainStep round-trip only while they stay in that range; a larger day would come back
    // truncated.
    out.write( this.lastDay );
    
    out.write( this.chickChuckStage );
    out.writeBoolean( this.chickChuckDone );

    out.write( this.chainStep );
    out.writeBoolean( this.chainDone );
    out.writeBoolean( this.gaveRecord );
    // lastEvent is written as one byte. Byte.MIN_VALUE goes out as 0x80, comes back from read() as
    // 128, and the cast restores -128.
    out.write( this.lastEvent );
  }

  /**
   * Runs the normal constructor first for defaults. Fields not in the stream, such as
   * pendingResult, accepted and fanRecord, keep those defaults.
   */
  public EventManager(DataInputStream in, GameScreen screen) throws IOException {
    this( screen );
    
    // Fields must be read in exactly the order save() writes them: lastDay, chickChuckStage,
    // chickChuckDone, chainStep, chainDone, gaveRecord, lastEvent. Adding a field means changing
    // both methods in step.
    this.lastDay = in.read();
    

    this.chickChuckStage = in.read();
    this.chickChuckDone  = in.readBoolean();
    
    this.chainStep   = in.read();
    this.chainDone = in.readBoolean();
    this.gaveRecord = in.readBoolean();
    this.lastEvent = (byte)in.read();
  }
}
