import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Pulse
{
    private int base;
    private int amplitude;
    /**
     * Phase is in the same fixed-point units as time after Fixed.toFixed, and must be positive:
     * wrap() reduces by repeated subtraction, so zero would never leave its loop.
     */
    private int period; // length of one wave cycle
    /**
     * Stored in fixed point; computeBias converts it back with Fixed.toInt before drawing a random
     * integer.
     */
    private int noise; // amount of additional random range
    private int value; // last computed output value
    private int start; // first time of the boosted range
    private int end;
    private int offset; // phase offset added before the wave is computed
    
    /**
     * Computes an initial value at time 0 so getValue() is meaningful before the first refresh
     * call.
     */
    public Pulse
    (
        int base,
        int amplitude,
        int period,
        int noise,
        int offset
    )
    {
        this.base = base;
        this.amplitude = amplitude;
        this.period = period;
        this.noise = noise;
        // With -1 for both bounds, isInRange and isBefore stay false for every time of zero or
        // more until setRange is called.
        start = -1;
        end  = -1;
        this.offset = offset;
        
        refresh(0);
    }
    
    public final static Pulse createDearest(int offset)
    {
        return new Pulse
        (
            GameConfig.DEAREST_BASE,
            GameConfig.DEAREST_AMPLITUDE,
            GameConfig.DEAREST_PERIOD,
            GameConfig.DEAREST_NOISE,
            offset
        );
    }
    
    public final static Pulse createDear(int offset)
    {
        return new Pulse
        (
            GameConfig.DEAR_BASE,
            GameConfig.DEAR_AMPLITUDE,
            GameConfig.DEAR_PERIOD,
            GameConfig.DEAR_NOISE,
            offset
        );
    }
    
    public final static Pulse createCheap(int offset)
    {
        return new Pulse
        (
            GameConfig.CHEAP_BASE,
            GameConfig.CHEAP_AMPLITUDE,
            GameConfig.CHEAP_PERIOD,
            GameConfig.CHEAP_NOISE,
            offset
        );
    }
    
    public final static Pulse createCheapest(int offset)
    {
        return new Pulse
        (
            GameConfig.CHEAPEST_BASE,
            GameConfig.CHEAPEST_AMPLITUDE,
            GameConfig.CHEAPEST_PERIOD,
            GameConfig.CHEAPEST_NOISE,
            offset
        );
    }
    
    /**
     * When time hits the start of the boosted range, the offset is reset to minus that time, so
     * the wave restarts from phase zero there. After that, the value is recomputed, including a
     * fresh random bias on every call.
     */
    public final void refresh(int time)
    {
        int fixedTime = Fixed.toFixed(time);
        if(time == start)
        {
            offset = -fixedTime;
        }
        value = Fixed.toInt(computeValue(time));
    }
    
    public final boolean isInRange(int time)
    {
        return start <= time && end > time;
    }
    
    /**
     * True only while the whole range still lies ahead: it has not started yet, and the end is
     * also later.
     */
    public final boolean isBefore(int time)
    {
        return start > time && end > time;
    }
    
    public final void setRange(int s, int e)
    {
        start = s;
        end = e;
    }
    
    public final int getValue()
    {
        return value;
    }
    
    /**
     * Output is base plus the scaled sine plus a random bias, all in fixed point. Inside the
     * boosted range the sum is multiplied by GameConfig.HOT_PRICE_FACTOR.
     */
    private final int computeValue(int time)
    {
        int phase = Fixed.toFixed(time);
        phase += offset;
        phase = wrap(phase);
        
        int value = base + phase + computeBias();
        
        if(isInRange(time))
        {
            value = Fixed.mulFixed(value, GameConfig.HOT_PRICE_FACTOR);
        }
        
        return value;
    }
    
    /**
     * Maps a fixed-point time to amplitude * sin(2*pi * (time mod period) / period). Only values at
     * or above period are reduced, so a negative phase passes through unchanged. For example, time =
     * 1.5 * period reduces to 0.5 * period, giving an angle of pi and a sine of about zero.
     */
    private final int wrap(int time)
    {
        while(time >= period)
        {
            time -= period;
        }
        time = Fixed.divFixed(time, period);
        // 205887 is pi in fixed point
        time = Fixed.mulFixed(time, Fixed.mulFixed(205887, Fixed.toFixed(2)));
        time = Fixed.sine(time);
        time = Fixed.mulFixed(time, amplitude);
        
        return time;
    }
    
    /**
     * Picks an integer from 0 to the integer part of noise inclusive, then applies a random sign.
     * For a noise of 3.0 the result is one of -3..3. Zero can come from either branch.
     */
    private final int computeBias()
    {
        int bias = Fixed.toFixed(Draw.random(Fixed.toInt(noise) + 1));
        if(Draw.random(2) > 0)
        {
            return -bias;
        }
        else
        {
            return bias;
        }
    }
    
    /**
     * Saves the Pulse state into the specified data stream.
     *
     * @param   stream  the destination stream.
     */
    public final void write(DataOutputStream stream)
    throws
        IOException
    {
        // Field order must match the stream constructor exactly.
        stream.writeInt(base);
        stream.writeInt(amplitude);
        stream.writeInt(period);
        stream.writeInt(noise);
        stream.writeInt(value);
        stream.writeInt(start);
        stream.writeInt(end);
        stream.writeInt(offset);
    }
    
    /**
     * Creates a Pulse and sets its state from the specified stream.
     *
     * @param   stream  the source stream.
     */
    public Pulse(DataInputStream stream)
    throws
        IOException
    {
        base = stream.readInt();
        amplitude = stream.readInt();
        period = stream.readInt();
        noise = stream.readInt();
        value = stream.readInt();
        start = stream.readInt();
        end = stream.readInt();
        offset = stream.readInt();
    }
}
