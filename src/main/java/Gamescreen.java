/*
 * Runs a small side-scrolling air-combat game on a 120 by 144 canvas as a state machine keyed by
 * gamestate, with the state codes listed above the class. The constructor starts a thread running
 * a Run object built on this canvas. Each paint call draws one frame for the current state and may
 * move to the next one. In play, paintSky scrolls the scenery by dx, moveMe steers and fires the
 * plane, and moveEnemy moves, shows and lets the first enemies fire. keyPressed and keyReleased
 * only set flags and states (myaction, isBullet, selectedCountry, gamestate) that later paint
 * calls read, and most of this state is static and shared between them.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

// State for game
// -2 Front page
// 0 Start
// 1 Load Image
// 2 Select country
// 3 Airport
// 4 Gameplaying
// 5 Enemy explosion
// 6 Plane explosion
// 7 Over Game
// 8 Level up
// 9 Rank screen
// 10 Quit
// 11 Quit Complete
public class Gamescreen extends Canvas {
	/**
	 * Written by both paint and keyPressed; states 0 and 10 move on by themselves after a single
	 * frame, and state 1 does the same after loading.
	 */
	int gamestate = 0;
	/**
	 * Flips between -1 and 1 on every paint, which gives the plane and the sea a one-pixel shake.
	 */
	private static int xvib = -1;
	Run r1;
	Thread t1;
	/**
	 * mypos indexes the nine plane frames (0 to 8, with 4 level) and the rows of pw, XYoff, xmark
	 * and fireXY; myaction is 0 for left, 1 for none and 2 for right; mylife counts the remaining
	 * lives.
	 */
	private static int mypos = 4, myaction = 1, mylife = 3;
	Random rnd;
	/**
	 * Filled by loadImage; an index of level % 2 picks one of two sets, so the look changes from
	 * one level to the next.
	 */
	private static Image[] plane = new Image[9], japImg = new Image[11],
			nums = new Image[10], enemy = new Image[2], sea = new Image[2],
			targetImg = new Image[2], flagImg = new Image[2], cloud[] = new Image[2][2], x[] = new Image[2][4],
			bome = new Image[4], lift = new Image[3], no = new Image[3],
			mountain = new Image[3], radar = new Image[2], sky = new Image[2];
	private static Image carrier, selectBox, scoreImg, frontpage, mbounce, seacover,
			selectpage, bullet, eTarget;
	/**
	 * For each mypos, XYoff[mypos][0] + pw[mypos] / 2 gives the x point used as the aim for the
	 * player's shots and as the base for enemy shots.
	 */
	private static final int[] pw = { 62, 66, 74, 78, 80, 80, 78, 74, 66, 62 };
	/**
	 * Top-left screen point of the plane image; rows 0 to 8 follow mypos, and rows 9 and 10 are
	 * used only for the takeoff frames in the airport state.
	 */
	private static final int[][] XYoff = { { 12, 69 }, { 13, 74 }, { 14, 85 },
			{ 16, 90 }, { 20, 92 }, { 24, 90 }, { 31, 85 }, { 40, 74 },
			{ 46, 69 }, { 20, 90 }, { 20, 88 } };
	/**
	 * Offset from the XYoff point where the animated x image is drawn under the plane, with one
	 * row per XYoff row.
	 */
	private static final int[][] xmark = { { 21, 11 }, { 24, 6 }, { 28, -2 },
			{ 32, -6 }, { 33, -6 }, { 34, -6 }, { 32, -2 }, { 30, 6 },
			{ 26, 10 }, { 33, -6 }, { 33, -6 } };
	/**
	 * Two muzzle points (x1, y1, x2, y2) relative to XYoff, one row per mypos, where the two
	 * bullet lines start.
	 */
	private static final int[][] fireXY = { { 17, 32, 39, 16 }, { 19, 28, 43, 12 }, { 23, 14, 49, 5 },
			{ 25, 8, 52, 5 }, { 25, 7, 53, 7 }, { 26, 5, 53, 8 }, { 24, 5, 50, 14 }, { 22, 12, 45, 27 },{ 25, 19, 45, 34 } };
	/**
	 * dx is the scroll offset, so -dx is the view's position in the world; liftframe and subframe
	 * step the airport countdown and the takeoff; cidx lowers the carrier; w1 cycles the sea-cover
	 * strips.
	 */
	private static int paintCount = 0, dx = 0, bgdirection = -1, liftframe = 0,
			subframe = 0, cidx = 0, selectedCountry = 0, w1 = 2;
	/**
	 * Holds Enemy objects, and only the first five are active at a time; a destroyed enemy is
	 * removed, so the next one in line moves up.
	 */
	Vector enemies = new Vector();
	private static boolean isBullet = false;
	/**
	 * hitEnemy is the vector index of the enemy being exploded and must stay valid until the
	 * explosion ends; bomeframe runs from 0 to 3 through the explosion images.
	 */
	private static int hitEnemy = 0, bomeframe = 0, level = 1;
	Ranking rank = new Ranking();
	/**
	 * rankScore is the best score, loaded from Ranking at start-up; score is the running score of
	 * the current game.
	 */
	private static int rankScore = 0, score = 0;
	MIDlet midlet;
	/**
	 * Fire power, shown as the width of the power bar; a shot needs more than 12 and costs 13.
	 */
	private static int bulletLife = 25;

	public Gamescreen(MIDlet midlet) {
		// mbounce is loaded here and not in loadImage, so state 0 can show it before the other
		// images exist; if it fails to load, it stays null.
		this.midlet = midlet;
		r1 = new Run(this);
		t1 = new Thread(r1);
		r1.sleepTime = 100;
		t1.start();
		rnd = new Random();

		try {
			mbounce = Image.createImage("/mbounce.png");

		} catch (Exception e) {
		}
	}

	// Save ranking when exit game
	void saveRank() {
		// Stores the best score as a string through Ranking, then closes it.
		rank.addData("" + rankScore, 1);
		rank.exit();
	}

	// Update ranking with compare
	public void updateRank() {
		// Keeps the larger of the current and the best score, so rankScore never goes down.
		if (score > rankScore)
			rankScore = score;
	}

	// Pause game
	void pause() {
		// Sets the stop flag on the shared Run object; resume clears it back to 0.
		r1.stop = 1;
	}

	// Continue game
	void resume() {
		r1.stop = 0;
	}

	// Move background for loop of shoot down
	private void moveBG() {
		// Wraps the scroll at the 704-pixel repeat width of the scenery: moving left, dx at or
		// below -704 jumps to 704, and moving right, dx at or above 704 jumps to -704.
		if (bgdirection == -1) {
			if (dx <= -704)
				dx = 704;
		} else
			if (dx >= 704)
				dx = -704;
	}

	// Paint all view background
	private void paintSky(Graphics g) {
		// w1 rises by one each frame and returns to 0 once it reaches 5; each sea-cover strip sits
		// at a base y plus w1 * 10.
		w1++;
		for (int i = 0; i < 6; i++) {
			g.drawImage(sky[level % 2], i * 35, 0, Graphics.TOP
					| Graphics.LEFT);
		}
		moveBG();
		// Clouds move at three times dx and the mountains at dx, which gives a parallax effect;
		// each layer is drawn a second time 704 pixels further on, so the gap closes as it
		// scrolls.
		g.drawImage(cloud[level % 2][1], -130 + dx * 3, 33, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(cloud[level % 2][0], -370 + dx * 3, 11, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[0], -145 + dx, 34, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[1], -200 + dx, 41, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[2], -300 + dx, 43, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[1], -496 + dx, 41, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(cloud[level % 2][0], -370 + dx * 3 + 704, 11,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(cloud[level % 2][1], -130 + dx * 3 + 704, 33,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(mountain[0], -145 + dx + 704, 34, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[1], -200 + dx + 704, 41, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[2], -300 + dx + 704, 43, Graphics.TOP
				| Graphics.LEFT);
		g.drawImage(mountain[1], -496 + dx + 704, 41, Graphics.TOP
				| Graphics.LEFT);
		for (int i = 0; i <= 6; i++) {
			// The sea tiles shift 10 pixels against xvib on each frame.
			g.drawImage(sea[level % 2], -20 + i * 30 - xvib * 10, 46, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i <= 2; i++) {
			g
					.drawImage(seacover, -16 + i * 176 + xvib * 2, 56 + w1 * 10,
							Graphics.TOP | Graphics.LEFT);
			g.drawImage(seacover, -16 + i * 176 + xvib * 2 - 40, 86 + w1 * 10,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(seacover, -16 + i * 176 + xvib * 2 - 40, 116 + w1 * 10,
					Graphics.TOP | Graphics.LEFT);
			if (w1 >= 1)
				g.drawImage(seacover, -1600 + i * 176 + xvib * 2, 60
						+ (w1 - 1) * 10, Graphics.TOP | Graphics.LEFT);
			else if (w1 >= 2)
				g.drawImage(seacover, -1600 + i * 176 + xvib * 2, 53
						+ (w1 - 2) * 10, Graphics.TOP | Graphics.LEFT);
			else if (w1 >= 3)
				g.drawImage(seacover, -1600 + i * 176 + xvib * 2, 53
						+ (w1 - 3) * 10, Graphics.TOP | Graphics.LEFT);

			if (w1 == 5) {
				w1 = 0;
			}

		}

	}

	
	/*make enemy move towards the plane and detech if the enemy is fire*/
	private void moveEnemy(Graphics g) {

		// Sixteen dot positions around the radar circle, picked by an enemy's distance from the
		// view in 88-pixel steps, one table for each side.
		int[][] radarRight = { { 90, 11 }, { 98, 12 }, { 101, 14 }, { 103, 17 },
				{ 104, 21 }, { 103, 25 }, { 101, 28 }, { 98, 30 }, { 94, 31 },
				{ 90, 30 }, { 86, 28 }, { 84, 25 }, { 83, 21 }, { 84, 17 },
				{ 86, 14 }, { 90, 12 } };
		int[][] radarLeft = { { 90, 12 }, { 86, 14 }, { 84, 17 }, { 83, 21 },
				{ 84, 25 }, { 86, 28 }, { 90, 30 }, { 94, 31 }, { 98, 30 },
				{ 101, 28 }, { 103, 25 }, { 104, 21 }, { 103, 17 },
				{ 101, 14 }, { 98, 12 }, { 94, 11 } };
		int temp = 0, temp2 = 0;
		g.drawImage(radar[level % 2], 74, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.fillRect(94, 21, 2, 2);
		// Shows the other side's flag next to the count of enemies still in the vector.
		g.drawImage(flagImg[1 - selectedCountry], 54, 2, Graphics.TOP | Graphics.LEFT);
		paintNum(68, 2, enemies.size(), g);
		int len;
		// Caps the loop at five, so only the first five enemies move, show on the radar and fire.
		if (enemies.size() >= 5)
			len = 5;
		else
			len = enemies.size();
		// An empty enemy vector ends the level and moves to the level-up state.
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				((Enemy) enemies.elementAt(i)).speed = getRand(2);
				// decideDir is given the view position; -1 draws the left-facing image and 1 the
				// right-facing one, at move(4) shifted by dx + 28 to reach the screen.
				switch (((Enemy) enemies.elementAt(i)).decideDir(-dx)) {
				case -1:
					// go left
					g.drawImage(enemy[0], ((Enemy) enemies.elementAt(i)).move(4)
							+ dx + 28, 53, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					// go right
					g.drawImage(enemy[1], ((Enemy) enemies.elementAt(i)).move(4)
							+ dx + 28, 53, Graphics.TOP | Graphics.LEFT);
					break;
				}
				if (((Enemy) enemies.elementAt(i)).enemyX > -dx) {
					temp = ((Enemy) enemies.elementAt(i)).enemyX - -dx;
					// Gives the radar bucket by subtracting the remainder and dividing by 88,
					// which equals temp / 88 for a non-negative temp. For example, an enemy 200 to
					// the right gives 200 / 88 = 2, so the dot goes at radarRight[2]. The tables hold
					// 16 entries, so the distance must stay under 16 * 88 = 1408.
					temp = (temp - (temp) % 88) / 88;
					g.setColor(255, 0, 0);
					g.fillRect(radarRight[temp][0], radarRight[temp][1], 2, 2);
				} else {
					// Same 88-pixel bucket for an enemy at or to the left of the view, using
					// radarLeft.
					temp2 = -dx - ((Enemy) enemies.elementAt(i)).enemyX;
					temp2 = (temp2 - (temp2) % 88) / 88;
					g.setColor(255, 0, 0);
					g.fillRect(radarLeft[temp2][0], radarLeft[temp2][1], 2, 2);
				}
				int ran;
				// detect fire
				if (((Enemy) enemies.elementAt(i)).isFire(-dx) == 1
						&& getRand(8) == 1) {
					ran = getRand(5) - 2;
					g.drawImage(eTarget, XYoff[mypos][0] + pw[mypos] / 2 + ran
							* 20, XYoff[mypos][1] + 22, Graphics.TOP
							| Graphics.LEFT);
					// The hit test compares a 5 by 5 box at the marker with a box 40 pixels right
					// of the aim point when the plane banks right (mypos above 5), 40 left when
					// mypos is below 3, or at the centre. So only ran 2, ran -2 or ran 0 hits; for
					// example, at mypos 7 only ran 2 lands on +40.
					if (mypos > 5
							&& isTouch(XYoff[mypos][0] + pw[mypos] / 2 + ran
									* 20, XYoff[mypos][1] + 22, 5, 5,
									XYoff[mypos][0] + pw[mypos] / 2 + 40,
									XYoff[mypos][1] + 22, 5, 5)) {
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 15, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 20,
								XYoff[mypos][1] + 22, g);
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 23, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 20,
								XYoff[mypos][1] + 22, g);
						// lost life
						gamestate = 6;
					}
					else if (mypos < 3
							&& isTouch(XYoff[mypos][0] + pw[mypos] / 2 + ran
									* 20, XYoff[mypos][1] + 22, 5, 5,
									XYoff[mypos][0] + pw[mypos] / 2 - 40,
									XYoff[mypos][1] + 22, 5, 5)) {
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 15, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 20,
								XYoff[mypos][1] + 22, g);
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 23, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 20,
								XYoff[mypos][1] + 22, g);
						// lost life
						gamestate = 6;
					}
					else if (mypos >= 3
							&& mypos <= 5
							&& isTouch(XYoff[mypos][0] + pw[mypos] / 2 + ran
									* 20, XYoff[mypos][1] + 22, 5, 5,
									XYoff[mypos][0] + pw[mypos] / 2,
									XYoff[mypos][1] + 22, 5, 5)) {
						// Only ran 0 reaches this branch, so ran * 40 lands on the same point as
						// the marker.
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 15, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 40,
								XYoff[mypos][1] + 22, g);
						paintBullet(((Enemy) enemies.elementAt(i)).enemyX + 23, 200,
								XYoff[mypos][0] + pw[mypos] / 2 + ran * 40,
								XYoff[mypos][1] + 22, g);
						// lost life
						gamestate = 6;
					}
				}

			}
		}
		// end of level
		else
			gamestate = 8;
	}

	// Draw bullet
	private void paintBullet(int x1, int y1, int x2, int y2, Graphics g) {
		// Three lines one pixel apart (yellow, red, yellow) make a three-pixel tracer; the dotted
		// stroke stays set on g afterwards.
		g.setStrokeStyle(Graphics.DOTTED);
		g.setColor(255, 255, 0);
		g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2 + 1);
		g.setColor(255, 0, 0);
		g.drawLine(x1, y1, x2, y2);
		g.setColor(255, 255, 0);
		g.drawLine(x1 - 1, y1 - 1, x2 - 1, y2 - 1);
	}

	// Move plane and detech player fire
	private void moveMe(Graphics g) {
		// Power comes back one point per frame up to 24. Starting from 25, a shot leaves 12, which
		// is not enough, so one frame must pass (13) before the next shot.
		if (bulletLife < 24)
			bulletLife++;
		int len;
		if (enemies.size() >= 5)
			len = 5;
		else
			len = enemies.size();
		// Holding a key moves mypos one step per frame toward 0 or 8; when the key is up, paint
		// steps it back toward 4.
		switch (myaction) {
		case 0:
			if (mypos > 0)
				mypos--;
			break;
		case 1:
			break;
		case 2:
			if (mypos < 8)
				mypos++;
			break;
		}
		// The bank angle sets the scroll speed: 8 pixels per frame at mypos 0, 1, 6, 7 and 8, and
		// 1 pixel at 2, 3 and 5; banking left raises dx.
		if (mypos != 4) {
			if (mypos < 2) {
				bgdirection = 1;
				dx += 8;
			} else if (mypos < 4) {
				bgdirection = 1;
				dx += 1;
			} else if (mypos < 6) {
				bgdirection = -1;
				dx -= 1;
			} else {
				bgdirection = -1;
				dx -= 8;
			}

		}

		// The x image is drawn first, so the plane is painted over it.
		g.drawImage(x[level % 2][paintCount % 4], XYoff[mypos][0]
				+ xmark[mypos][0] + xvib, XYoff[mypos][1] + xmark[mypos][1],
				Graphics.TOP | Graphics.LEFT);

		g.drawImage(plane[mypos], XYoff[mypos][0] + xvib, XYoff[mypos][1],
				Graphics.TOP | Graphics.LEFT);

		// For country 0 the japImg overlay is drawn on the plane and the life flags sit at y 130;
		// otherwise they sit at y 138.
		if (selectedCountry == 0) {
			for (int i = 0; i < mylife; i++) {
				g.drawImage(flagImg[0], 74 + i * 15, 130, Graphics.TOP
						| Graphics.LEFT);
			}
			g.drawImage(japImg[mypos], XYoff[mypos][0] + xvib, XYoff[mypos][1],
					Graphics.TOP | Graphics.LEFT);
		} else {
			for (int i = 0; i < mylife; i++) {
				g.drawImage(flagImg[1], 74 + i * 15, 138, Graphics.TOP
						| Graphics.LEFT);
			}
		}

		g.drawImage(targetImg[0], XYoff[mypos][0] + pw[mypos] / 2 - 7, 58,
				Graphics.TOP | Graphics.LEFT);

		// check plane fire
		if (isBullet) {
			paintBullet(XYoff[mypos][0] + fireXY[mypos][0],
					XYoff[mypos][1] + fireXY[mypos][1], XYoff[mypos][0]
							+ pw[mypos] / 2, 65, g);
			paintBullet(XYoff[mypos][0] + fireXY[mypos][2],
					XYoff[mypos][1] + fireXY[mypos][3], XYoff[mypos][0]
							+ pw[mypos] / 2, 65, g);

			for (int i = 0; i < len; i++) {
				// The aim window runs in world coordinates from -dx + pw/2 - 20 to -dx + pw/2. An
				// enemy counts as hit when its point enemyX + 19 falls inside that window. Every
				// enemy in the window is scored, but hitEnemy keeps only the last index, and only that
				// one is exploded and removed.
				if (-dx + pw[mypos] / 2 <= 704 && -dx + pw[mypos] / 2 - 20 >= -704) {
					// The red crosshair shows whenever the aim window lies inside the ±704 world
					// range, whether or not an enemy is hit.
					g.drawImage(targetImg[1], XYoff[mypos][0] + pw[mypos] / 2
							- 7, 58, Graphics.TOP | Graphics.LEFT);
					if (((Enemy) enemies.elementAt(i)).enemyX + 19 <= -dx
							+ pw[mypos] / 2
							&& ((Enemy) enemies.elementAt(i)).enemyX + 19 >= -dx
									+ pw[mypos] / 2 - 20) {
						hitEnemy = i;
						// enemy boome
						gamestate = 5;
						// Each hit is worth 100 times the level, so 200 at level 2.
						score += 100 * level;
					}
				}

			}
			isBullet = false;
		}
		paintPower(g, bulletLife);
	}

	// Draw bullet power bar
	private void paintPower(Graphics g, int power) {
		g.drawImage(bullet, 4, 128, Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		// The bar is filled with bulletLife pixels, at most 25, inside the bullet frame.
		if (bulletLife >= 0)
			g.fillRect(6, 130, bulletLife, 5);
	}

	// Load all image from resource
	private void loadImage() {
		// All images load inside one try block, so the first failure stops the loads that follow
		// it, and those images stay null.
		try {
			frontpage = Image.createImage("/frontpage.png");
			selectpage = Image.createImage("/selectpage.png");

	
			// One plane image per mypos; the 11 japImg images match the 11 XYoff rows, including
			// the two takeoff frames.
			for (int i = 0; i < 9; i++) {
				plane[i] = Image.createImage("/p" + i + ".png");
			}

			for (int i = 0; i < 11; i++) {
				japImg[i] = Image.createImage("/m" + (i + 1) + ".png");
			}
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 4; j++) {
					x[i][j] = Image.createImage("/x" + (i + 1) + "" + (j + 1)
							+ ".png");
				}
			}

			for (int i = 0; i < 10; i++) {
				nums[i] = Image.createImage("/number/" + i + ".png");
			}

			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					cloud[i][j] = Image.createImage("/c" + (i + 1) + ""
							+ (j + 1) + ".png");
				}
			}
			for (int i = 0; i < 4; i++) {
				bome[i] = Image.createImage("/bome" + (i + 1) + ".png");
				
				
			}
			for (int i = 0; i < 3; i++) {
				mountain[i] = Image.createImage("/mountain" + i + ".png");
				no[i] = Image.createImage("/no" + (i + 1) + ".png");
				
			}
			for (int i = 0; i < 2; i++) {
				enemy[i] = Image.createImage("/e" + i + ".png");
			}
			sea[0] = Image.createImage("/sea1.png");
			sea[1] = Image.createImage("/sea2.png");
			seacover = Image.createImage("/sea3.png");
			flagImg[0] = Image.createImage("/japan.png");
			flagImg[1] = Image.createImage("/england.png");
			sky[0] = Image.createImage("/sky1.png");
			sky[1] = Image.createImage("/sky2.png");
			carrier = Image.createImage("/carrier.png");
			lift[0] = Image.createImage("/p4.png");
			lift[1] = Image.createImage("/up1.png");
			lift[2] = Image.createImage("/up2.png");
			selectBox = Image.createImage("/select.png");
			radar[0] = Image.createImage("/radar1.png");
			radar[1] = Image.createImage("/radar2.png");
			scoreImg = Image.createImage("/score.png");
			targetImg[0] = Image.createImage("/+.png");
			targetImg[1] = Image.createImage("/+_red.png");
			bullet = Image.createImage("/bullet.png");
			eTarget = Image.createImage("/t.png");

		} catch (Exception e) {
		}
	}

	/*get random value*/
	private int getRand(int max) {
		// A Java remainder keeps the sign of the dividend, so abs maps it to 0..max-1; for
		// example, -7 % 5 is -2, which gives 2.
		return Math.abs(rnd.nextInt() % max);
	}

	// Draw score
	private void paintScore(int s, Graphics g) {
		g.drawImage(scoreImg, 1, 1, Graphics.TOP | Graphics.LEFT);
		paintNum(15, 9, s, g);
	}

	
	// Main paint method
	public void paint(Graphics g) {
		// When no turn key is held, the plane steps one position per frame back toward the level
		// frame 4.
		if (myaction == 1) {
			
			if (mypos > 4)
				mypos--;
			else if (mypos < 4)
				mypos++;
			
			
		}

		// Clears the whole 120 by 144 area before every frame; all layout coordinates assume that
		// size.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 120, 144);

		// paintCount % 4 steps the four-frame x-image animation.
		paintCount++;
		xvib = xvib * -1;
		switch (gamestate) {
		// front page
		case -2:
			g.drawImage(frontpage, 0, 0, Graphics.TOP | Graphics.LEFT);
			break;
		// start
		case 0:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 120, 144);
			g.drawImage(mbounce, 1, 42, Graphics.TOP | Graphics.LEFT);
			g.setColor(0, 0, 0);
			g.drawString("Loading...", 40, 70, Graphics.TOP | Graphics.LEFT);

		
			// The loading text is drawn in one frame, and the slow loading in state 1 happens on
			// the next paint, so the text stays on screen while it runs.
			gamestate = 1;
			break;
		// load image
		case 1:

			// Creates 15 enemies at random world positions from -399 to 399; getRand(400) gives
			// 0..399, and a coin flip negates it.
			for (int i = 0; i < 15; i++) {
				if (getRand(2) == 1)
					enemies.addElement(new Enemy(getRand(400), 0, 1));
				else
					enemies.addElement(new Enemy(getRand(400) * -1, 0, 1));
			}

			// Reads the stored best score through Ranking and parses it as an int.
			rankScore = Integer.parseInt(rank.getData());
			loadImage();

			gamestate = -2;
			break;
		// select country
		case 2:
			g.setColor(56, 56, 152);
			g.fillRect(0, 0, 120, 144);

			g.drawImage(selectpage, 18, 23, Graphics.TOP | Graphics.LEFT);
			// Marks the chosen side and previews its plane, frame 2 for country 0 and frame 6
			// otherwise.
			if (selectedCountry == 0) {
				g.drawImage(selectBox, 14, 42, Graphics.TOP | Graphics.LEFT);
				g.drawImage(x[0][paintCount % 4], 19 + xmark[2][0], 91
						+ xmark[2][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[2], 19, 91, Graphics.TOP | Graphics.LEFT);
				g.drawImage(japImg[2], 19, 91, Graphics.TOP | Graphics.LEFT);

			} else {
				g.drawImage(selectBox, 65, 42, Graphics.TOP | Graphics.LEFT);
				g.drawImage(x[0][paintCount % 4], 19 + xmark[6][0], 91
						+ xmark[6][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[6], 19, 91, Graphics.TOP | Graphics.LEFT);
			}

			break;
		// in the airport
		case 3:
			// liftframe 0 to 2 runs the countdown, and liftframe 3 runs the takeoff; reset sets
			// both counters to 0, so a lost life replays the whole sequence.
			switch (liftframe) {
			case 3:
				paintSky(g);
				// cidx rises each frame, so the carrier drops 5 pixels per frame.
				g.drawImage(carrier, 0, 99 + (cidx + 1) * 5, Graphics.TOP
						| Graphics.LEFT);
				cidx++;
				// subframe enters the takeoff at -1, so the first frame is case 0, the next is
				// case 1, and frames 2 to 7 use the default; when subframe reaches 8, play begins.
				subframe++;
				if (subframe == 8)
					gamestate = 4;

				switch (subframe) {

				case 0:

					g.drawImage(x[level % 2][subframe], XYoff[4][0]
							+ xmark[4][0] + xvib, XYoff[4][1] + xmark[4][1],
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(lift[subframe], XYoff[4][0] + xvib,
							XYoff[4][1], Graphics.TOP | Graphics.LEFT);
					if (selectedCountry == 0) {
						g.drawImage(japImg[4], XYoff[4][0] + xvib, XYoff[4][1],
								Graphics.TOP | Graphics.LEFT);

					}

					break;

				case 1:

					g.drawImage(x[level % 2][subframe], XYoff[9][0]
							+ xmark[9][0] + xvib, XYoff[9][1] + xmark[9][1],
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(lift[subframe], XYoff[9][0] + xvib,
							XYoff[9][1], Graphics.TOP | Graphics.LEFT);
					if (selectedCountry == 0) {
						g.drawImage(japImg[9], XYoff[9][0] + xvib, XYoff[9][1],
								Graphics.TOP | Graphics.LEFT);
					}

					break;

				default:

					g.drawImage(x[level % 2][2], XYoff[10][0] + xmark[10][0]
							+ xvib, XYoff[10][1] + xmark[10][1],
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(lift[2], XYoff[10][0] + xvib, XYoff[10][1],
							Graphics.TOP | Graphics.LEFT);
					if (selectedCountry == 0) {
						g.drawImage(japImg[10], XYoff[10][0] + xvib,
								XYoff[10][1], Graphics.TOP | Graphics.LEFT);
					}

					break;
				}
				break;
			default:

				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 120, 144);
				g.setColor(255, 0, 0);
				g.fillArc(25, 37, 70, 70, 0, 360);
				g.setColor(0, 0, 0);
				g.fillArc(30, 42, 60, 60, 0, 360);
				g.setColor(255, 0, 0);

				// countdown animation
				switch (subframe) {
				case 0:

					g.drawLine(59, 72, 59, 42);
					g.drawLine(60, 72, 60, 42);
					g.drawLine(61, 72, 61, 42);
					subframe++;
					break;
				case 1:
					g.drawLine(60, 71, 90, 71);
					g.drawLine(60, 72, 90, 72);
					g.drawLine(60, 73, 90, 73);
					g.drawImage(no[3 - subframe], 49, 54, Graphics.TOP
							| Graphics.LEFT);
					subframe++;
					break;
				case 2:

					g.drawLine(59, 72, 59, 102);
					g.drawLine(60, 72, 60, 102);
					g.drawLine(61, 72, 61, 102);
					g.drawImage(no[3 - subframe], 49, 54, Graphics.TOP
							| Graphics.LEFT);
					subframe++;
					break;
				case 3:
					g.drawLine(60, 71, 30, 71);
					g.drawLine(60, 72, 30, 72);
					g.drawLine(60, 73, 30, 73);
					g.drawImage(no[3 - subframe], 49, 54, Graphics.TOP
							| Graphics.LEFT);
					subframe++;
					break;
				default:
					g.drawLine(59, 72, 59, 42);
					g.drawLine(60, 72, 60, 42);
					g.drawLine(61, 72, 61, 42);
					liftframe++;
					subframe = -1;
					// reset sets sleepTime to 300, and the countdown sets it back to 100 when it
					// ends.
					r1.sleepTime = 100;

					break;
				}

			}
			break;
		// playing
		case 4:

			paintSky(g);
			moveMe(g);
			moveEnemy(g);
			paintScore(score, g);
			break;
		// enemy bome
		case 5:
			paintSky(g);
			moveMe(g);
			moveEnemy(g);
			paintScore(score, g);
			// The game keeps running under the explosion, which is drawn at the hit enemy's screen
			// x using the same dx + 28 shift as in moveEnemy.
			g.drawImage(bome[bomeframe],
					((Enemy) enemies.elementAt(hitEnemy)).enemyX + dx + 28, 52,
					Graphics.TOP | Graphics.LEFT);
			bomeframe++;

			// The explosion lasts four frames, one per bome image. The enemy is removed only after
			// the last frame, so hitEnemy must stay valid until then.
			if (bomeframe == 4) {
				gamestate = 4;
				enemies.removeElementAt(hitEnemy);
				bomeframe = 0;
			}
			break;
		// plane bome
		case 6:

			paintSky(g);
			moveMe(g);
			moveEnemy(g);
			paintScore(score, g);

			// Three explosion images are placed around the plane at its current mypos.
			g.drawImage(bome[bomeframe], XYoff[mypos][0],
					XYoff[mypos][1] + 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bome[bomeframe], XYoff[mypos][0] + pw[mypos] / 2 - 5,
					XYoff[mypos][1] - 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(bome[bomeframe], XYoff[mypos][0] + pw[mypos] - 40,
					XYoff[mypos][1], Graphics.TOP | Graphics.LEFT);
			bomeframe++;
			if (bomeframe == 4) {
				// Losing a life resets the flight but keeps the enemies, level and score; with
				// lives left, the airport countdown starts again, otherwise the game ends.
				mylife--;

				reset();

				if (mylife == 0)
					gamestate = 7;
				else
					gamestate = 3;

				bomeframe = 0;
			}
			break;
		// lose game
		case 7:
			// Rebuilds a level-1 game with 15 new enemies, leaving score as it is so updateRank
			// can compare it before the ranking screen.
			mylife = 3;
			selectedCountry = 0;
			enemies.removeAllElements();
			level = 1;
			for (int i = 0; i < 15; i++) {
				if (getRand(2) == 1)
					enemies.addElement(new Enemy(getRand(400), 0, 1));
				else
					enemies.addElement(new Enemy(getRand(400) * -1, 0, 1));
			}
			updateRank();
			gamestate = 9;

			break;
		// level up
		case 8:
			g.setColor(56, 56, 152);
			g.fillRect(0, 0, 120, 144);
			if (selectedCountry == 0) {
				g.drawImage(x[0][paintCount % 4], 27 + xmark[8][0], 60
						+ xmark[8][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[8], 27, 60, Graphics.TOP | Graphics.LEFT);
				g.drawImage(japImg[8], 27, 60, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(x[0][paintCount % 4], 27 + xmark[8][0], 60
						+ xmark[8][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[8], 27, 60, Graphics.TOP | Graphics.LEFT);
			}
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_LARGE));
			g.setColor(255, 0, 0);
			g.drawString("LEVEL UP", 27, 40, Graphics.TOP | Graphics.LEFT);
			g
					.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
							Font.SIZE_SMALL));
			g.drawString("press 5 to start", 8, 115, Graphics.TOP
					| Graphics.LEFT);
			break;
		// ranking
		case 9:
			g.setColor(56, 56, 152);
			g.fillRect(0, 0, 120, 144);
			g.setColor(0, 0, 0);
			g.drawString("TOP SCORE", 120 / 2 - 27, 10, Graphics.TOP
					| Graphics.LEFT);
			g.setColor(0, 0, 0);
			g.fillRect(33, 25, 55, 16);
			g.setColor(255, 255, 255);
			g.drawRect(33, 25, 55, 16);
			// Centres the score assuming 5 pixels per character; for example, "1500" starts at
			// (120 - 20) / 2 = 50.
			String s = rankScore + "";
			g.drawString(s, (120 - 5 * s.length()) / 2, 27, Graphics.TOP
					| Graphics.LEFT);
			g.setColor(0, 0, 0);
			g
					.drawString("press 5 to restart", 11, 105,
							Graphics.TOP | Graphics.LEFT);
			if (selectedCountry == 0) {
				g.drawImage(x[level % 2][paintCount % 4], 27 + xmark[8][0], 50
						+ xmark[8][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[8], 27, 50, Graphics.TOP | Graphics.LEFT);
				g.drawImage(japImg[8], 27, 50, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(x[level % 2][paintCount % 4], 27 + xmark[8][0], 50
						+ xmark[8][1], Graphics.TOP | Graphics.LEFT);
				g.drawImage(plane[8], 27, 50, Graphics.TOP | Graphics.LEFT);
			}

			break;
		// quit
		case 10:
			//when the press quit alert for wating for the game exit
			g.setColor(0, 0, 0);
			g.drawString("Please wait .......", 120 / 2 - 45, 60,
					Graphics.TOP | Graphics.LEFT);
			// Draws the wait message for one frame; the next paint saves the ranking and ends the
			// MIDlet.
			gamestate = 11;
			break;
		// exit
		case 11:
			//save ranking
			saveRank();
			((PacificStorm) midlet).destroyApp(true);
			break;
		}

	}

	// Reset all state
	void reset() {
		// Restores the flight and animation values for a new life or level; score, mylife, level,
		// the enemies, bulletLife and gamestate are left for the caller to set.
		xvib = -1;
		mypos = 4;
		myaction = 1;
		paintCount = 0;
		dx = 0;
		bgdirection = -1;
		liftframe = 0;
		subframe = 0;
		cidx = 0;
		w1 = 2;
		isBullet = false;
		hitEnemy = 0;
		bomeframe = 0;
		r1.sleepTime = 300;

	}

	/*when press the key, tring to get the game action define*/
	public void keyPressed(int keyCode) {
		// getGameAction turns the device key code into a game action; some cases check the raw
		// keyCode as well, so the keypad digits work too.
		int key = this.getGameAction(keyCode);
		switch (gamestate) {
		// front page
		case -2:
			// Any key leaves the front page for country selection and tells the MIDlet through
			// confirm.
			gamestate = 2;
			((PacificStorm) midlet).confirm();
			break;
		// select country
		case 2:
			if (key == Canvas.LEFT || keyCode == Canvas.KEY_NUM4)
				selectedCountry = 0;
			else if (key == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6)
				selectedCountry = 1;
			break;
		// play
		case 4:
			// The number keys are mapped to game actions so the keypad works alongside the direction keys.
			if (keyCode == KEY_NUM4)
				key = LEFT;
			if (keyCode == KEY_NUM5)
				key = FIRE;
			if (keyCode == KEY_NUM6)
				key = RIGHT;
			if (keyCode == KEY_NUM2)
				key = UP;
			if (keyCode == KEY_NUM8)
				key = DOWN;
			// FIRE, UP and DOWN all fire in the same way; LEFT and RIGHT set myaction, which holds
			// until keyReleased.
			switch (key) {
			case FIRE:
				if (bulletLife > 12) {
					isBullet = true;
					bulletLife -= 13;
				}
				break;
			case LEFT:

				myaction = 0;
				break;
			case RIGHT:
				myaction = 2;
				break;
			case UP:
				if (bulletLife > 12) {
					isBullet = true;
					bulletLife -= 13;
				}
				break;
			case DOWN:
				if (bulletLife > 12) {
					isBullet = true;
					bulletLife -= 13;
				}
				break;
			}
			break;
		// level up
		case 8:
			if (keyCode == Canvas.KEY_NUM5 || key == Canvas.FIRE) {
				gamestate = 3;
				reset();
				enemies.removeAllElements();
				// level is raised before the loop, so the new level gets 15 * level enemies, for
				// example 30 at level 2.
				level++;
				for (int i = 0; i < 15 * level; i++) {
					if (getRand(2) == 1)
						enemies.addElement(new Enemy(getRand(400), 0, 1));
					else
						enemies.addElement(new Enemy(getRand(400) * -1, 0, 1));
				}
			}

			break;
		// ranking
		case 9:
			// Goes back to the front page without clearing the score; callreset does that.
			if (keyCode == Canvas.KEY_NUM5 || key == Canvas.FIRE)
				gamestate = -2;
			break;
		}
	}

	void callreset() {

		// Restarts the whole game: full fire power, the front page, score 0, three lives, level 1
		// and 15 new enemies.
		bulletLife = 25;
		gamestate = -2;
		reset();
		score = 0;
		mylife = 3;
		selectedCountry = 0;
		enemies.removeAllElements();
		level = 1;
		for (int i = 0; i < 15; i++) {
			if (getRand(2) == 1)
				enemies.addElement(new Enemy(getRand(400), 0, 1));
			else
				enemies.addElement(new Enemy(getRand(400) * -1, 0, 1));
		}

	}

	// Draw number
	private void paintNum(int x, int y, int num, Graphics g) {

		// Draws the decimal digits of |num| from the nums images, 5 pixels apart; for example, 305
		// draws 3, 0 and 5 at x, x + 5 and x + 10.
		num = Math.abs(num);
		String a = "" + num;
		int l = a.length();

		for (int i = 0; i <= l - 1; i++) {
			g.drawImage(nums[Integer
					.parseInt(a.charAt(i) + "")], x + i * 5, y,
					Graphics.TOP | Graphics.LEFT);
		}

	}

	// Detect collision
	private boolean isTouch(int x1, int y1, int w1, int h1, int x2, int y2,
			int w2, int h2) {
		// Rectangle overlap with strict bounds, so boxes that only share an edge do not touch;
		// with x1 = 10, x2 = 15 and w1 = 5, the check 15 > 15 fails.
		return x1 < x2 + w2 && x1 + w1 > x2 && y1 < y2 + h2 && y1 + h1 > y2;
	}
	
	/*stop turning the plane when the key is released*/
	public void keyReleased(int keyCode) { 
		 				// Releasing any key stops the turn, and paint then brings the plane back
		 				// to level.
		 				myaction=1; 
	} 

}
