/*
 * A menu box offering the player a white label at a random price, with a bar whose position and
 * width depend on the drawn outcome and the player's cool points. A shared state value drives it:
 * 0 and 2 show an offer, 1 shows no offer, 3 shows a sold message, and players at cool tier 0
 * always see a locked message instead. update, run once per day by advanceDay, rerolls offers for
 * cool tiers above zero. The response callback buys on one key action and returns to the action
 * menu on another. write and the stream constructor save and restore the fields.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class WhiteLabel
extends MenuBox
implements ResponseCallback
{
    private int barX;
    private int barWidth;
    /**
     * expiry and state are static, so every instance shares them; constructing any WhiteLabel
     * resets state to 1.
     */
    private static int expiry;
    private static int state;
    /**
     * Drawn outcome, 0 to 2 via setState; it picks the bar's anchor and is passed to
     * buyWhiteLabel.
     */
    private int outcome;
    private int price;
    
    public WhiteLabel(GameScreen container)
    {
        super(container);
        state = 1;
        setBorderColor(0x9F1000);
        setTitle("BUY WHITE LABEL");
        setIcon((byte)0, (byte)1);
        setListener(this);
    }
    
    public final void update()
    {
        GameEngine game = GameMenu.getGameEngine();
        Player2 player = game.getPlayer();
        int chance = 0;
        
        switch(state)
        {
            case 0:
            case 1:
            {
                // States 0 and 1 drop any unbought offer first, so such an offer lasts only until
                // the next update.
                setState(1);
                if(player.getCoolTier() == 0)
                {
                    return;
                }
                if(player.hasWhiteLabel())
                {
                    return;
                }
                // Chance of a fresh offer per update is 70 in 100, or 85 at cool tier 2; tier 0
                // and players already holding a white label get none.
                chance = 70;
                if(player.getCoolTier() == 2)
                {
                    chance = 85;
                }
                if(Draw.random(100) < chance)
                {
                    setState(0);
                }
            }
            break;
            case 2:
            {
                // A state-2 offer turns into state 3 on the day equal to expiry, two days after it
                // was made; state is assigned directly because setState rejects 3.
                if(expiry == game.getDay())
                {
                    state = 3;
                }
            }
            break;
            // State 3 is left unchanged by update; leaving the box through onResponse moves it
            // back to 1.
            default:
            {
            }
            break;
        }
    }
    
    public final void setState(int newState)
    {
        // Only 0, 1 and 2 are accepted; 0 and 2 draw a new outcome, price and bar, and 2 also
        // fixes the expiry day.
        state = newState;
        switch(state)
        {
            case 0:
            {
                outcome = Draw.random(3);
                price = randomPrice();
                layoutBar();
            }
            break;
            case 1:
            {
            }
            break;
            case 2:
            {
                // Offers in state 2 only have outcome 1 or 2, never 0.
                outcome = 1 + Draw.random(2);
                price = randomPrice();
                expiry = GameMenu.getGameEngine().getDay() + 2;
                layoutBar();
            }
            break;
            default:
            {
                throw new IllegalArgumentException
                ("WhiteLabel.setAvailableState(): invalid state");
            }
        }
    }
    
    public final int getState()
    {
        return state;
    }
    
    private final int randomPrice()
    {
        // Integer division by 10 followed by multiplying back rounds down to a multiple of ten; a
        // draw of 357 gives 1157 and then 1150.
        return ((800 + Draw.random(401)) / 10) * 10;
    }
    
    public final void onResponse
    (
        int code,
        Menu   menu
    )
    {
        GameEngine game = GameMenu.getGameEngine();
        // Action 4 buys and action 5 leaves; the two checks are independent.
        int button = FullScreenBase.toKeyAction(code);
        
        if
        (
                button == 4
        )
        {
            buy();
        }
        if
        (
                button == 5
        )
        {
            if(getState() == 3)
            {
                setState(1);
            }
            GameMenu.showActions(game.getActions());
        }
    }
    
    private final void buy()
    {
        GameEngine game = GameMenu.getGameEngine();
        Player2 player = game.getPlayer();
        
        if(player.getCoolTier() == 0)
        {
            return;
        }
        // Buying needs an offer state (0 or 2) and enough money, which isFocusable checks; state
        // is not changed here, so the offer stays until the next update.
        if(state != 0 && state != 2 || !isFocusable())
        {
            return;
        }
        // Track 12 at priority 0 interrupts any track playing at priority 0 or lower, such as the
        // title.
        JDMidlet.getEngine()
        .play((byte)12, 0);
        player.buyWhiteLabel(outcome, price);
        GameMenu.showActions(game.getActions());
    }
    
    public final String getSelectLabel()
    {
        GameEngine game = GameMenu.getGameEngine();
        Player2 player = game.getPlayer();
        
        if(player.getCoolTier() == 0)
        {
            return "";
        }
        
        // The label ignores affordability, so BUY can show for an offer that buy will then refuse.
        if(state != 0 && state != 2)
        {
            return "";
        }
        
        return "BUY";
    }
    
    public final boolean isFocusable()
    {
        GameEngine game = GameMenu.getGameEngine();
        Player2 player = game.getPlayer();
        // Affordable when price does not exceed the player's money; an exact match counts.
        return price <= player.getMoney();
    }
    
    public final void paintInside(Graphics g)
    {
        GameEngine game = GameMenu.getGameEngine();
        Player2 player = game.getPlayer();
        
        drawTitle(g);
        drawIcon(g);
        
        if(player.getCoolTier() == 0)
        {
            paintLocked(g);
            return;
        }
        
        switch(state)
        {
            case 0:
            case 2:
            {
                paintAvailable(g);
            }
            break;
            case 3:
            {
                paintSold(g);
            }
            break;
            default:
            {
                paintNoOffer(g);
            }
            break;
        }
    }
    
    private final void paintAvailable(Graphics g)
    {
        // The offer text is rebuilt from price on every paint.
        setDescription(Draw.format(EventText.whiteLabelOfferText, price + ""));
        drawDescription(g);

        Draw.drawBarFrame
        (
            0,
            85,
            barX,
            barWidth,
            g
        );
    }
    
    private final void paintSold(Graphics g)
    {
        setDescription(EventText.whiteLabelSoldText);
        drawDescription(g);
    }
    
    private final void paintNoOffer(Graphics g)
    {
        setDescription(EventText.barrySorryText);
        drawDescription(g);
    }
    
    private final void paintLocked(Graphics g)
    {
        setDescription(EventText.barryRecordSaleText);
        drawDescription(g);
    }
    
    private final void layoutBar()
    {
        // Other states keep the previous bar values.
        if(state == 0 || state == 2)
        {
            barWidth = widthForCool
            (
                GameMenu.getGameEngine().getPlayer().getCoolPoints()
            );
            // Width is raised to at least 5 and the start clamped into 0..117-width. With cool 1.0
            // the width is 78; outcome 2 anchors at 98, a draw of 10 gives 88, and the clamp
            // lowers it to 39.
            barWidth = Math.max(5, barWidth);
            barX = randomBarStart(outcome, barWidth);
            barX = Math.min
            (barX, 117 - barWidth);
            barX = Math.max(barX, 0);
        }
    }
    
    /**
     * Computes 117 * (5/6 - cool/6), with cool in fixed point. For a cool of 1.0 the result is
     * 117 * 4/6 = 78; a cool of 5.0 or more gives zero or less, which layoutBar raises to 5.
     */
    private final static int widthForCool(int cool)
    {
        int out = Fixed.ratio(5, 6);
        
        out += Fixed.mulFixed(-Fixed.ratio(1, 6), cool);
        out = Fixed.toInt(Fixed.mulFixed
            (Fixed.toFixed(117), out));
        
        return out;
    }
    
    /**
     * Outcomes 0, 1 and 2 anchor the bar at 20, 59 and 98 respectively. The start is then moved
     * left by a random amount below width. Any other outcome uses the 98 anchor.
     */
    private final static int randomBarStart(int outcome, int width)
    {
        int r = Draw.random(width);
        
        switch(outcome)
        {
            case 0: return 20 - r;
            case 1: return 59 - r;
        }
        
        return 98 - r;
    }
    
    /**
     * Saves the WhiteLabel state into the specified data stream.
     *
     * @param   stream  the destination stream.
     */
    public final void write(DataOutputStream stream)
    throws
        IOException
    {
        // Field order here must match the reads in the stream constructor.
        stream.writeInt(barX);
        stream.writeInt(barWidth);
        stream.writeInt(expiry);
        stream.writeInt(state);
        stream.writeInt(outcome);
        stream.writeInt(price);
    }
    
    /**
     * Creates a WhiteLabel and sets its state from the specified stream.
     *
     * @param   stream  the source stream.
     */
    public WhiteLabel
    (
        DataInputStream stream,
        GameScreen      container)
    throws
        IOException
    {
        // The screen constructor runs first and sets the shared state to 1; the saved values then
        // overwrite it and the shared expiry.
        this(container);
        barX       = stream.readInt();
        barWidth   = stream.readInt();
        expiry     = stream.readInt();
        state      = stream.readInt();
        outcome     = stream.readInt();
        price      = stream.readInt();
    }
}
