import javax.microedition.lcdui.Graphics;

/**
 * Base class for displays. This is generally used to display
 * menu screens. It is never used directly but has to be subclassed.
 */
public abstract class Menu
{

	/**
	 * Display owner object
	 */
	protected GameScreen manager;

	/**
	 * Receives the key events of this menu.
	 */
	private ResponseCallback listener;

	/**
	 * Screen mode. Used to define options or execute different behaviour.
	 */
	protected byte mode;

	/**
	 * Top-left coordinates
	 */
	private int x, y;

	/**
	 * Size
	 */
	protected int width;
	/**
	 * Set by subclasses; this class only stores the size.
	 */
	protected int height;

	/**
	 * Command bar labels
	 */
	protected String selectLabel;
	protected String backLabel;

	/**
	 * Flags
	 */
	protected boolean focusable;
	protected boolean enabled;

	/**
	 * Text for menu items
	 */
	protected String[] items;

	/**
	 * List of menu items enabled status
	 */
	protected boolean[] itemEnabled;

	/**
	 * Currently selected value
	 */
	protected byte selectedIndex;

	/**
	 * Index of previously selected item
	 */
	protected byte previousIndex;

	/**
	 * Set when the whole menu has to be repainted.
	 */
	protected boolean dirty;

	/**
	 * Constructor. Sets the owner, position and size of the menu.
	 */
	public Menu(GameScreen parent, int x, int y, int width, int height)
	{
		this.manager = parent;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.selectLabel = "SELECT";
		this.backLabel = "BACK";
		this.focusable = true;
		this.enabled = true;
		this.listener = null;
		this.items = null;
	}

	/**
	 * Request a repaint for this panel.
	 */
	protected void markDirty()
	{
		dirty = true;
	}

	/**
	 * Querying and updating attributes
	 */

	public String getSelectLabel()
	{
		return selectLabel;
	}

	public String getBackLabel()
	{
		return backLabel;
	}

	public void setSelectLabel(String text)
	{
		selectLabel = text;
	}

	public void setBackLabel(String text)
	{
		backLabel = text;
	}

	public boolean isFocusable()
	{
		return focusable;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setMode(byte newMode)
	{
		this.mode = newMode;
	}

	public byte getMode()
	{
		return mode;
	}

	public void setListener(ResponseCallback listener)
	{
		this.listener = listener;
	}

	public ResponseCallback getListener()
	{
		return listener;
	}

	/**
	 * Set options for the menu.
	 */
	public void setItems(String[] descriptions)
	{
		// If the argument is null, clear the item table:
		//
		if(descriptions == null)
		{
			this.items = null;
			this.itemEnabled = null;
			return;
		}

		// Else, add the items:
		//
		this.items    = descriptions;
		// Every item starts out enabled each time the list is replaced.
		this.itemEnabled = new boolean[descriptions.length];
		for(int i = 0; i < this.itemEnabled.length; i++)
		{
			this.itemEnabled[i] = true;
		}

		// An empty list has no item to select:
		//
		if(this.items.length == 0)
		{
			this.dirty = true;
			return;
		}

		// Make sure a valid index is selected:
		//
		if(this.selectedIndex >= this.items.length)
		{
			// A selected index beyond the new list is reset to 0. selectItem moves on from a
			// disabled item.
			this.selectItem(0);
		}

		// If the selected item is disabled,
		// start again from the first item:
		//
		if(!this.itemEnabled[this.selectedIndex])
		{
			this.selectItem(0);
		}

		// previousIndex equals selectedIndex, so the next partial repaint draws the same row
		// twice. dirty forces a full paint.
		this.previousIndex = this.selectedIndex;
		this.dirty = true;
	}

	public void setItemEnabled(int index, boolean enable)
	{
		// Disabling the selected item moves the selection to the next enabled one.
		this.itemEnabled[index] = enable;
		if(selectedIndex == index && !enable)
		{
			selectNext();
		}
	}

	/**
	 * Select previous item.
	 */
	public void selectPrevious()
	{
		// No items to select, leave now:
		//
		if(this.items == null)
		{
			return;
		}

		// Do not allow for infinite selection of
		// disabled items:
		if(allItemsDisabled())
		{
			return;
		}

		// previousIndex records where the selection was, so only the old and new rows need
		// repainting.
		this.previousIndex = this.selectedIndex;
		do
		{
			// Find next point:
			//
			this.selectedIndex--;

			// Don't exceed the range:
			//
			if(this.selectedIndex < 0)
			{
				// Wraps from the first item to the last. The byte index limits the list to 127
				// items.
				this.selectedIndex = (byte)(this.items.length - 1);
			}
		}
		while(!this.itemEnabled[this.selectedIndex]);
	}

	/**
	 * Select next item.
	 */
	public void selectNext()
	{
		// No items to select, leave now:
		//
		if(this.items == null)
		{
			return;
		}

		// Do not allow for infinite selection
		// of disabled items:
		if(allItemsDisabled())
		{
			return;
		}

		this.previousIndex = this.selectedIndex;

		do
		{
			// Find next point:
			//
			this.selectedIndex++;

			// Don't exceed the range:
			//
			if(this.selectedIndex == this.items.length)
			{
				this.selectedIndex = 0;
			}
		}
		while(!this.itemEnabled[this.selectedIndex]);
	}

	/**
	 * Get selected item/cursor position. Value is zero-based.
	 */
	public byte getSelectedIndex()
	{
		return this.selectedIndex;
	}

	/**
	 * Select a specific item. Next/prev will remember this entry and
	 * step forwards/backwards from it.
	 */
	public final void selectItem(int index)
	{
		this.previousIndex = this.selectedIndex;
		this.selectedIndex = (byte)index;

		// Throws if the index is outside itemEnabled. No check is made before the lookup.
		if(!this.itemEnabled[index])
		{
			selectNext();
		}
	}

	/**
	 * Draw stuff.
	 */
	public final void render(Graphics g)
	{
		g.translate(this.x, this.y);
		paintContent(g);
		// The translation is undone so the caller's coordinates are unchanged.
		g.translate(-this.x, -this.y);
		
		// The display has been painted:
		//
		dirty = false;
	}

	/**
	 * Paints the contents of this panel. Coordinates are relative
	 * to the top-left corner of the panel.
	 */
	protected abstract void paintContent(Graphics g);

	/**
	 * Checks if all items are disabled.
	 */
	private boolean allItemsDisabled()
	{
		// An empty item array counts as all disabled, which stops next and previous from looping
		// forever.
		for(int i = 0; i < itemEnabled.length; i++)
		{
			if(itemEnabled[i])
			{
				return false;
			}
		}

		return true;
	}
}
