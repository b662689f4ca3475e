/**
 * Contains all message texts, such as story events and help screens.
 */
public final class EventText {

    /**
     * Each field is a public constant array in which every element holds one line of a message,
     * read in index order. Nothing here formats text or changes game values, so any money or cool
     * change a message mentions happens outside this class. This one has seven lines: the empty
     * element at index 3 splits the narration from a quotation that opens in index 4 and closes
     * only in index 6, so the lines must be shown together and in order.
     */
    public static final String[] diddyGiftText =
            {"YOU STUMBLE INTO PEOH", "DIDDY GIVING AWAY HIS OLD", "RECORD BAGS. HE SAYS:", "",
                    "\"TAKE THIS INSTEAD OF", "SPENDING MONEY IN", "UPTOWN!\"" };

    /**
     * Ten lines, with empty elements at indexes 3 and 8 marking paragraph breaks. The one-day cost
     * per move in the last line is only text, so changing how long travel takes does not update
     * it.
     */
    public static final String[] movementHelpText =
            {"USE THE \"GO SOMEWHERE", "ELSE\" ACTION TO MOVE", "BETWEEN PLACES.", "",
                    "DIFFERENT SPOTS HAVE", "DIFFERENT OPPORTUNITIES", "FOR BUYING, SELLING AND", "INTERACTING WITH PEOPLE!",
                    "", "ONE MOVE TAKES ONE DAY!"};

    /**
     * The quotation spans the last two elements, and its final period sits after the closing quote
     * mark rather than inside it.
     */
    public static final String[] flirtingFatherText =
            {"BABY MOTHER SUE SEES YOU", "FLIRTING WITH THE FATHER", "OF SOME OF HER CHILDREN.", "", "SHE BITCH-SLAPS YOU AND",
                    "SHOUTS:", "", "\"WANTEY WANTEY, CYANT", "GET IT\"."};

    /**
     * Seven lines. The last line announces a cool loss without an amount, so the wording holds
     * whatever size of loss is applied.
     */
    public static final String[] passingCommentText =
            {"A GUY GIVES YOU A PASSING", "COMMENT:", "", "\"YOU DON'T SMELL LIKE A",
                    "BED OF ROSES!\"", "", "YOU LOSE COOL!"};

    /**
     * Index 5 carries the token ${XXXX} inside the sentence. That element is 24 characters as
     * written: eight for "YOU GET ", seven for the token and nine for " BUT LOSE". Code that finds
     * the token must match this exact spelling, since other arrays use ${XXX}, ${XXXXX} or forms
     * without the dollar sign.
     */
    public static final String[] copInformantText =
            {"YOU TELL THE COP ALL YOU", "KNOW ABOUT FREDDIE BUT", "FEEL A LITTLE LESS SECURE",
                    "IN THE STREETS.", "", "YOU GET ${XXXX} BUT LOSE", "A LOT OF COOL FROM THE", "INSECURITY!"};

    /**
     * The token ${XXXX} at index 1 is followed directly by the period and closing quote of the
     * offer. The last line ends in a colon, so the outlook it introduces is not part of this
     * array.
     */
    public static final String[] whiteLabelOfferText =
            {"\"I OFFER YOU THIS WHITE", "LABEL FOR ${XXXX}.\"", "", "YOU LISTEN TO THE TUNE TO",
                    "CHECK IF IT'S A SCORCHER.", "YOUR COOL HELPS YOU", "DETERMINE THE OUTLOOK:"};

    /**
     * Ten lines, with empty elements at indexes 3 and 8 setting the final cool-gain line apart
     * from the story.
     */
    public static final String[] dubToastingText =
            {"YOU TOAST SOME FIERCE", "LYRICS OVER A MILITANT", "BEAT WITH THE BAND.", "",
                    "AT THE END OF THE", "SESSION, YOU GET A COPY", "OF THE DUB PLATE FRESH", "OFF THE PRESS.", "",
                    "YOU GAIN COOL."};

    /**
     * The first element opens with a verb, so whoever seeks the player out is not named anywhere
     * in these six lines.
     */
    public static final String[] biggestFanText =
            {"SEEKS YOU OUT AT HOME.", "", "\"I'M YOUR BIGGEST FAN!", "WOULD YOU DONATE SOME",
                    "RECORDS TO A ROOKIE", "DISCSTA?\""};

    /**
     * The quoted invitation fills indexes 4 and 5, after an empty separator at index 3.
     */
    public static final String[] uptownSuitorText =
            {"A SUITOR FROM UPTOWN", "WANTS TO TAKE YOU UPTOWN", "IN HIS NEW CAR.", "",
                    "\"COME ON, YOU CAN SHOP", "TIL YOU DROP!\""};

    /**
     * Six lines ending with a combined money and cool gain, again with no amounts.
     */
    public static final String[] lootEscapeText =
            {"SCARED BY MAGA DOG MICKS", "FURY THEY LEAVE IN A", "HURRY, LEAVING AFTER THEM",
                    "SOME LOOT.", "", "YOU GAIN MONEY AND COOL!" };

    /**
     * Its first two elements match jonkanooWaitText and artistsArriveText word for word. The three
     * arrays differ only from the third line on, so they cannot be told apart by their opening.
     */
    public static final String[] jonkanooStageText =
            {"NOW IT'S TIME FOR THE", "JONKANOO FESTIVAL. YOU", "GET IN FOR FREE! BUT",
                    "YOU'RE NOT COOL ENOUGH TO", "BE ON STAGE." };

    /**
     * The parenthetical opens in index 1 and closes in index 2.
     */
    public static final String[] flowerStrangerText =
            {"A TALL HANDSOME STRANGER", "IN A 3 PIECE SUIT (AND", "THING) GIVES YOU FLOWERS.",
                    "", "YOU GET COOLER!"};

