import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// The MIDlet the phone starts: shows the game's canvas and handles its softkey commands.
public class PacificStorm extends MIDlet implements CommandListener {
	Gamescreen screen;
	Command ok = new Command("OK", Command.OK, 1), quit = new Command("Quit", Command.EXIT, 2),
			restart = new Command("Restart", Command.SCREEN, 3);

	protected void startApp() {
		if (screen == null) {
			screen = new Gamescreen(this);
			screen.addCommand(quit);
			screen.addCommand(restart);
			screen.setCommandListener(this);
			Display.getDisplay(this).setCurrent(screen);
		} else
			screen.resume();
	}

	protected void pauseApp() {
		screen.pause();
	}

	public void destroyApp(boolean unconditional) {
		screen.pause();
		notifyDestroyed();
	}

	// The country screen is up: offer the command that confirms the chosen country
	void confirm() {
		screen.addCommand(ok);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == ok && screen.gamestate == 2) {
			screen.removeCommand(ok);
			screen.reset();
			screen.gamestate = 3;
		} else if (c == quit)
			screen.gamestate = 10;
		else if (c == restart)
			screen.callreset();
	}
}
