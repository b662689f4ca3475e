/*
 * Keeps a table of up to eight high scores, each with a cool percentage and a name. The three
 * parallel arrays are kept in descending score order and stored as a single record in an RMS
 * record store. The top entry can be uploaded through a ServerRequest run on its own thread, and
 * onUploadResult reports how that went. The mode byte chooses both what is painted and how keys
 * act: 0 shows the table, 1 the upload in progress, 2 the place the server returned, 3 a failed
 * upload with retry, and 4 a yes/no confirmation before erasing. uploaded records whether the
 * current top score has already been sent, and it gates the UPLOAD action.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class HighScores extends Menu implements ResponseCallback {
	/**
	 * Only the first count entries of these three arrays are valid, and a shared index ties a
	 * score to its percentage and name.
	 */
	private int[] scores;
	private int[] percents;
	private String[] names;

	private int count;
	/**
	 * True while the current top score needs no upload. It starts true and is cleared only when a
	 * new score tops the table or lands in an empty table.
	 */
	private boolean uploaded;
	private String place;

	/**
	 * Built with this object, and run on a new thread for each attempt.
	 */
	private ServerRequest uploader = new ServerRequest(this);
	private static final String[] yesNoOptions = { "NO", "YES" };

	public HighScores(GameScreen manager) {
		super(manager, 0, 0, 176, 208);
		uploaded = true;
		scores = new int[8];
		percents = new int[8];
		names = new String[8];
		count = 0;
		setMode((byte) 0);
		setListener(this);
	}

	private void submitScore() {
		setMode((byte) 1);
		// Only entry 0 is sent, which sortScores keeps as the highest score.
		uploader.name = names[0];
		uploader.coolPercent = "" + percents[0];
		uploader.score = scores[0];
		new Thread(uploader).start();
	}

	public void onUploadResult(String result) {
		// Ignored unless the upload screen is still showing. The result "-1" means failure; any
		// other string is kept as the place and saved.
		if (mode == 1) {
			if (!result.equals("-1")) {
				place = result;
				uploaded = true;
				save();
				setMode((byte) 2);
			} else {
				setMode((byte) 3);
			}
			manager.repaint();
			manager.serviceRepaints();
		}
	}

	public final void insertScore(int score, int percentage, String name) {
		// uploaded is cleared only for a first entry or a strictly higher top score; a tie with
		// the top leaves it unchanged.
		if (count == 0) {
			uploaded = false;
		} else if (score > scores[0]) {
			uploaded = false;
		}

		if (count == 8) {
			// A full table replaces the last entry when the new score is at least equal to it.
			// With a last score of 100, a new 100 replaces it, while 99 is dropped and nothing is
			// saved.
			if (score >= scores[7]) {
				scores[7] = score;
				percents[7] = percentage;
				names[7] = name;
				sortScores();
				save();
			}
		} else {
			scores[count] = score;
			percents[count] = percentage;
			names[count] = name;
			count++;
			sortScores();
			save();
		}
	}

	// Purpose: Is a score high enough to insert into the table.
	public final boolean isHighScore(int score) {
		if (count < 8) {
			return true;
		}

		// The entries are sorted, so this comes to score >= scores[7].
		for (int i = 0; i < 8; i++) {
			if (score >= scores[i])
				return true;
		}
		return false;
	}

	public final void setMode(byte mode) {
		super.setMode(mode);
		// Resets the flags and both labels before each mode sets its own; mode 1 therefore shows
		// no labels.
		focusable = true;
		enabled = true;
		selectLabel = "";
		backLabel = "";
		switch (mode) {
		case 0:
			// UPLOAD works only while the top score is still unsent.
			focusable = !uploaded;
			setSelectLabel("UPLOAD");
			setBackLabel("MAIN MENU");
			break;
		case 2:
			setBackLabel("MAIN MENU");
			break;

		case 3:
			setSelectLabel("RETRY");
			setBackLabel("MAIN MENU");
			break;

		case 4:
			setSelectLabel("SELECT");
			setItems(yesNoOptions);
			// The confirmation starts on NO.
			selectItem(0);
			break;
		}
	}

	// Key actions: 0 up, 1 down, 4 select, 5 back
	public final void onResponse(int keyCode, Menu source) {
		int action = FullScreenBase.toKeyAction(keyCode);
		if (action == 0)
			selectPrevious();
		if (action == 1)
			selectNext();

		switch (mode) {
		case 0:
			if (action == 4 && focusable)
				submitScore();
			if (action == 5)
				manager.openMenu(0, 2);
			break;

		case 2:
			if (action == 5)
				manager.openMenu(0, 2);
			break;

		case 3:
			if (action == 5)
				manager.openMenu(0, 2);
			if (action == 4)
				submitScore();
			break;

		case 4:
			if (action == 4) {
				// Index 1 is YES in yesNoOptions.
				if (selectedIndex == 1)
					resetScores(); // Yes option
				manager.setMenu(MainMenu.getInstance());
			}
			break;
		}
	}

	private final void sortScores() {
		int max;
		int pos;

		int tmpScore;
		int tmpPercent;
		String tmpName;

		// A selection sort, highest first, that moves the score, percentage and name together.
		// Because the test is strict >, the first of several equal scores is picked. For scores 5,
		// 9, 7 the order becomes 9, 5, 7 and then 9, 7, 5.
		for (int i = 0; i < count; i++) {
			max = Integer.MIN_VALUE;
			pos = i;

			for (int j = i; j < count; j++) {
				if (scores[j] > max) {
					max = scores[j];
					pos = j;
				}
			}

			tmpScore = scores[i];
			tmpPercent = percents[i];
			tmpName = names[i];
			scores[i] = scores[pos];
			percents[i] = percents[pos];
			names[i] = names[pos];
			scores[pos] = tmpScore;
			percents[pos] = tmpPercent;
			names[pos] = tmpName;
		}
	}

	protected final void paintContent(Graphics g) {
		// Every page is drawn relative to this offset, which is undone afterwards.
		g.translate(30, 71);
		switch (mode) {
		case 0:
			paintScores(g);
			break;
		case 1:
			paintUploading(g);
			break;
		case 2:
			paintPlace(g);
			break;
		case 3:
			paintUploadFailed(g);
			break;
		case 4:
			paintConfirm(g);
			break;
		}
		g.translate(-30, -71);
	}

	private void paintScores(Graphics g) {
		Draw.drawCentered("HIGH SCORES", 58, 0, g);
		Draw.drawText("NAME", 9, 10, g);
		Draw.drawRight("COOL", 80, 10, g);
		Draw.drawRight("SCORE", 116, 10, g);
		for (int i = 0; i < 8; i++) {
			// Row 0 is drawn at y 20, and each later row sits 8 pixels lower.
			int line = 10 + (i + 1) * 8 + 2;
			Draw.drawRight((i + 1) + ".", 5, line, g);
			if (i < count) {
				String name = names[i];
				if (name.length() > 8) {
					// A name over 8 characters is cut to 6 characters plus "...", so a
					// 10-character name shows as 9 characters.
					name = name.substring(0, 6) + "...";
				}
				Draw.drawText(name, 9, line, g);
				Draw.drawRight(percents[i] + " %", 80, line, g);
				Draw.drawRight("" + scores[i], 116, line, g);
			}
		}
	}

	private void paintUploading(Graphics g) {
		Draw.drawLines(EventText.uploadingScoreText, 0, 0, g);
	}

	private void paintPlace(Graphics g) {
		Draw.drawLines(Draw.format(EventText.topScoreText, place), 0, 0, g);
	}

	private void paintUploadFailed(Graphics g) {
		Draw.drawLines(EventText.uploadFailedText, 0, 0, g);
	}

	private void paintConfirm(Graphics g) {
		Draw.drawCentered("ARE YOU SURE?", 58, 20, g);

		for (int i = 0; i < items.length; i++) {
			int line = 10 + i * 8 + 20;
			if (i == selectedIndex) {
				Draw.drawSelectedText(items[i], 58, line, g);
			} else {
				Draw.drawCentered(items[i], 58, line, g);
			}
		}
	}

	// Purpose: Erase any and all previous high scores
	private final void resetScores() {
		// The arrays are left as they are; count 0 hides them, and uploaded being true turns
		// UPLOAD off.
		uploaded = true;
		count = 0;
		save();
	}

	public final void load() {
		RecordStore recordStore = null;
		RecordEnumeration recordEnum = null;

		try {
			// false means a missing store is not created; RecordStoreNotFoundException is then
			// caught and the defaults stay.
			recordStore = RecordStore.openRecordStore("SCORE_RECORD_STORE",
					false);
			recordEnum = recordStore.enumerateRecords(null, null, false);
			if (recordEnum.hasNextElement()) {
				byte[] recordData = recordEnum.nextRecord();
				ByteArrayInputStream bais = new ByteArrayInputStream(recordData);
				DataInputStream dis = new DataInputStream(bais);
				// Reads a boolean, a one-byte count, and then an int, an int and a UTF string per
				// entry, in the same order that save writes them.
				uploaded = dis.readBoolean();
				count = dis.read();
				for (int i = 0; i < count; i++) {
					scores[i] = dis.readInt();
					percents[i] = dis.readInt();
					names[i] = dis.readUTF();
				}
			}
		} catch (RecordStoreNotFoundException e) {
		} catch (Exception e) {
			System.out.println("JDHighScoreManager.load()" + "\n" + e.toString());
		} finally {
			if (recordEnum != null) {
				recordEnum.destroy();
			}
			if (recordStore != null) {
				// Keep closing until the store is no longer open
				while (true) {
					try {
						recordStore.closeRecordStore();
					} catch (RecordStoreNotOpenException e) {
						break;
					} catch (Exception ex) {
						System.out.println("JDHighScoreManager.load(): finally"
								+ "\n" + ex.toString());
					}
				}
			}
		}
	}

	public final void save() {
		try {
			// The old store is deleted so that it holds exactly one record, which load takes as
			// the first one. A failure here other than not found returns without writing.
			RecordStore.deleteRecordStore("SCORE_RECORD_STORE");
		} catch (RecordStoreNotFoundException e) {
			// That's OK, that means that there weren't any saves present
		} catch (Exception ex) {
			System.out
					.println("JDHighScoreManager.save(): could not delete previous info");
			System.out.println(ex.toString());
			return;
		}

		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore("SCORE_RECORD_STORE",
					true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeBoolean(uploaded);
			// The count is written as a single byte, which is matched by read() in load.
			dos.write(count);
			for (int i = 0; i < count; i++) {
				dos.writeInt(scores[i]);
				dos.writeInt(percents[i]);
				dos.writeUTF(names[i]);
			}

			byte[] recordData = bos.toByteArray();
			recordStore.addRecord(recordData, 0, recordData.length);
		} catch (Exception e) {
			System.out.println("JDHighScoreManager.save()");
			System.out.println(e.toString());
			return;
		} finally {
			if (recordStore != null) {
				// Keep closing until the store is no longer open
				while (true) {
					try {
						recordStore.closeRecordStore();
					} catch (RecordStoreNotOpenException e) {
						break;
					} catch (Exception ex) {
						System.out.println(ex.toString());
					}
				}
			}
		}
	}

}