    /**
     * Opens with "YOU OVERHEAR:" and an empty element. Several other arrays in this class share
     * that two-line opening and differ only in the quoted remark that follows.
     */
    public static final String[] overheardChickenText =
            {"YOU OVERHEAR:", "", "\"CHICKEN MERRY, HAWK DEH", "IS NEAR.\""};

    /**
     * Index 4 holds the token {XXXXXARTISTXXXXXX}, which is 19 characters counting the braces,
     * followed by " IS" in the same element. Ten lines, with empty elements at indexes 3 and 7.
     */
    public static final String[] whiteLabelDeliveryText =
            {"FRED THE DREAD AND YOU", "RECORD A TUFF TUNE ONTO", "A WHITE LABEL. HE SAYS:",
                    "", "\"{XXXXXARTISTXXXXXX} IS", "GOING TO HAVE A MASSIVE", "HIT SOON.\"", "", "YOU GAIN COOL AND GET THE",
                    "WHITE LABEL!"};

    /**
     * Only four lines, with no empty element and no closing line about a gain or loss.
     */
    public static final String[] eggCartText =
            {"YOU MAKE AN UGLY FACE AT", "HIM, HE GETS DISTRACTED", "AND ACCIDENTALLY RUNS",
                    "INTO AN EGG CART."};

    /**
     * The daily profit it promises is stated only in words; no amount or rate is stored here.
     */
    public static final String[] warehouseText =
            {"YOU GET A WAREHOUSE", "STACKED WITH AMPS.", "", "YOU WILL MAKE A PROFIT",
                    "FROM IT EVERY DAY."};

    /**
     * Eight lines. The quoted saying sits between empty elements at indexes 3 and 6.
     */
    public static final String[] whiteLabelSoldText =
            {"SOMEONE ALREADY BOUGHT", "THE WHITE LABEL! BARRY", "SAYS:", "", "\"THE EARLY BIRD CATCHES", "THE WORM, DISCSTA!\"",
                    "", "NO WHITE LABELS LEFT!"};

    /**
     * Nine lines of help text with one empty element at index 5. Unlike most arrays, its last
     * element has no closing punctuation.
     */
    public static final String[] dubPlateInfoText =
            {"DUB PLATES ARE SPECIAL", "RECORDS MADE BY SOUND", "SYSTEMS TO BE PLAYED",
                    "LOUD! THEY ARE USUALLY", "USED AT SOUNDCLASHES.", "", "YOU CAN PLAY DUB PLATES",
                    "BY CLIMBING THE DJ BOOTH", "IN THE DANCEHALL"};

    /**
     * Seven lines, with empty elements at indexes 2 and 4. The last element is the token {XXXX}
     * followed by a period, which completes the sentence begun in the previous element.
     */
    public static final String[] topScoreText =
            {"YOUR TOP SCORE HAS BEEN", "UPLOADED TO", "", "WWW.GAMESITE.EXAMPLE",
                    "", "YOU FINISHED AT PLACE", "{XXXX}."};

    /**
     * The thirty-day limit is written into the text as a literal, as it also is in
     * festivalChallengeText. A change to the game's length must therefore be made in both strings
     * by hand. Ten lines, with one empty element at index 4.
     */
    public static final String[] gameIntroText =
            {"YOU HAVE 30 DAYS TO MAKE", "IT TO THE TOP OF KINGSTON'S",
                    "MUSIC SCENE, AND APPEAR", "AT THE JONKANOO FESTIVAL.",
                    "", "TRADING RECORDS, BUYING", "CLOTHES AND RECORDING",
                    "MUSIC WILL GAIN YOU THE", "FAME AND FORTUNE YOU",
                    "NEED TO GET TO THE TOP."};

    /**
     * The thanks are quoted over the last two elements, after an empty element at index 3.
     */
    public static final String[] recordGiftText =
            {"YOU GIVE HIM SOME RECORDS.", "HE WALKS AWAY WITH A BIG",
                    "SMILE PLAYING ON HIS LIPS.", "",
                    "\"THANKS DAWTA, I WON'T", "FORGET YOUR KINDNESS!\""};

    /**
     * Like biggestFanText, it opens with a verb, so the speaker is not named in these nine lines.
     */
    public static final String[] pickupText =
            {"TRIES TO PICK YOU UP:", "", "\"THERE'S A NEW WHITE",
                    "LABEL AT THE SHACK,", "YUNNO.\"", "", "THESE THINGS DON'T STAY",
                    "LONG ON THE SHELVES.", "HURRY TO GET IT!"};

    /**
     * Nine lines. The closing line names getting cooler as the way forward but holds no threshold
     * value.
     */
    public static final String[] doorSlamText =
            {"THE DOOR SLAMS IN YOUR", "FACE", "", "IT SEEMS YOU'RE NOT COOL",
                    "ENOUGH FOR THE LABEL", "MANAGER JANGA BEEMAH TO",
                    "BOTHER WITH YOU.", "", "YOU NEED TO GET COOLER!"};

    /**
     * Seven lines of help text: one passage broken across every element, with no empty element.
     */
    public static final String[] rumoursText =
            {"RUMOURS TRAVEL FAST IN",
                    "KINGSTON! IF YOU LISTEN TO",
                    "PEOPLE HANGING OUT YOU",
                    "MAY HEAR USEFUL HINTS",
                    "ABOUT ARTISTS WHO ARE ON",
                    "THE VERGE OF GETTING",
                    "REALLY POPULAR!"};

    /**
     * Empty elements at indexes 1 and 3 put the quoted shout on a line of its own.
     */
    public static final String[] transportShoutText =
            {"YOU SHOUT OUT TO HIM:", "",
                    "\"NICE TRANSPORT MAN!\"", "",
                    "HE WAVES AT YOU BUT SOON",
                    "DISAPPEARS IN THE CHAOTIC",
                    "TRAFFIC."};

