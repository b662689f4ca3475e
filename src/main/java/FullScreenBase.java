import com.hellomoto.fullscreen.FullCn;

public abstract class FullScreenBase extends FullCn {
	// Maps a key code to a menu action: 0 up, 1 down, 2 left, 3 right, 4 select, 5 back, -1 none
	public static final int toKeyAction(int key) {
		switch (key) {
			case -7:
			case 22:
			case 51:
				return 5;

			case -6:
			case -5:
			case 20:
			case 21:
			case 49:
			case 53:
				return 4;

			case -4:
			case 5:
			case 54:
				return 3;
				
			case -3:
			case 2:
			case 52:
				return 2;

			case -2:
			case 6:
			case 56:
				return 1;

			case -1:
			case 1:
			case 50:
				return 0;
		}

		return -1;
	}
	
    public FullScreenBase() {
    	setFullScreenMode(true);
    }
}
