//#if LSI
public
//#endif
final class GameConfig {

    /**
     * All cool changes are fixed-point fractions from Fixed.ratio, e.g. ratio(5,100) is 0.05;
     * negative entries are negated ratios.
     */
    public static final int START_COOL = Fixed.ratio(2, 10);
    public static final int DUB_PLATE_COOL = Fixed.ratio(5, 100);
    public static final int WHITE_LABEL_RECORDING_COOL = Fixed.ratio(5, 100);
    public static final int WHITE_LABEL_FAILURE_COOL = -Fixed.ratio(20, 100);
    public static final int WHITE_LABEL_SUCCESS_COOL = Fixed.ratio(15, 100);
    public static final int WHITE_LABEL_BASHMENT_COOL = Fixed.ratio(20, 100);
    public static final int TAKEOVER_COOL = Fixed.ratio(23, 100);

    /**
     * Prices and cool are indexed together: CLOTHES_PRICES[i] pairs with CLOTHES_COOL[i], so both
     * tables must keep six entries.
     */
    public static final int[] CLOTHES_PRICES = new int[]{100, 500, 1000, 5300, 6700, 8700};
    public static final int[] CLOTHES_COOL = new int[]{Fixed.ratio(0, 10), Fixed.ratio(17, 100), Fixed.ratio(33, 100), Fixed.ratio(40, 100), Fixed.ratio(50, 100), Fixed.ratio(60, 100)};
    public static final int[] START_CLOTHES = new int[]{0, 0, 0};
    
    /**
     * The record price pulses: a base price, a wave amplitude, a period in days and a random
     * noise for each price class. They are fixed-point values from Fixed.toFixed and must go
     * through Fixed.toInt before being used as plain ints.
     */
    public static final int HOT_PRICE_FACTOR = Fixed.toFixed(3);

    public static final int DEAREST_BASE = Fixed.toFixed(1600);
    public static final int DEAREST_AMPLITUDE = Fixed.toFixed(400);
    public static final int DEAREST_PERIOD = Fixed.toFixed(5);
    public static final int DEAREST_NOISE = Fixed.toFixed(111);

    public static final int DEAR_BASE = Fixed.toFixed(800);
    public static final int DEAR_AMPLITUDE = Fixed.toFixed(200);
    public static final int DEAR_PERIOD = Fixed.toFixed(4);
    public static final int DEAR_NOISE = Fixed.toFixed(57);

    public static final int CHEAP_BASE = Fixed.toFixed(200);
    public static final int CHEAP_AMPLITUDE = Fixed.toFixed(50);
    public static final int CHEAP_PERIOD = Fixed.toFixed(3);
    public static final int CHEAP_NOISE = Fixed.toFixed(7);

    public static final int CHEAPEST_BASE = Fixed.toFixed(50);
    public static final int CHEAPEST_AMPLITUDE = Fixed.toFixed(15);
    public static final int CHEAPEST_PERIOD = Fixed.toFixed(2);
    public static final int CHEAPEST_NOISE = Fixed.toFixed(5);

    /**
     * The phase offsets of the pulses: each HALF_PERIOD is half its period in fixed point, e.g.
     * DEAREST_PERIOD 5 gives DEAREST_HALF_PERIOD 2.5.
     */
    public static final int DEAREST_HALF_PERIOD = Fixed.divFixed(DEAREST_PERIOD, Fixed.toFixed(2));
    public static final int NO_PHASE = Fixed.toFixed(0);
    public static final int DEAR_HALF_PERIOD = Fixed.divFixed(DEAR_PERIOD, Fixed.toFixed(2));
    public static final int CHEAP_HALF_PERIOD = Fixed.divFixed(CHEAP_PERIOD, Fixed.toFixed(2));
    public static final int CHEAPEST_HALF_PERIOD = Fixed.divFixed(CHEAPEST_PERIOD, Fixed.toFixed(2));

    public static final int PRAISE_COOL = Fixed.ratio(5, 100);
    public static final int DIS_COOL = -Fixed.ratio(4, 100);
    public static final int BABYSIT_COOL = -Fixed.ratio(7, 100);
    public static final int JUDGE_COOL = Fixed.ratio(15, 100);
    public static final int SOUNDCLASH_COOL = Fixed.ratio(30, 100);
    public static final int GRAB_RECORDS_COOL = -Fixed.ratio(20, 100);

    public static final int LEAVE_RECORDS_COOL = Fixed.ratio(5, 100);

    public static final int REFUSE_RAT_OUT_COOL = Fixed.ratio(5, 100);

    public static final int RAT_OUT_COOL = -Fixed.ratio(20, 100);

    public static final int REFUSE_TOURIST_COOL = Fixed.ratio(20, 100);

    public static final int TOURIST_SALE_COOL = -Fixed.ratio(5, 100);

    public static final int REFUSE_LOAN_COOL = -Fixed.ratio(20, 100);

    public static final int DANCEHALL_QUEEN_COOL = Fixed.ratio(20, 100);

    public static final int MICK_RESCUE_COOL = Fixed.ratio(10, 100);

    public static final int WAREHOUSE_COOL = Fixed.ratio(15, 100);
}