    /**
     * Eight lines that stop at the knife-wielding arrival, with no outcome or stat line in the
     * array.
     */
    public static final String[] holdUpText =
            {"YOU ARE CAUGHT IN A HOLD",
                    "UP BY FREDDIE THE THIEF",
                    "AND HIS POSSE.", "",
                    "SUDDENLY MAGA DOG MICK",
                    "STEPS OUT THE SHADOWS",
                    "WITH A RATCHET KNIFE IN HIS",
                    "HANDS."};

    /**
     * Ten lines. The final two report fame, fortune and cool together, with no amounts.
     */
    public static final String[] dancehallQueenText =
            {"YOU MEET THE HANDSOME", "YOUTH AGAIN. HE TAKES YOU", "TO THE DANCEHALL QUEEN",
                    "COMPETITION.", "", "YOU WINE YOUR BODY AND",
                    "TAKE HOME THE TITLE!", "", "YOU GET FAME, FORTUNE AND",
                    "MASSIVE COOL!"};

    /**
     * No element here is longer than 16 characters, much narrower than the 24 to 28 characters of
     * most arrays. averageDawtaText and prettyCoolText are wrapped the same way, so any line added
     * to these three should keep that width.
     */
    public static final String[] coolGalText =
            {"YOU ARE ONE COOL",
                    "GAL. PEOPLE TURN", "THEIR HEADS TO", "LOOK AT YOU!", "",
                    "TRACK DOWN MORE", "WHITE LABELS AND", "DUB PLATES TO",
                    "EARN MORE MONEY!"};

    /**
     * Five lines ending in a small cool gain.
     */
    public static final String[] leavePlaceText =
            {"YOU LEAVE THE PLACE", "EMPTY HANDED BUT WITH A",
                    "CLEAN CONSCIENCE.", "",
                    "YOU GET A LITTLE COOLER!"};
    /**
     * Ten lines ending in an ellipsis. The crowd's reaction is not part of the array; djPushText
     * ends the same way.
     */
    public static final String[] djIntroductionText =
            {"YOU GIVE YOUR WHITE LABEL",
                    "TO THE DJ. HE INTRODUCES", "THE TUNE:", "",
                    "\"THE HOTTEST TUNE, FROM",
                    "THE HOTTEST DAWTA: LADY", "AK!\"",
                    "", "YOU NERVOUSLY AWAIT THE", "CROWD'S REACTION..."};

    /**
     * The sentence subject is the 12-character token {LOCATIONXX}, which starts index 0.
     */
    public static final String[] soundClashText =
            {"{LOCATIONXX} HAS TURNED", "INTO A SOUND CLASH",
                    "BETWEEN SOUND SYSTEMS.", "",
                    "THIS COULD BE YOUR CHANCE",
                    "TO PLAY YOUR DUB PLATE!"};

    /**
     * Two separate quotations, set off by empty elements at indexes 1 and 6.
     */
    public static final String[] sorryMagaDogText =
            {"HE SAYS SADLY:", "",
                    "\"I KNOW WHAT THEY SAY...",
                    "FEEL SORRY FI MAGA DOG,",
                    "HIM TURN ROUND AND BITE",
                    "YOU.\"", "", "\"BUT I'M NOT LIKE THAT! YOU",
                    "GWAAN SEE!\""};

    /**
     * Six lines. The posse's quoted reply fills the last two elements.
     */
    public static final String[] djStandText =
            {"YOU TRY TO TAKE OVER THE", "DJ STAND, BUT HIS POSSE",
                    "GETS IN THE WAY. THEY SAY:", "",
                    "\"COME BACK WHEN YOU",
                    "HAVE A DUB PLATE!\""};

    /**
     * Ten lines. Like djIntroductionText, it ends in an ellipsis, and the reaction is not in the
     * array.
     */
    public static final String[] djPushText =
            {"YOU PUSH THE DJ AWAY",
                    "FROM THE STAND, AND SHOUT",
                    "IN THE MIKE:", "",
                    "\"DIS IS LADY AK AT THE",
                    "CONTROLS, DIG THIS!\"",
                    "",
                    "YOUR DUB PLATE STARTS",
                    "SPINNING AND YOU CHECK",
                    "THE CROWDS REACTION..."};

    /**
     * Six lines that pair a good deal with a cool loss in one message.
     */
    public static final String[] sellRecordsText =
            {"YOU SELL THE RECORDS TO",
                    "HIM AND MAKE A REALLY",
                    "GOOD DEAL!", "",
                    "BUT SOMEONE SEES YOU AND",
                    "YOU LOSE COOL!"};

    /**
     * Nine lines. The quoted farewell fills indexes 5 and 6, between empty elements at indexes 4
     * and 7.
     */
    public static final String[] clothesSaleText =
            {"A WOMAN FROM YOUR",
                    "TENEMENT YARD IS SELLING",
                    "CLOTHES FOR HALF THE",
                    "REGULAR PRICE.", "",
                    "\"I GWAAN LEAVE THIS",
                    "LIKKLE ISLAND, TOMORROW!\"",
                    "", "A GOOD DAY FOR SHOPPING!"};

    /**
     * A single line, still held as a one-element String[] like every other field.
     */
    public static final String[] uploadFailedText =
            {"UPLOAD FAILED!"};

    /**
     * Ends with a question, and the possible answers are not part of the array. Several other
     * arrays, such as policeClosedownText, end the same way.
     */
    public static final String[] policeRaidText =
            {"POLICE ARE MOVING IN WITH",
                    "HORSES AND RIOT GEAR.", "",
                    "DO YOU WANT TO TRY TO",
                    "\"SAVE\" SOME RECORDS, AS",
                    "YOU ALL HEAD FOR THE",
                    "HILLS?"};

    /**
     * Same two-line opening as overheardChickenText, followed by a three-line quotation.
     */
    public static final String[] overheardFestivalText =
            {"YOU OVERHEAR:", "",
                    "\"EVERYONE IS BUSY",
                    "PREPARING FOR THE",
                    "JONKANOO FESTIVAL.\""};

