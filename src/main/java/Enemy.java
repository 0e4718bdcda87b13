// An enemy plane in world coordinates: it turns toward the plane, flies and fires when on screen.
public class Enemy {
	int enemyX, speed, dir;

	public Enemy(int enemyX, int speed, int dir) {
		this.enemyX = enemyX;
		this.speed = speed;
		this.dir = dir;
	}

	// Turn toward the plane at world x myX and return the direction: -1 left, 1 right
	int decideDir(int myX) {
		// The world loops every 1408 (moveBG), so the enemy keeps to the side nearest the plane
		// and stays within reach of the radar when the plane jumps across the loop.
		if (enemyX - myX > 704)
			enemyX -= 1408;
		else if (myX - enemyX > 704)
			enemyX += 1408;
		if (myX < enemyX)
			dir = -1;
		else if (myX > enemyX)
			dir = 1;
		return dir;
	}

	// Fly step * speed pixels in the current direction and return the new enemyX
	int move(int step) {
		enemyX += dir * step * speed;
		return enemyX;
	}

	// 1 when the enemy is on the 120-pixel screen, drawn at enemyX - myX + 28, else 0
	int isFire(int myX) {
		int sx = enemyX - myX + 28;
		if (sx >= 0 && sx < 120)
			return 1;
		return 0;
	}
}
