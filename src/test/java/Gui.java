/*
 * Searches Swing component trees, clicks buttons on the event thread and polls for conditions.
 * find walks depth-first, checking a component before its children, and returns the first match or
 * null. waitFor polls up to 50 times at 100 ms, about 5 seconds, and returns quietly on timeout,
 * so callers assert after it.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Finds the parts of the program's windows as a user sees them, and presses buttons on the Swing thread.
 */
class Gui
{
	static <T> T find(Component root, Class<T> type, Predicate<T> test)
	{
		if(type.isInstance(root) && test.test(type.cast(root)))
			return type.cast(root);
		if(root instanceof Container)
			for(Component child : ((Container) root).getComponents())
			{
				T found = find(child, type, test);
				if(found != null)
					return found;
			}
		return null;
	}

	static <T> T find(Component root, Class<T> type)
	{
		return find(root, type, t -> true);
	}

	static void click(Component root, String text) throws Exception
	{
		// If no button has this exact text, button is null and the method reference throws
		// NullPointerException before anything is queued.
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		// invokeAndWait returns only after the click's listeners have run, so checks made right
		// after see their effects.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** The newest visible window with this title. */
	static Frame frame(String title) throws Exception
	{
		waitFor(() -> visibleFrame(title) != null);
		return visibleFrame(title);
	}

	static Frame visibleFrame(String title)
	{
		Frame found = null;
		// The loop keeps the last visible frame with a matching title in getFrames order.
		for(Frame frame : Frame.getFrames())
			if(frame.isVisible() && title.equals(frame.getTitle()))
				found = frame;
		return found;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// The condition is checked before each sleep, so a condition that already holds returns at
		// once.
		for(int i = 0; i < 50 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
	}
}