    /**
     * The 19-character artist token starts index 2.
     */
    public static final String[] overheardNudeArtistText =
            {"YOU OVERHEAR:", "",
                    "\"{XXXXXARTISTXXXXXX} WAS",
                    "SLEEPING NUDE OUTSIDE THE",
                    "UPTOWN HOTEL.\""};

    /**
     * Ten lines, with empty elements at indexes 3 and 8. The last two lines say where the player
     * wakes.
     */
    public static final String[] bottleSmashText =
            {"BABY MOTHER SUE SHOWS UP",
                    "WITH A BOTTLE OFBROWN",
                    "STRIPE BEER.", "",
                    "SHE SEES YOU TALKING TO",
                    "HER SWEETIE AND SMASHES",
                    "THE BOTTLE ON YOUR HEAD.",
                    "", "YOU WAKE UP IN THE",
                    "OUTSKIRTS OF RASTA CAMP."};

    /**
     * Four lines. As in flirtingFatherText, the final period falls outside the closing quote mark.
     */
    public static final String[] gorgonText =
            {"A GORGON SAYS:", "",
                    "\"ARMAGEDDON IS DUE ANY",
                    "DAY NOW\"."};

    /**
     * Seven lines. The quote closes in index 3, followed by an empty element and a narrated
     * ending.
     */
    public static final String[] judgeText =
            {"\"YOU KNOW, I AM THE JUDGE",
                    "IN THIS COURT. I'LL SEND",
                    "YOU OFF TO THE COUNTRY TO",
                    "LEARN SOME CULTURE.\"", "",
                    "LEROY IS HAPPY TO DRIVE", "YOU BACK TO RASTA CAMP!"};

    /**
     * Wrapped to at most 16 characters per line, matching coolGalText and prettyCoolText.
     */
    public static final String[] averageDawtaText =
            {"YOU ARE AN", "AVERAGE DAWTA.",
                    "YOU CAN ONLY", "DREAM OF GETTING",
                    "TIPS ABOUT WHITE", "LABELS.",
                    "", "GO GET SOME NEW", "CLOTHES AND GET", "COOLER!"};

    /**
     * Index 1 is the token {SOUND_SYSTEM_HENCHMEN}, followed by a period in the same element. It
     * uses underscores and words rather than the runs of X in the other tokens.
     */
    public static final String[] robberyText =
            {"YOU WERE ROBBED BY", "{SOUND_SYSTEM_HENCHMEN}.", "",
                    "THEY GRABBED SOME OF", "YOUR MONEY AND OTHER",
                    "STUFF.", "",
                    "IT'S A TUFF BUSINESS!"};

    /**
     * Starts with a verb like biggestFanText and ends with the 19-character artist token plus a
     * period.
     */
    public static final String[] singingTuneText =
            {"IS SINGING A TUNE TO",  "HIMSELF. WHEN HE SEES YOU",  "HE STOPS ABRUPTLY AND",
                    "GOES PALE.", "", "YOU THINK IT SOUNDED LIKE",
                    "THE NEW TRACK BY", "{XXXXXARTISTXXXXXX}."};

    /**
     * Four lines. The importer's reply is quoted across the last two.
     */
    public static final String[] importerText =
            {"THE IMPORTER SNORTS:",
                    "", "\"OK, I WILL TRY TO SELL IT",
                    "TO LARGE BWOY THEN.\""};

    /**
     * The artist token is followed by " ON THE" in the same element, so the sentence runs on into
     * index 5.
     */
    public static final String[] radioTuneText =
            {"YOU OVERHEAR:",  "",
                    "\"I HEARD THE BADDEST",
                    "TUNE BY WHAT'S THE NAME...",   "{XXXXXARTISTXXXXXX} ON THE",  "RADIO, IT WAS MAD ILL\""};

    /**
     * Ten lines. The request is quoted over indexes 4 to 7.
     */
    public static final String[] boutiqueFriendText =
            {"A FRIEND FROM WAY BACK", "WHEN HAS STARTED HER OWN", "BOUTIQUE.", "",
                    "\"WEAR THIS FOR FOR ME. SO",   "PEOPLE CAN SEE WHICH",  "SHOP HAS THE MOST VITAL",
                    "STUFF!\"",  "", "YOU GET COOLER!"};

    /**
     * The tab before the first element is source whitespace and does not enter the string. Lines
     * stay within 16 characters, like coolGalText.
     */
    public static final String[] prettyCoolText =
            {	"YOU FEEL PRETTY", "COOL, BUT THOSE", "DUB PLATES STILL", "WON'T COME!", "", "MAYBE IF YOU",
                    "PLAYED A WHITE", "LABEL AND GOT", "EVEN COOLER!"};

    /**
     * Six lines with the shared overheard opening.
     */
    public static final String[] overheardNieceText =
            {"YOU OVERHEAR:",  "",  "\"DO YOU KNOW LADY AK'S",  "NIECE IS STILL OUT ON THE",
                    "STREET SELLING JAMAICAN", "STAR AND GLEANER.\""};

    /**
     * Seven lines ending with an open question. The choices offered for it are not in this array.
     */
    public static final String[] loanRequestText =
            {"BABY MOTHER SUE ASKS TO", "\"LOAN\" SOME MONEY.", "",
                    "\"I HAVE 12 LIKKLE PICKNEY",  "TO FEED YUNNO!\"", "", "WHAT DO YOU DO?" };

    /**
     * Its token ${XXX} has three X's, one fewer than the ${XXXX} used elsewhere, so a search for
     * the four-X form will not find it.
     */
    public static final String[] lotteryWinText =
            { "JUSTICE, FINALLY! YOU WIN", "ON THE LOCAL LOTTERY RUN",
                    "BY YOUR FRIENDLY LOCAL", "GANGSTER LARGE BWOY." , "", "YOU GET ${XXX}!"  };

