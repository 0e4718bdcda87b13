// Frame loop of the game: repaints the canvas once every sleepTime ms while stop is 0.
public class Run implements Runnable {
	Gamescreen screen;
	int sleepTime, stop;

	public Run(Gamescreen screen) {
		this.screen = screen;
	}

	public void run() {
		while (true) {
			if (stop == 0) {
				screen.repaint();
				screen.serviceRepaints();
			}
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
