import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game.
 */
public class JDMidlet extends MIDlet
{

	/**
	 * Set from the application property when loading starts; null until then or when the property
	 * is absent.
	 */
	public static String uploadUrl;
	
	
	/**
	 * Splash screen.
	 */
	private final class SplashCanvas extends FullScreenBase
		implements Runnable
	{
		private Image splashImage;
		private int mode;
		private JDMidlet owner;
		private String message;
		/**
		 * The mode that a thread was last started for, so that showing the splash again starts no
		 * second one.
		 */
		private int started = -1;
		
		public SplashCanvas(int mode, JDMidlet owner)
		{
			this.setMode(mode);
			this.owner = owner;
			splashImage = Draw.loadImage("/spl.png");
			// Spins forever if the image cannot be loaded, so the splash never appears.
			while(splashImage == null) {}
		}
			
		//
		// Change mode
		//
		
		public void setMode(int newMode)
		{
			mode = newMode;
			// Any mode other than 0 is treated as exiting.
			switch(mode)
			{
			default:
			case 1: message = "EXITING GAME...";
			break;
			case 0: message = "LOADING GAME...";
			break;
			}
		}

		//
		// Thread to load
		//

		public void showNotify()
		{
			if(started != mode)
			{
				started = mode;
				(new Thread(this)).start();
			}
		}

		public void run()
		{
			long initTime = System.currentTimeMillis();
			// Runs on its own thread, started from showNotify, so the splash stays painted while
			// loading or saving.
			switch(mode)
			{
			default:
			case 1: exitGame(initTime);
			break;
			case 0: loadGame(initTime);
			break;
			}
		}

		private void loadGame(long initTime)
		{
			//
			// Get upload url from the application properties
			//
			
			uploadUrl = JDMidlet.this.getAppProperty("SM7-Upload-URL");
			// A missing property prints "null".
			System.out.println(uploadUrl);
			
			// Create the game screen
			//
			owner.screen = new GameScreen(owner);
			// The high scores need the game screen, so it is built first.
			owner.highScores = new HighScores(owner.screen);

			// Load high scores
			//
			owner.highScores.load();

			//
			// Load sound engine
			//
			engine = new SoundEngine();
			engine.load();

			//
			// Load game
			//
			owner.screen.setGame(GameEngine.load(owner.screen));

			//
			// Load menu
			//
			owner.screen.openMenu(0, 0);
			
			// The game is fully loaded before the wait begins, so a slow load shortens the wait
			// instead of adding to it.
			waitMinimumTime(initTime);
			
			//
			// Show actual game display
			//
			owner.display.setCurrent(JDMidlet.this.screen);
			// Title music starts only once the game screen is actually visible.
			while(!owner.screen.isShown())
			{
				Thread.yield();
			}
			
			//
			// Start playing the game's music
			//
			engine.playTitle();
		}
		
		private void exitGame(long initTime)
		{
			
			//
			// Save game state
			//
			shutdownGame();
			
			// The state is saved before the minimum display time runs out, so the exit message
			// shows for at least two seconds.
			waitMinimumTime(initTime);
			
			// Stop the game
			//
			JDMidlet.this.destroyApp(true);

			// Close
			//
			JDMidlet.this.notifyDestroyed();
		}
		
		//
		// Draw
		//
		
		public void paint(Graphics g)
		{
			g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			// The message is centred at x 88, y 185, below the splash image.
			Draw.drawCentered(message, 88, 185, g);
		}
		
		//
		// Delay
		//
		
		private void waitMinimumTime(long initTime)
		{
			// Time left of the minimum display time:
			long timeLeft = 2000L - (System.currentTimeMillis() - initTime);
			
			// Let's ensure the user sees the load screen for a while
			if(timeLeft > 0L)
			{
				try
				{
					// The wait is two seconds minus the time already spent; for example, 1500 ms
					// of work leaves a 500 ms sleep.
					Thread.sleep(timeLeft);
				}
				catch(InterruptedException ignored)
				{
				}
			}
		}
	}

	//
	// Game variables
	//

	private Display display;
	private GameScreen screen;
	private HighScores highScores;

	//
	// Sound engine
	//
	
	private static SoundEngine engine;

	private SplashCanvas splash;
	/**
	 * Set by showExit so that destroyApp does not run the shutdown a second time.
	 */
	private boolean exiting;

	//
	// Setup game
	//

	protected void startApp()
	{
		//
		// Load up user interface
		//
		if(display == null)
		{
			display = Display.getDisplay(this);

			//
			// Show splash screen
			//
			splash = new SplashCanvas(0, this);
			// The first start loads through the splash; a later start after a pause resumes at the
			// menu, unless the splash is still to be shown, loading or exiting: its thread goes on.
			display.setCurrent(splash);
		}
		else if(display.getCurrent() != null && display.getCurrent() != splash)
		{
			//
			// Show menu
			//
			screen.openMenu(0, 0);
			display.setCurrent(screen);
			
			//
			// Start title music
			//
			engine.playTitle();
		}
	}

	/**
	 * The engine is created by the loading thread, so a pause before loading finishes finds no
	 * music to stop.
	 */
	protected void pauseApp()
	{
		//
		// Mute the music
		//
		if(engine != null)
			engine.stopPlayer();	
	}

	protected void destroyApp(boolean arg0)
	{
		//
		// Stop the game
		//
		if(!exiting)
			shutdownGame();
	}

	//
	// End
	//

	private void shutdownGame()
	{
		//
		// Mute music
		//
		engine.stopPlayer();

		//
		// Save sound engine state
		//
		engine.save();

		//
		// Save game state
		//
		GameEngine game = screen.getGame();
		// A finished game deletes its save so it cannot be resumed, while an unfinished game is
		// saved.
		if(game != null)
		{
			if(game.isOver())
			{
				GameEngine.deleteSave();
			}
			else
			{
				game.save();
			}
		}
	}

	public final void showExit()
	{
		exiting = true;
		// Switching to mode 1 makes the next showNotify run the exit path on a new thread.
		splash.setMode(1);
		display.setCurrent(splash);
	}
	
	public final HighScores getHighScores()
	{
		return highScores;
	}

	public static final SoundEngine getEngine()
	{
		return engine;
	}
	
}