    /**
     * The 19-character artist token opens index 2, and the sentence runs on for three more
     * elements.
     */
    public static final String[] overheardCompetitionText =
            {"YOU OVERHEAR:", "", "\"{XXXXXARTISTXXXXXX} IS",  "GONNA LEAVE THE", "COMPETITION IN THE DUST",  "WITH THAT NEW TUNE!\""};

    /**
     * Four lines of definition with no empty element.
     */
    public static final String[] soundClashDefinitionText =
            {	"A SOUNDCLASH IS A MUSICAL", "BATTLE BETWEEN TWO RIVAL" ,  "SOUND SYSTEMS (DJS AND", "THEIR CREWS)." };

    /**
     * Nine lines. The quote runs from index 2 to index 6, followed by an empty element and a
     * closing hint.
     */
    public static final String[] barrySorryText =
            { "BARRY SAYS:", "", "\"SORRY, NO WHITE LABELS" ,"IN TODAY. BE SURE AND" ,"CHECK IN LATER BECA' I'M" ,"EXPECTING SOME REAL SOON" ,"NOW SEEN?\""
                    , "", "TRY ANOTHER DAY!"};

    /**
     * Repeats the thirty-day limit as literal text, matching gameIntroText.
     */
    public static final String[] festivalChallengeText =
            { "HAVE YOU GOT WHAT IT" , "TAKES TO MAKE THE MEN" ,"BACK WEH AT JONKANOO" , "FESTIVAL?" ,"" ,"YOU HAVE 30 DAYS TO" ,
                    "BECOME RICH, POPULAR AND" , "RECORD MUSIC.", "", "GO GIRL GO!"};

    /**
     * Seven lines with a single empty element at index 3.
     */
    public static final String[] gunpointRobberyText =
            { "FREDDIE THE THIEF ROBS","YOU AT GUNPOINT AND", "KNOCKS YOU DOWN." , "","AS YOU LIE IN THE GUTTER," ,
                    "YOU SEE MAGA DOG MICK" , "LURKING BEHIND A FENCE."};

    /**
     * Four lines that share the festival opening of jonkanooStageText.
     */
    public static final String[] jonkanooWaitText =
            { "NOW IT'S TIME FOR THE" , "JONKANOO FESTIVAL. YOU" , "WAIT IN LINE AND MISS HALF" ,
                    "OF THE BANDS PLAYING."};

    /**
     * Ten lines of help text in three paragraphs, split at indexes 3 and 7.
     */
    public static final String[] whiteLabelInfoText =
            { "A WHITE LABEL IS A RECORD", "WHERE THE ARTIST'S NAME","HAS BEEN REMOVED.", "",
                    "YOUR COOL HELPS YOU","DECIDE IF A WHITE LABEL IS", "GOOD OR NOT.", "","YOU GAIN COOL IF A DJ","LIKES YOUR WHITE LABEL."};

    /**
     * Eight lines. The quoted remark sits between empty elements at indexes 1 and 4.
     */
    public static final String[] deputyCatchText =
            { "DEPUTY LEROY CATCHES YOU!", "","\"THIS IS NO PLACE FOR A","NICE DAWTA!\"", "" , "HE DUMPS YOU AT RASTA" ,"CAMP TO LET THE RASTAS","TEACH YOU SOME CULTURE." };

    /**
     * The escaped quote marks around PROTECTION in index 2 are part of the shown text.
     */
    public static final String[] freddieProtectionText =
            { "FREDDIE HEARS THE NEWS", "AND FOR A WHILE YOU HAVE", "HIS \"PROTECTION\".", "" , "THE RELIEF MAKES YOU FEEL","A LITTLE COOLER!"};

    /**
     * Seven lines, with the quote running across indexes 2 to 4.
     */
    public static final String[] touristOfferText =
            { "THE TOURIST OFFERS:", "" , "\"OK, I'LL GO TO NYAH" , "MUGHE... HE SELLS TO" , "ANYONE!\"" , "", "YOU GET COOLER!"};

    /**
     * The token ${XXXXX} has five X's and sits in index 6.
     */
    public static final String[] westernerDubOfferText =
            { "A LANKY WESTERNER WANTS", "TO BUY A DUB PLATE.", "" , "\"IT WILL MAKE A BASHMENT" , "BACK HOME IN EUROPE!\"" , "","HE OFFERS YOU ${XXXXX}", "FOR YOUR DUB PLATE." };

    /**
     * Seven lines ending in a large cool loss.
     */
    public static final String[] meanWomanText =
            {"SHE LOOKS MEAN AND SAYS:", "", "\"I GWAN TELL EVERYBODY", "ABOUT YOUR DIRTY LITTLE", "SECRETS.\"", "", "YOU LOSE A LOT OF COOL!"    };

    /**
     * Five lines with the shared overheard opening.
     */
    public static final String[] overheardMonkeyText =
            { "YOU OVERHEAR:", "", "\"THE HIGHER THE MONKEY" ,"CLIMBS THE MORE HIM" , "EXPOSE.\""};

    /**
     * The token {XXXXX} has no dollar sign and is followed by " BUCKS", so the currency word is
     * part of the text rather than the token.
     */
    public static final String[] soundSystemOfferText =
            {"A SOUND SYSTEM GIVES YOU", "{XXXXX} BUCKS FOR IT.", "", "YOU STROLL AWAY HAVING" , "MADE A PRETTY GOOD DEAL.", "", "YOU GET RICHER!"  };

    /**
     * Index 4 holds ${XXXX}. The array ends with a yes-or-no question whose answers are not
     * included.
     */
    public static final String[] ampImporterText =
            {"AN IMPORTER OF VINTAGE" , "RUSSIAN TUBE AMPS WANT TO", "SELL HIS BUSINESS." , "", "YOU HAVE TO PAY ${XXXX}.", "DO YOU WANT HIS BUSINESS?"};

