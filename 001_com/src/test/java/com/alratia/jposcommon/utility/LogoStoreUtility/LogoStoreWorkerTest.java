package com.alratia.jposcommon.utility.LogoStoreUtility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.alratia.jpos192.comm.StaticPortSharedHolder;
import com.alratia.jposcommon.utility.configuration.ConfigureMainFrameTest;

import standin.StandInPrinter;

/** The command-line job: LogoStoreWorker stores image files into the stand-in printer on SOCKET:127.0.0.50. */
public class LogoStoreWorkerTest {

	static final byte[] RESET = { 0x1B, '?', '@', '\n', 0x00 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** An 8x8 image: black where y < blackRows, the rest white (BMP) or transparent (PNG). */
	private String image(String name, int blackRows) throws Exception {
		boolean png = name.endsWith(".png");
		BufferedImage image = new BufferedImage(8, 8, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				image.setRGB(x, y, y < blackRows ? Color.BLACK.getRGB() : png ? 0 : Color.WHITE.getRGB());
			}
		}
		File file = folder.newFile(name);
		ImageIO.write(image, png ? "png" : "bmp", file);
		return file.getPath();
	}

	@Test
	public void storesLogosInOrderThenPrintsTheConfirmation() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.50");
		try {
			LogoStoreWorker.storeLogos("SOCKET:127.0.0.50", "", 576,
					new String[] { image("all.bmp", 8), image("top.png", 1) });
			assertTrue(printer.waitFor(RESET, 5000));
			byte[] got = printer.received();
			// 2 logos; each 1 x 1 bytes (8 dots) then one byte per column, top dot in the high bit
			byte[] logos = { 0x1B, 0x1C, 'q', 2, 1, 0, 1, 0, -1, -1, -1, -1, -1, -1, -1, -1,
					1, 0, 1, 0, -128, -128, -128, -128, -128, -128, -128, -128, 0x18 };
			assertArrayEquals(logos, Arrays.copyOf(got, logos.length));
			String tail = new String(got, logos.length + 8192, got.length - logos.length - 8192, "ISO-8859-1");
			assertEquals("\u0018Logo Store Confirmation\n[Logo 001]\n\u001b\u001cp\u0001\u0000\n"
					+ "[Logo 002]\n\u001b\u001cp\u0002\u0000\n\u001bd3\u001b?@\n\u0000", tail);
		} finally {
			printer.close();
		}
	}

	/** A store that fails after the port opened checks the port in (it stayed held before). */
	@Test
	public void failedStoreReleasesThePort() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.50");
		try {
			try {
				LogoStoreWorker.storeLogos("SOCKET:127.0.0.50", "", 576, new String[] { folder.getRoot() + "/none.bmp" });
				fail();
			} catch (Exception e) {
				assertEquals("Can not load 1 or more image files", e.getMessage());
			}
			assertFalse(StaticPortSharedHolder.getInstance().getPortInstanceIfExistInHolder("SOCKET:127.0.0.50"));
		} finally {
			printer.close();
		}
	}

	/** A store whose port does not open leaves no holder behind. */
	@Test
	public void failedOpenReleasesThePortHolder() throws Exception {
		try {
			LogoStoreWorker.storeLogos("SOCKET:127.0.0.52", "", 576, new String[] { image("all.bmp", 8) });
			fail();
		} catch (Exception e) {
			assertEquals("Can not open the port", e.getMessage());
		}
		assertFalse(StaticPortSharedHolder.getInstance().getPortInstanceIfExistInHolder("SOCKET:127.0.0.52"));
	}

	/** A maxWidth that is not a number stops the command-line run before the printer gets anything. */
	@Test
	public void mainRefusesANonNumericMaxWidth() throws Exception {
		StandInPrinter printer = StandInPrinter.start("127.0.0.53");
		ConfigureMainFrameTest.trapExit();
		try {
			LogoStoreWorker.main(new String[] { "SOCKET:127.0.0.53", "", "wide", image("all.bmp", 8) });
			fail();
		} catch (SecurityException exit) {
			assertEquals("exit 1", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
			printer.close();
		}
		assertEquals(0, printer.received().length);
	}
}
