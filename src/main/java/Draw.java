import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing, text and random helpers shared by the screens.
 */
public final class Draw {

    private static final int textColor = 0xf5ea6b;
    private static final int selectedColor = 0xffffff;
    private static final int disabledColor = 0x8f8a4a;

    /**
     * Switches drawText between the normal and the selected colour; see highlight.
     */
    private static final char MARK = '\u0001';

    /**
     * The small font: 3x5 pixel glyphs, one bit a pixel, top row first, 4 px apart. Other
     * characters draw as a space.
     */
    private static final String glyphChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,!?'\"$-:()/%&+<>_@#*=;";
    private static final int[] glyphs = {
        0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7292, 0x7bef, 0x7bcf,
        0x2bed, 0x6bae, 0x3923, 0x6b6e, 0x79a7, 0x79a4, 0x396b, 0x5bed, 0x7497, 0x126a,
        0x5bad, 0x4927, 0x5fed, 0x6b6d, 0x2b6a, 0x6ba4, 0x2b73, 0x6bad, 0x388e, 0x7492,
        0x5b6f, 0x5b6a, 0x5bfd, 0x5aad, 0x5a92, 0x72a7, 0x0002, 0x0014, 0x2482, 0x6282,
        0x2400, 0x5a00, 0x3c9e, 0x01c0, 0x0410, 0x1491, 0x4494, 0x12a4, 0x52a5, 0x2aab,
        0x05d0, 0x1511, 0x4454, 0x0007, 0x2be3, 0x5f7d, 0x5540, 0x0e38, 0x0414
    };

    private static final Random random = new Random();

    private static Image iconSheet;

    private Draw() {
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }

    //
    // Text
    //

    private static void draw(String text, int x, int y, int anchor, int color, Graphics g) {
        if (anchor != Graphics.LEFT) {
            int width = 4 * text.length() - 1;
            x -= (anchor == Graphics.RIGHT) ? width : width / 2;
        }
        int colour = color;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == MARK) {
                colour = (colour == color) ? selectedColor : color;
                continue;
            }
            int index = glyphChars.indexOf(c);
            g.setColor(colour);
            for (int bit = 0; index >= 0 && bit < 15; bit++) {
                if ((glyphs[index] >> (14 - bit) & 1) != 0) {
                    g.fillRect(x + bit % 3, y + bit / 3, 1, 1);
                }
            }
            x += 4;
        }
    }

    public static void drawText(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.LEFT, textColor, g);
    }

    public static void drawSelectedText(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.LEFT, selectedColor, g);
    }

    public static void drawDisabledText(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.LEFT, disabledColor, g);
    }

    public static void drawCentered(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.HCENTER, textColor, g);
    }

    public static void drawRight(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.RIGHT, textColor, g);
    }

    public static void drawRightDisabledText(String text, int x, int y, Graphics g) {
        draw(text, x, y, Graphics.RIGHT, disabledColor, g);
    }

    /**
     * One element a line, 8 px apart.
     */
    public static void drawLines(String[] lines, int x, int y, Graphics g) {
        for (int i = 0; i < lines.length; i++) {
            drawText(lines[i], x, y + 8 * i, g);
        }
    }

    /**
     * HUD number, dark, starting at x.
     */
    public static void drawNumber(int value, int x, int y, Graphics g) {
        draw(String.valueOf(value), x, y, Graphics.LEFT, 0x000000, g);
    }

    //
    // Icons
    //

    /**
     * Draws one 24x16 cell of the icon sheet at the top left.
     */
    public static void drawIcon(byte column, byte row, Graphics g) {
        if (iconSheet == null) {
            iconSheet = loadImage("/ico.png");
        }
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(0, 0, 24, 16);
        g.drawImage(iconSheet, -column * 24, -row * 16, Graphics.LEFT | Graphics.TOP);
        g.setClip(cx, cy, cw, ch);
    }

    /**
     * HUD mark of an active white label: a white record.
     */
    public static void drawWhiteLabelIcon(Graphics g) {
        drawRecord(0xffffff, g);
    }

    /**
     * HUD mark of a dub plate: a black record.
     */
    public static void drawDubPlateIcon(Graphics g) {
        drawRecord(0x000000, g);
    }

    private static void drawRecord(int color, Graphics g) {
        g.setColor(color);
        g.fillArc(0, 0, 12, 12, 0, 360);
        g.setColor(0x9f1000);
        g.fillArc(4, 4, 4, 4, 0, 360);
    }

    /**
     * A 117 px frame at (x, y) holding a bar from barX, barWidth wide.
     */
    public static void drawBarFrame(int x, int y, int barX, int barWidth, Graphics g) {
        g.setColor(0x000000);
        g.fillRect(x, y, 117, 7);
        g.setColor(textColor);
        g.fillRect(x + barX, y + 1, barWidth, 5);
    }

    //
    // Random
    //

    /**
     * 0..n-1
     */
    public static int random(int n) {
        return random.nextInt(n);
    }

    /**
     * lo..hi inclusive
     */
    public static int randomInRange(int lo, int hi) {
        return lo + random(hi - lo + 1);
    }

    public static String pickRandom(String[] choices) {
        return choices[random(choices.length)];
    }

    //
    // Formatting
    //

    /**
     * A copy of the lines with the {...} token replaced by the value.
     */
    public static String[] format(String[] lines, String value) {
        String[] result = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            result[i] = format(lines[i], value);
        }
        return result;
    }

    public static String format(String line, String value) {
        int start = line.indexOf('{');
        int end = line.indexOf('}', start);
        if (start < 0 || end < 0) {
            return line;
        }
        return line.substring(0, start) + value + line.substring(end + 1);
    }

    /**
     * The text with part marked, so that drawText draws it in the selected colour.
     */
    public static String highlight(String text, String part) {
        int start = text.indexOf(part);
        if (start < 0) {
            return text;
        }
        int end = start + part.length();
        return text.substring(0, start) + MARK + part + MARK + text.substring(end);
    }
}