    /**
     * The token {XXXX} has no dollar sign and is followed by " BUCKS!" in index 2.
     */
    public static final String[] crowdReactionText =
            {"THE CROWD DIGS THE VIBE,", "AND THE DJ BUYS THE", "RECORD FOR {XXXX} BUCKS!" ,
                    "" , "EVERYBODY LOOKS AT YOU" ,"WITH RESPECT.", "", "YOU GET COOLER!"};

    /**
     * Seven lines with the shared overheard opening.
     */
    public static final String[] overheardPortersText =
            {"YOU OVERHEAR:", "", "\"THE PORTERS IN THE" ,"DOCKS HAVEN'T BEEN PAID" ,"THEIR SALARIES FOR MONTHS." ,"THEY ARE RIOTING AND" ,"BURNING SHIPS.\""};

    /**
     * Ends on a quoted question split over the last two elements.
     */
    public static final String[] studioMusiciansText =
            {"JANGAH HAS SOME MUSICIANS",  "GEARED UP IN THE", "RECORDING STUDIO.",  "", "\"WHAT'S IT GONNA BE THIS", "TIME STAR?\""};

    /**
     * Index 2 holds the ten-X token {XXXXXXXXXX} and nothing else apart from the trailing period.
     */
    public static final String[] jamaicaPeopleText =
            {"THE PEOPLE OF JAMAICA", "LISTEN TO NOTHING BUT",  "{XXXXXXXXXX}.",  "",
                    "\"DANCEHALL AND REGGAE",  "ARE ALL OVER!\"",  "",  "RECORD PRICES GO DOWN", "FOR SOME TIME."};

    /**
     * Two quoted remarks, separated by an empty element at index 4.
     */
    public static final String[] chatManText =
            {  "YOU CHAT WITH THE MAN.",  "",  "\"YOU LOOK LIKE A GAL WHO",  "CAN DANCE!\", HE SAYS.", "",
                    "\"MAYBE WE CAN GO OUT AND",  "DANCE SOMETIME...\""};

    /**
     * Seven lines of help text, with an empty element at index 3.
     */
    public static final String[] hotArtistText =
            {"WHEN AN ARTIST BECOMES", "HOT, PRICES FOR HIS OR HER", "RECORDS SKY-ROCKET." , "", "LISTENING TO RUMOURS CAN" ,
                    "HELP YOU PREDICT WHEN AN", "ARTIST WILL BECOME HOT!" };

    /**
     * A single line, the counterpart of uploadFailedText.
     */
    public static final String[] uploadingScoreText =
            {  "UPLOADING TOP SCORE..."  };

    /**
     * Seven lines. The number of records lost is not given in the text.
     */
    public static final String[] faultyRecordsText =
            {  "SOME OF YOUR RECORDS" ,"WERE PRESSED IN A HURRY." ,"" ,"WORD IS OUT AND YOU HAVE" ,"TO DUMP THE FAULTY ONES." ,
                    "" ,"YOU LOSE SOME RECORDS!" };

    /**
     * Ten lines of credits, with empty elements at indexes 4 and 8.
     */
    public static final String[] creditsText =
            {"BLUE HARBOR GAMES WOULD LIKE" ,"TO GIVE SPECIAL THANKS TO" ,"FELLOW RUDE BOYS AND" ,"GAL!" ,"" ,"JANE DOE-SAMPLE,"
                    ,"JOHN EXAMPLE, ALEX" ,"PLACEHOLDER, TEST CREW" ,"" ,"MAY JAH BE WITH YOU ALL!" };

    /**
     * Index 3 holds {XXXX} followed by " BUCKS AND YOU". Eight lines.
     */
    public static final String[] djBuysRecordText =
            {  "THE CROWD GOES WILD!" , "" ,"THE DJ BUYS THE RECORD"  ,"FOR {XXXX} BUCKS AND YOU"  ,"GET TO PLAY THE REST OF"  ,
                    "THE NIGHT." , "" ,"YOU GET MUCH COOLER!"};

    /**
     * Seven lines. The quoted refusal fills indexes 2 and 3.
     */
    public static final String[] djRefusalText =
            {  "THE DJ TELLS YOU:"  ,"" ,"\"YOU GWAAN FIND A WHITE" ,"LABEL FIRST, DAWTA!\"" , ""
                    ,"YOU ARE USHERED AWAY"  ,"FROM THE DJ BOOTH!" };

    /**
     * Index 5 holds ${XXXXX}. The same message reports a money gain and a cool loss.
     */
    public static final String[] timePassesText =
            {  "TIME PASSES AND NOTHING"  ,"HAPPENS EXCEPT FOR BORED" ,"YOUTHS TRYING TO PICK UP"
                    ,"EITHER YOU OR THE CAR.", "" ,"YOU GET ${XXXXX} BUT YOU"  ,"ALSO LOSE COOL WORKING"  ,"FOR BABYLON."};

    /**
     * Seven lines. The quote fills indexes 3 and 4, between empty elements.
     */
    public static final String[] oldLadyRecordsText =
            {  "A LOUD OLD LADY WANTS TO"  ,"GET RID OF HER RECORDS.", ""  ,"\"ME CYAAN OVERSTAND THIS"
                    ,"RAGGA TING!\"", ""  ,"YOU GET SOME RECORDS!" };

    /**
     * The overheard opening, followed by a five-line quotation.
     */
    public static final String[] cityCouncilText =
            {  "YOU OVERHEAR:", ""  ,"\"POLICE ARE TRYING TO"  ,"CLEAN UP THE RASTA CAMP."  ,"THE CITY COUNCIL WANTS TO"
                    ,"BUILD A NEW GOLF COURSE"  ,"FOR THE TOURISTS.\"" };

    /**
     * Six lines ending in a cool loss.
     */
    public static final String[] gorgonPassText =
            {  "AN OLD GORGON PASSES BY"  ,"AND MUTTERS:", ""  ,"\"YOU PAINTED JEZEBEL!\"" , ""  ,"YOU LOSE COOL!" };

