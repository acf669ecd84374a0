package com.alratia.jposcommon.utility.LogoStoreUtility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInPrinter;

/**
 * The frame and the applet, on a display (xvfb-run in CI). The frame stores through its port dialog's
 * Linux USB panel (settings "ns"), which reaches the stand-in printer on 127.0.0.51 through the native
 * stand-in (stubs/native, on the test java.library.path).
 */
public class LogoStoreUtilityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The first showing component of the type that passes the test, waited for up to 5 s. */
	private static <T extends Component> T find(Class<T> type, Predicate<T> test) throws InterruptedException {
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			for (Window window : Window.getWindows()) {
				T found = find(window, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) {
			return type.cast(c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T found = find(child, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(String text) throws InterruptedException {
		EventQueue.invokeLater(find(JButton.class, b -> b.getText().contains(text))::doClick);
	}

	@Test
	public void frameAddsReordersAndStoresLogosThroughThePortDialog() throws Exception {
		System.setProperty("bycomm.standin.host", "127.0.0.51");
		StandInPrinter printer = StandInPrinter.start("127.0.0.51");
		LogoStoreUtility frame = new LogoStoreUtility();
		try {
			frame.setVisible(true);
			for (int width : new int[] { 8, 16 }) {
				File file = folder.newFile(width + ".bmp");
				ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "bmp", file);
				click("Add");
				JFileChooser chooser = find(JFileChooser.class, c -> true);
				EventQueue.invokeAndWait(() -> {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				});
			}
			click("Up</p>"); // the logo added last is selected: 16.bmp goes first
			click("Store");
			JOptionPane pane = find(JOptionPane.class, p -> true);
			JTabbedPane tabs = find(JTabbedPane.class, t -> "USB".equals(t.getTitleAt(t.getTabCount() - 1)));
			EventQueue.invokeAndWait(() -> {
				tabs.setSelectedIndex(tabs.getTabCount() - 1);
				pane.setValue(JOptionPane.OK_OPTION);
			});
			assertTrue(printer.waitFor(LogoStoreWorkerTest.RESET, 10000));
			// 2 logos, the first 2 bytes wide and 1 high, all black
			assertArrayEquals(new byte[] { 0x1B, 0x1C, 'q', 2, 2, 0, 1, 0, -1 }, Arrays.copyOf(printer.received(), 9));
		} finally {
			frame.dispose();
			printer.close();
		}
	}

	@Test
	public void appletHostShowsTheLogoPanelInAWindow() throws Exception {
		LogoStoreUtilityAppletHost.main(new String[0]);
		LogoStoreUtilityPanel panel = find(LogoStoreUtilityPanel.class,
				p -> SwingUtilities.getAncestorOfClass(LogoStoreUtilityApplet.class, p) != null);
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	/** Selecting the logo set's root row (a label, not a logo) leaves the view as it is. */
	@Test
	public void selectingTheLogoSetRootIsIgnored() throws Exception {
		LogoStoreUtility frame = new LogoStoreUtility();
		try {
			frame.setVisible(true);
			JTree tree = find(JTree.class, t -> "Logo Set".equals(String.valueOf(t.getModel().getRoot())));
			EventQueue.invokeAndWait(() -> tree.setSelectionRow(0));
		} finally {
			frame.dispose();
		}
	}
}
