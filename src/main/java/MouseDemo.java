import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class MouseDemo extends JApplet implements ActionListener {

	//local constants and variables.
	private static Dimension appDimen = new Dimension(600, 600);
	private static Content content;

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setTitle("2010-2011 ICS4U: Fractal Framework (Mouse Demo)");
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		GraphicsConfiguration gc = frame.getGraphicsConfiguration();
		Rectangle rect = gc.getBounds();
		// This centres the window on the screen, e.g. on a 1920 by 1080 screen it goes to (1920 -
		// 600) / 2 = 660 and (1080 - 600) / 2 = 240.
		frame.setLocation((rect.width - appDimen.width) / 2, (rect.height - appDimen.height) / 2);
		JApplet applet = new MouseDemo();
		applet.init();
		frame.getContentPane().add(applet);
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
		// start runs after pack, so the panel already has its real size when createNewImage builds
		// the image from it.
		applet.start();
	}

	@Override
	public void init() {
		// Add the drawing panel
		content = new Content();
		getContentPane().add(content);

		// Add the menu bar.
		JMenuBar mb = new JMenuBar();
		setJMenuBar(mb);
		JMenu menu = new JMenu("Introduction");
		mb.add(menu);
		JMenuItem mi = new JMenuItem("Pascal's Triangle");
		mi.setActionCommand("PascalNums");
		mi.addActionListener(this);
		menu.add(mi);
		mi = new JMenuItem("Mouse Demo");
		mi.setActionCommand("MouseDemo");
		mi.addActionListener(this);
		menu.add(mi);
	}

	@Override
	public void start() {
		content.createNewImage();
		content.repaint();
	}

	@Override
	public void actionPerformed(ActionEvent ev) {

		String command = ev.getActionCommand();
		if ("PascalNums".equals(command)) {
			content.current = new PascalsNumbers(30);
			content.createNewImage();
			content.repaint();
		} else if ("MouseDemo".equals(command)) {
			// Each menu choice makes a new instance, so the circle demo starts unclicked and shows
			// its prompt again.
			content.current = new CircleDemo();
			content.createNewImage();
			content.repaint();
		}
	}

	public class Content extends JPanel {

		private BufferedImage img;
		private Graphics2D drawImg;
		private Drawable current;

		public Content() {
			current = new About();
			// A first image at the fixed 600 by 600 size, so paintComponent never draws a null
			// image before createNewImage has succeeded.
			img = new BufferedImage(appDimen.width, appDimen.height, BufferedImage.TYPE_INT_RGB);
			drawImg = img.createGraphics();
			setPreferredSize(appDimen);
			// Add a mouse listener.
			MouseListener mouseListener = new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent ev) {
					// The click is stored before the image is rebuilt, and the whole image is
					// redrawn each time, so only the latest click's drawing shows.
					current.setMouseEvent(ev);
					createNewImage();
					repaint();
				}
			};
			addMouseListener(mouseListener);
		}

		public void createNewImage() {
			try {
				// Before layout the panel is 0 by 0, and BufferedImage rejects a zero width or
				// height with IllegalArgumentException. The catch then keeps the previous image,
				// so paintComponent still has something to draw.
				img = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
				drawImg = img.createGraphics();
				drawImg.setBackground(current.getBackgroundColor());
				drawImg.clearRect(0, 0, this.getWidth(), this.getHeight());
				current.draw(img);
			} catch (IllegalArgumentException e) {
			}
		}

		public BufferedImage getImage() {
			return img;
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(getImage(), 0, 0, this);
		}
	}

	/**
	 * The drawable objects that are instantiated in this class must have all of
	 * these abstract methods implemented.
	 */
	public interface Drawable {

		/**
		 * Defines how this class must draw to the image.
		 */
		void draw(BufferedImage img);

		Color getBackgroundColor();

		/*
		 * The implementation of this method will determine how each of the
		 * drawable dynamically respond to the mouse event.
		 */
		void setMouseEvent(MouseEvent ev);
	}

	public class PascalsNumbers implements Drawable {

		private int rows;
		// Define variables for font and background colours.
		private final Color fgColor = Color.red;
		private final Color bgColor = Color.white;

		public PascalsNumbers(int rows) {
			this.rows = rows;
		}

		@Override
		public void draw(BufferedImage img) {
			Graphics2D g = img.createGraphics();
			// The next couple of lines are meant to set the foreground and font color.
			g.setColor(fgColor);
			g.setFont(new Font("Tahoma", Font.BOLD, 20));
			// Write the details of the program.
			g.drawString("The first " + rows + " rows of Pascal's Triangle...", 0, 15);
			// The rows in a smaller plain font, 19 px apart, so that 30 of them end near y = 585.
			g.setFont(new Font("Tahoma", Font.PLAIN, 14));
			FontMetrics fm = g.getFontMetrics();
			// Row n is built in place from row n - 1: each number becomes the sum of the two above it.
			// Longs keep them exact; row 29's middle number is 77558760.
			long[] row = new long[rows];
			for (int n = 0; n < rows; n++) {
				row[n] = 1;
				for (int k = n - 1; k > 0; k--) {
					row[k] += row[k - 1];
				}
				String line = "1";
				for (int k = 1; k <= n; k++) {
					line += " " + row[k];
				}
				// Centred across the panel, as About centres its title.
				int x = (img.getWidth() - fm.stringWidth(line)) / 2;
				g.drawString(line, x, 15 + 19 * (n + 1));
			}
		}

		@Override
		public Color getBackgroundColor() {
			return bgColor;
		}

		@Override
		public void setMouseEvent(MouseEvent ev) {
		}
	}

	public class About implements Drawable {

		// Define instance variables for the foreground and background color.
		private final Color fgColor = Color.black;
		private final Color bgColor = Color.cyan;

		@Override
		public void draw(BufferedImage img) {
			Graphics2D g = img.createGraphics();
			//First determine the width and height of the string to be drawn.
			String instruction = "2010-2011 Fractal Framework";
			Font font = new Font("Arial", Font.BOLD, 24);
			FontMetrics fm = g.getFontMetrics(font);
			Rectangle2D rect = fm.getStringBounds(instruction, g);
			int textHeight = (int) rect.getHeight();
			int textWidth = (int) rect.getWidth();
			// Now determine the x and y for the upper left corner of the text baseline immediately to the left.
			Rectangle2D rectPanel = content.getBounds();
			int panelHeight = (int) rectPanel.getHeight();
			int panelWidth = (int) rectPanel.getWidth();
			int x = (panelWidth - textWidth) / 2;
			// drawString takes the baseline, so the ascent is added. E.g. a 600 high panel and 28
			// high text give (600 - 28) / 3 + ascent, which is 190 plus the ascent.
			int y = (panelHeight - textHeight) / 3 + fm.getAscent();
			// Finally write in the string.
			g.setFont(font);
			g.setColor(fgColor);
			g.drawString(instruction, x, y);
		}

		@Override
		public Color getBackgroundColor() {
			return bgColor;
		}

		@Override
		public void setMouseEvent(MouseEvent ev) {
		}
	}
	
	public class CircleDemo implements Drawable {

		private int x;
		private int y;
		private int radius = 100;
		private boolean clicked = false;
		private final Color fgColor = Color.blue;
		private final Color bgColor = Color.yellow;

		@Override
		public void setMouseEvent(MouseEvent ev) {
			x = ev.getX();
			y = ev.getY();
			clicked = true;
		}

		@Override
		public void draw(BufferedImage img) {
			Graphics2D g = img.createGraphics();
			g.setColor(fgColor);
			if (clicked) {
				//Draw the oval or circle.
				g.drawOval(this.x - radius / 2, this.y - radius / 2, radius, radius);
			} else {
				//Plot the string.
				String instruction = "Click the mouse somewhere";
				Font font = new Font("Arial", Font.BOLD, 24);
				FontMetrics fm = g.getFontMetrics(font);
				Rectangle2D rect = fm.getStringBounds(instruction, g);
				int textHeight = (int) rect.getHeight();
				int textWidth = (int) rect.getWidth();
				Rectangle2D rectPanel = content.getBounds();
				int panelHeight = (int) rectPanel.getHeight();
				int panelWidth = (int) rectPanel.getWidth();
				int x = (panelWidth - textWidth) / 2;
				// Unlike About, the prompt is centred vertically (divided by 2, not 3).
				int y = (panelHeight - textHeight) / 2 + fm.getAscent();
				g.setFont(font);
				g.drawString(instruction, x, y);
			}
		}

		@Override
		public Color getBackgroundColor() {
			return bgColor;
		}
	}
}