    /**
     * Nine lines in three paragraphs, split at indexes 3 and 7.
     */
    public static final String[] keysFoundText =
            {  "MAGA DOG MICK HAS FOUND"  ,"THE KEYS TO FREDDIE THE", "THIEF'S WAREHOUSE.", ""
                    ,"TOGETHER YOU RECLAIM THE"  ,"STOLEN GOODS AND GIVE"  ,"THEM TO THE POOR."  , ""
                    ,"YOU GAIN MASSIVE COOL!" };

    /**
     * Index 5 holds {XXXXX}, with no dollar sign.
     */
    public static final String[] djReturnText =
            {  "THE DJ CRAWLS BACK TO" ,"THE STAND AND IS"  ,"ABSOLUTELY RAVING ABOUT"  ,"YOUR MAD TOASTING SKILLS!" , ""
                    ,"HE GIVES YOU {XXXXX}"  ,"BUCKS FOR THE DUB PLATE." , ""  ,"YOU GET A LOT COOLER!" };

    /**
     * Uses the 16-character token {XXX_ARTIST_XXX}, which is spelled differently from the
     * 19-character artist token in other arrays. Code that looks for one spelling will not match
     * the other.
     */
    public static final String[] overheardBleachedText =
            {"YOU OVERHEAR:", "", "\"{XXX_ARTIST_XXX}"   ,"BLEACHED HARD LASS NIGHT."   ,"HE WOKE IN THE GUTTER.\""};

    /**
     * Help text describing key bindings. The bindings themselves are not set here, so changing the
     * controls means editing these words as well.
     */
    public static final String[] controlsHelpText =
            {  "BUY WITH RIGHT KEY, SELL"  ,"WITH LEFT KEY. BUY OR SELL"   ,"MAXIMUM AMOUNT WITH LEFT"   ,"SOFT KEY." , ""
                    ,"REMEMBER TO BUY CHEAP"   ,"AND SELL EXPENSIVE!"   ,"PRICES CHANGE WHEN YOU"  ,"GO SOMWHERE ELSE."};

    /**
     * Index 4 holds ${XXXX}. The array ends with a question whose answers are not stored here.
     */
    public static final String[] wantedFreddieText =
            {  "FREDDIE IS WANTED BY THE"  ,"COPS." , ""  ,"DEPUTY LEROY OFFERS YOU"   ,"${XXXX} FOR ANY TIPS." , ""
                    ,"DO YOU RAT ON FREDDIE?" };

    /**
     * Six lines with the shared overheard opening.
     */
    public static final String[] overheardUncleText =
            {"YOU OVERHEAR:", "", "\"YOUR POOR UNCLE WAS"   ,"TAKEN BY THE POLICE"   ,"YESTERDAY AND THROWN INTO"  ,"THE COUNTY JAIL, AGAIN.\""};

    /**
     * Seven lines with no empty element. The spoken part is written without quote marks.
     */
    public static final String[] styleFameText =
            {  "PEOPLE ARE STARTING TO" ,"DIG YOUR STYLE! SOMEBODY"   ,"SAYS: HEY DAWTA, YOU LOOK"   ,"SO HOT YOU'RE GONNA MAKE"
                    ,"THE CROWD GO WILD IF YOU" ,"PERFORM AT JONKANOO. YOU" ,"GET COOLER!" };

    /**
     * Five lines ending with a question.
     */
    public static final String[] motorbikeGuyText =
            {  "A GUY ON A MOTORBIKE"  ,"CHECKS YOU OUT AND"   ,"FLASHES A SMILE." , ""  ,"DO YOU MAKE CONTACT?" };

    /**
     * Index 4 holds ${XXXXX}. Ten lines.
     */
    public static final String[] dubPlateSaleText =
            {  "THE CROWD GOES APE TO"   ,"YOUR DUB PLATE!", ""  ,"YOU SELL THE DUB PLATE"   ,"FOR ${XXXXX}, AND YOU GET" , "TO PLAY FOR THE REST OF"
                    , "THE CLASH!" , ""  ,"YOU GET COOLER AND" ,"RICHER!" };

    /**
     * The three-day count is literal text.
     */
    public static final String[] finalDaysText =
            {  "IN 3 DAYS IT'S TIME TO HIT" ,"THE STAGE AT JONKANOO.", ""   ,"MAKE SURE TO SELL OFF"
                    ,"EVERYTHING BEFORE THE"  ,"END." };

    /**
     * Seven lines ending with a one-line quoted greeting.
     */
    public static final String[] flirtedGuyText =
            {"THE GUY YOU FLIRTED WITH"  ,"EARILIER HAS TURNED UP"   ,"AGAIN. HE'S SIPPING ON A"  ,"BROWN STRIPE BEER AND",
                    "SAYS:" , ""  ,"\"HELLO SUNSHINE!\""};

    /**
     * The version and contact lines are literal strings, so they must be edited here for a new
     * release.
     */
    public static final String[] versionCreditsText =
            { "VERSION: V1.00 GOLD" ,"SKILLFULLY CRAFTED BY"  ,"BLUE HARBOR GAMES" , ""  ,"(C) 2004 BLUE HARBOR GAMES" ,""
                    ,"SUPPORT@STUDIO.EXAMPLE" , ""  ,"WWW.GAMESITE.EXAMPLE" };

    /**
     * Ten lines. The quote fills indexes 2 to 5.
     */
    public static final String[] assistantText =
            {"AN ASSISTANT SAYS:", "", "\"JANGAH WENT TO TRINIDAD"   ,"TO SIGN SOME SENSATIONAL"  ,"SOCA BANDS, HE'LL BE BACK"  ,
                    "LATER.\"", "" ,"YOU CANT RECORD MUSIC"   ,"RIGHT NOW. COME BACK"  ,"ANOTHER DAY!" };

