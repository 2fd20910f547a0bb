/*
 * JUnit tests that launch MouseDemo through its main method, locate its frame, applet and Content
 * panel, drive its first menu and synthetic mouse clicks, and check the result by scanning the
 * panel's BufferedImage for pixels of a given colour. The frame, applet and panel fields are set
 * by open or directly by a test, shared with the helpers, and the frame is disposed after each
 * test. Tests call open before choose, click or ink.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MouseDemoTest {

	private JFrame frame;
	private MouseDemo applet;
	private MouseDemo.Content panel;

	/** Starts the program as a user does, and finds its applet and drawing panel. */
	private void open() throws Exception {
		// invokeAndWait builds and reads the Swing components on the event thread and returns only
		// after that work is done.
		SwingUtilities.invokeAndWait(() -> {
			MouseDemo.main(new String[0]);
			// Frames disposed by earlier tests are no longer displayable, so the last displayable
			// frame found is the one main just opened.
			for (Frame f : Frame.getFrames()) {
				if (f.isDisplayable()) {
					frame = (JFrame) f;
				}
			}
			applet = (MouseDemo) frame.getContentPane().getComponent(0);
			panel = (MouseDemo.Content) applet.getContentPane().getComponent(0);
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// frame stays null in tests that never call open.
			if (frame != null) {
				frame.dispose();
			}
		});
	}

	private void choose(int item) throws Exception {
		// The item index selects from the first menu, and doClick fires its listeners as a user's
		// choice would.
		SwingUtilities.invokeAndWait(() -> applet.getJMenuBar().getMenu(0).getItem(item).doClick());
	}

	private void click(int x, int y) throws Exception {
		// dispatchEvent delivers the click to the panel's listeners at once, with click count 1
		// and the left button.
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** The smallest box that holds every pixel of the colour in rows top to bottom - 1, or null. */
	private Rectangle ink(Color color, int top, int bottom) {
		BufferedImage img = panel.getImage();
		Rectangle box = null;
		// Rows run from top inclusive to bottom exclusive across the full width, so pixels at
		// (150,200) and (250,300) give Rectangle(150, 200, 101, 101).
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (img.getRGB(x, y) == color.getRGB()) {
					Rectangle pixel = new Rectangle(x, y, 1, 1);
					box = box == null ? pixel : box.union(pixel);
				}
			}
		}
		return box;
	}

	@Test
	void startShowsAboutScreen() throws Exception {
		open();
		assertEquals("2010-2011 ICS4U: Fractal Framework (Mouse Demo)", frame.getTitle());
		assertFalse(frame.isResizable());
		assertEquals(600, panel.getWidth());
		assertEquals(600, panel.getHeight());
		BufferedImage img = panel.getImage();
		assertEquals(600, img.getWidth());
		assertEquals(Color.cyan.getRGB(), img.getRGB(0, 0));
		assertNotNull(ink(Color.black, 0, 600));
	}

	@Test
	void mouseDemoDrawsCircleWhereClicked() throws Exception {
		open();
		choose(1);
		assertEquals(Color.yellow.getRGB(), panel.getImage().getRGB(0, 0));
		Rectangle prompt = ink(Color.blue, 0, 600);
		assertNotNull(prompt);
		// A box spanning rows y0 to y1 has centre y0 + (y1 - y0 + 1) / 2, so subtracting 0.5 gives
		// the middle of its pixel rows, which must lie within 4 of 299.5.
		assertEquals(299.5, prompt.getCenterY() - 0.5, 4);
		click(200, 250);
		// A radius-50 circle around (200,250) spans 150 to 250 inclusive, and finding only that
		// box shows the prompt was erased.
		assertEquals(new Rectangle(150, 200, 101, 101), ink(Color.blue, 0, 600));
		click(400, 350);
		assertEquals(new Rectangle(350, 300, 101, 101), ink(Color.blue, 0, 600));
		choose(1);
		assertEquals(prompt, ink(Color.blue, 0, 600));
	}

	@Test
	void pascalsTriangleDrawsItsRows() throws Exception {
		open();
		choose(0);
		assertEquals(Color.white.getRGB(), panel.getImage().getRGB(0, 599));
		// Each run of pixel rows holding red ink is one line of text: the heading, then the rows.
		List<Rectangle> lines = new ArrayList<>();
		Rectangle line = null;
		for (int y = 0; y < 600; y++) {
			Rectangle row = ink(Color.red, y, y + 1);
			if (row == null) {
				line = null;
			} else if (line == null) {
				line = row;
				lines.add(line);
			} else {
				// add grows the same Rectangle held in lines, so the list entry widens in place.
				line.add(row);
			}
		}
		// One heading line plus 30 rows.
		assertEquals(31, lines.size());
		assertTrue(lines.get(1).width < 20);
		assertEquals(299.5, lines.get(1).getCenterX() - 0.5, 4);
		assertTrue(lines.get(30).getMaxY() < 600);
	}

	@Test
	void startBeforeLayoutKeepsPreviousImage() throws Exception {
		// Built without a frame, the panel has no layout, so start must keep the 600 by 600 image
		// created by init.
		SwingUtilities.invokeAndWait(() -> {
			applet = new MouseDemo();
			applet.init();
			panel = (MouseDemo.Content) applet.getContentPane().getComponent(0);
			BufferedImage before = panel.getImage();
			applet.start();
			assertSame(before, panel.getImage());
			assertEquals(600, before.getWidth());
			assertEquals(600, before.getHeight());
		});
	}
}
