//#if LSI
public
//#endif
final class GameConfig {

    /**
     * All rates are fixed-point fractions from Fixed.ratio, e.g. ratio(5,100) is 0.05; negative
     * entries are negated ratios.
     */
    public static final int MIN_RATE = Fixed.ratio(2, 10);
    public static final int LOW_RATE = Fixed.ratio(5, 100);
    public static final int START_RATE = Fixed.ratio(5, 100);
    public static final int NEGATIVE_RATE = -Fixed.ratio(20, 100);
    public static final int MID_RATE = Fixed.ratio(15, 100);
    public static final int HIGH_RATE = Fixed.ratio(20, 100);
    public static final int PEAK_RATE = Fixed.ratio(23, 100);

    /**
     * Prices and odds are indexed together: PRICE_TABLE[i] pairs with ODDS_TABLE[i], so both
     * tables must keep six entries.
     */
    public static final int[] PRICE_TABLE = new int[]{100, 500, 1000, 5300, 6700, 8700};
    public static final int[] ODDS_TABLE = new int[]{Fixed.ratio(0, 10), Fixed.ratio(17, 100), Fixed.ratio(33, 100), Fixed.ratio(40, 100), Fixed.ratio(50, 100), Fixed.ratio(60, 100)};
    public static final int[] ZERO_TABLE = new int[]{0, 0, 0};
    
    /**
     * Counts and times are fixed-point values from Fixed.toFixed and must go through Fixed.toInt
     * before being used as plain ints.
     */
    public static final int DRAW_COUNT = Fixed.toFixed(3);
    public static final int DELAY_LONG = Fixed.toFixed(1600);
    public static final int DELAY_SHORT = Fixed.toFixed(400);
    public static final int STEP_COUNT = Fixed.toFixed(5);
    
    public static final int WAIT_TIME = Fixed.toFixed(111);
    public static final int BASE_TIME = Fixed.toFixed(800);
    public static final int PAUSE_TIME = Fixed.toFixed(200);
    public static final int LIMIT_COUNT = Fixed.toFixed(4);

    public static final int SHOW_TIME = Fixed.toFixed(57);
    public static final int HOLD_TIME = Fixed.toFixed(200);
    public static final int SLIDE_TIME = Fixed.toFixed(50);
    public static final int ROW_COUNT = Fixed.toFixed(3);
    public static final int CELL_COUNT = Fixed.toFixed(7);
    public static final int FADE_TIME = Fixed.toFixed(50);
    
    public static final int STEP_RATE = Fixed.toFixed(15);
    public static final int PAIR_COUNT = Fixed.toFixed(2);
    public static final int REPEAT_COUNT = Fixed.toFixed(5);
    /**
     * Each LIMIT is half its count in fixed point, e.g. STEP_COUNT 5 gives FIRST_LIMIT 2.5.
     */
    public static final int FIRST_LIMIT = Fixed.divFixed(STEP_COUNT, Fixed.toFixed(2));
    public static final int FIRST_INDEX = Fixed.toFixed(0);
    public static final int SECOND_LIMIT = Fixed.divFixed(LIMIT_COUNT, Fixed.toFixed(2));
    public static final int SECOND_INDEX = Fixed.toFixed(0);
    public static final int THIRD_LIMIT = Fixed.divFixed(ROW_COUNT, Fixed.toFixed(2));
    public static final int THIRD_INDEX = Fixed.toFixed(0);
    public static final int FOURTH_LIMIT = Fixed.divFixed(PAIR_COUNT, Fixed.toFixed(2));

    public static final int SMALL_CHANCE = Fixed.ratio(5, 100);
    public static final int NEG_SMALL = -Fixed.ratio(4, 100);
    public static final int NEG_MEDIUM = -Fixed.ratio(7, 100);
    public static final int MEDIUM_CHANCE = Fixed.ratio(15, 100);
    public static final int LARGE_CHANCE = Fixed.ratio(30, 100);
    public static final int NEG_LARGE = -Fixed.ratio(20, 100);

    public static final int OFFSET_A = Fixed.ratio(5, 100);

    public static final int OFFSET_B = Fixed.ratio(5, 100);

    public static final int NEG_OFFSET = -Fixed.ratio(20, 100);

    public static final int OFFSET_C = Fixed.ratio(20, 100);

    public static final int NEG_SMALL_B = -Fixed.ratio(5, 100);

    public static final int NEG_OFFSET_B = -Fixed.ratio(20, 100);

    public static final int OFFSET_D = Fixed.ratio(20, 100);

    public static final int OFFSET_E = Fixed.ratio(10, 100);

    public static final int OFFSET_F = Fixed.ratio(15, 100);
}