    /**
     * Index 3 holds the two-X token {XX}.
     */
    public static final String[] grabRecordsText =
            {"YOU TRY TO GRAB AS MANY", "RECORDS AS POSSIBLE.", "", "YOU GET {XX} RECORDS BUT", "LOSE A LOT OF COOL!"};

    /**
     * Seven lines ending with a question.
     */
    public static final String[] courthouseText =
            {  "AS YOU PASS BY THE"   ,"COURTHOUSE A GENTLEMAN"   ,"IN SUIT ASKS YOU IF YOU" ,"WOULD LIKE TO BABY-SIT HIS"
                    ,"SUV." , ""  ,"DO YOU DO IT?" };

    /**
     * Ends with a question split over the last two elements.
     */
    public static final String[] policeClosedownText =
            { "THE POLICE TRY TO" ,"CLOSEDOWN THE PLACE."  ,"PEOPLE ARE RUNNING AWAY"  ,"LIKE HEADLESS CHICKENS." , ""
                    ,"DO YOU WANNA TRY TO STEAL" ,"SOME RECORDS?" };

    /**
     * Index 3 holds {XX} inside the tourist's quote, which is followed by a question.
     */
    public static final String[] touristPriceText =
            {  "A TOURIST ASKS YOU:", ""   ,"\"I'LL GIVE YOU A GOOD"   ,"PRICE FOR {XX} OF YOUR" ,"RECORDS!\"", ""   ,"DO YOU WANT TO SELL?" };

    /**
     * Six lines, with an empty element at index 1.
     */
    public static final String[] panicWalkText =
            {  "YOU PANIC AND WALK AWAY", ""   ,"AFTERWARDS YOU CANNOT"   ,"GET THE IMAGE OF THE"   ,
                    "HANDSOME YOUTH OUT OF", "YOUR MIND." };

    /**
     * Opens with a verb, so no subject is named.
     */
    public static final String[] billboardText =
            {  "STORMS THE BILLBOARD WITH"   ,"A HARD RAGGA ANTHEM!", ""   ,"AS A FRIEND OF HIS, YOU"  ,"ALSO GET COOLER!" };

    /**
     * Eight lines of help text.
     */
    public static final String[] labelManagerText =
            {  "THE LEGENDARY LABEL" ,"MANAGER JANGAH BEEMA"   ,"CONTROLS MUCH OF THE"   ,"ISLANDS MUSIC BUSINESS."
                    , ""  ,"VISIT HIM TO RECORD YOUR", "OWN MATERIAL - WHEN YOU" ,"ARE COOL ENOUGH!" };

    /**
     * Eight lines, with empty elements at indexes 3 and 6.
     */
    public static final String[] magazineCoverText =
            {  "YOU GET ON THE COVER OF A"   ,"GLOSSY BRIT LIFE-STYLE"   ,"MAGAZINE." , ""  ,"PEOPLE ARE STARTING TO" ,"KNOW WHO YOU ARE."
                    , ""  ,"YOU GET COOLER!" };

    /**
     * The artist token starts index 3.
     */
    public static final String[] worldTourOverheardText =
            {"YOU OVERHEAR:", "", "\"MAN, THAT WORLD TOUR",  "{XXXXXARTISTXXXXXX} IS",  "DOING IS GONNA RESULT IN", "SOME SERIOUS SALES\""};

    /**
     * The third array with the shared festival opening.
     */
    public static final String[] artistsArriveText =
            { "NOW IT'S TIME FOR THE", "JONKANOO FESTIVAL. YOU", "ARRIVE AS ONE OF THE", "ARTISTS! CONGRATULATIONS!!" };

    /**
     * Six lines. The amount lost is not given.
     */
    public static final String[] pocketTheftText =
            { "SOMEONE BUMPS INTO YOU", "AND RUNS AWAY.", "","YOU SEARCH YOUR POCKETS.", "", "YOU LOST SOME MONEY!"};

    /**
     * Ten lines. The quote runs from index 2 to index 6.
     */
    public static final String[] barryRecordSaleText =
            { "BARRY SAYS TO YOU:", "" ,"\"IT HURTS ME TO SAY THIS", "BUT I'M GONNA SELL THIS"  ,"RECORD TO THE RANKING" ,"DREAD OVER THERE",
                    "INSTEAD!\"" , ""  ,"YOU NEED MORE COOL TO", "GET WHITE LABELS!" };

    /**
     * Six lines ending in a cool loss.
     */
    public static final String[] embarrassmentText =
            { "ONLY BALDIES DANCE AND", "YOU SNEAK OUT TO AVOID"  ,"FURTHER EMBARRASMENT." , ""  ,"YOU DON'T FEEL SO COOL" ,"AFTER THIS!"};

    /**
     * Four lines with the shared overheard opening.
     */
    public static final String[] overheardLikkleText =
            { "YOU OVERHEAR:", "", "\"WE LIKKLE BUT WE",  "TALLAWAH!\""};

    /**
     * Index 3 holds the artist token followed by " IS HOT,".
     */
    public static final String[] overheardHotTuneText =
            {"YOU OVERHEAR:", "", "\"I HEAR THAT NEW TUNE BY",  "{XXXXXARTISTXXXXXX} IS HOT,",  "IT'S PURE TROUBLE!\""};

    /**
     * Seven lines ending in a cool loss.
     */
    public static final String[] girlSneerText =
            { "A GIRL PASSES YOU AND", "SNEERS:", "", "\"THE HOOKER LOOK WENT",  "OUTTA STYLE LAST YEAR!\"", "", "YOU LOSE COOL!" };

    /**
     * Eight lines of help text, with one empty element at index 4.
     */
    public static final String[] clothesCoolText =
            { "BUYING CLOTHES CAN" ,"INCREASE YOUR COOL. COOL"  ,"GAIN DEPENDS ON WHAT YOU" ,"WORE BEFORE." , ""  ,"TO REACH MAXIMUM COOL," ,"CLOTHES ARE NOT ENOUGH -"  ,"YOU NEED MORE!" };


}
