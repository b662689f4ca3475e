/*
 * Boxed menu at (25,40), 126 by 120 pixels, with an optional title, an icon cell, description
 * lines and a list of items. paintContent draws the layered rounded frame only when the menu is
 * dirty, then paints the inside with a 5 px inset. A dirty paint draws everything; any other paint
 * redraws just the newly selected item and the previously selected one. Items are placed by
 * setItems so the list ends near the bottom when a description is present, or start right under
 * the title when there is none.
 */
import javax.microedition.lcdui.Graphics;

//#if LSI
public
//#endif
class MenuBox extends Menu {

    /**
     * Colour of the innermost fill of the frame.
     */
    protected int borderColor = 0x384d09;

    protected String title = null;

    protected String[] description = null;

    /**
     * Column and row of the icon cell, or null. When it is set, the title is drawn from x 32
     * instead of being centred.
     */
    protected byte[] icon = null;

    /**
     * Top of the first item row when a description is shown.
     */
    protected int itemsY;

    public MenuBox(GameScreen m) {
        super(m, 25, 40, 126, 120);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String[] lines) {
        description = lines;
    }

    public void setIcon(byte col, byte row) {
        icon = new byte[]{col, row};
    }

    /**
     * The list is aligned so it ends near y 110. For example, three items give 110 - 24 = 86.
     */
    public void setItems(String[] items) {
        super.setItems(items);

        // enforce icon & description item positions
        itemsY = 110 - (8 * this.items.length);
    }

    /**
     * Returns null when there are no items.
     */
    public String getSelectedItem() {
        if (items == null) {
            return null;
        }
        return items[selectedIndex];
    }

    public void setBorderColor(int col) {
        borderColor = col;
    }

    protected final void paintContent(Graphics g) {

        // The frame is four nested rounded rectangles, each inset by 1 px: black, pale yellow,
        // black, then borderColor.
        if (dirty) {
            // draw black frame
            int x = 0;
            int y = 0;
            int width = 126;
            int height = 120;

            g.setColor(0x000000);
            g.fillRoundRect(x, y, width, height, 15, 15);

            g.setColor(0xf5ea6b);
            g.fillRoundRect(x + 1, y + 1, width - 2, height - 2, 15, 15);

            g.setColor(0x000000);
            g.fillRoundRect(x + 2, y + 2, width - 4, height - 4, 15, 15);

            g.setColor(borderColor);
            g.fillRoundRect(x + 3, y + 3, width - 6, height - 6, 15, 15);
        }

        g.translate(5, 5);

        paintInside(g);

        g.translate(-5, -5);
    }

    /**
     * A non-dirty paint redraws only selectedIndex and previousIndex, so any other change needs
     * markDirty to show.
     */
    protected void paintInside(Graphics g) {
        if (dirty) {
            // render stuff (except items)
            drawTitle(g);
            drawIcon(g);
            drawDescription(g);
            drawItems(g);
        } else {
            // selection has changed, draw this item and the old one only
            drawItem(selectedIndex, g);
            drawItem(previousIndex, g);
        }
    }

    protected void drawTitle(Graphics g) {
        if (title != null) {
            if (icon != null) {
                Draw.drawText(title, 32, 5, g);
            } else {
                Draw.drawCentered(title, 58, 5, g);
            }
        }
    }

    protected void drawIcon(Graphics g) {
        if (icon != null) {
            Draw.drawIcon(icon[0], icon[1], g);
        }
    }

    protected void drawDescription(Graphics g) {
        if (description != null) {
            Draw.drawLines(description, 0, 21, g);
        }
    }

    /**
     * Without a description, rows start at y 21, where the description would begin.
     */
    protected void drawItems(Graphics g) {
        if (items == null) {
            return;
        }

        int y = itemsY;
        if (description == null) {
            y = 21;
        }

        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            int yy = y + (8 * i);

            if (i == selectedIndex) {
                // draw item
                Draw.drawSelectedText(item, 0, yy, g);
            } else if (itemEnabled[i]) {
                // draw item
                Draw.drawText(item, 0, yy, g);
            } else {
                // draw item
                Draw.drawDisabledText(item, 0, yy, g);
            }
        }
    }

    /**
     * Unlike drawItems, a disabled item stays greyed out here even when it is selected.
     */
    protected void drawItem(int idx, Graphics g) {
        if (items == null) {
            return;
        }

        int y = itemsY;
        if (description == null) {
            y = 21;
        }

        // draw just items[value]
        String item = items[idx];
        int yy = y + (8 * idx);

        if (!itemEnabled[idx]) {
            // draw item
            Draw.drawDisabledText(item, 0, yy, g);
        } else {
            if (idx == selectedIndex) {
                // draw item
                Draw.drawSelectedText(item, 0, yy, g);
            } else {
                // draw item
                Draw.drawText(item, 0, yy, g);
            }
        }
    }
}
