/*
 * Stores image files in a printer as downloadable logos over a comm port borrowed from a shared
 * holder. Each storeLogos overload fills in defaults (contrast 100 per logo, a confirmation
 * printout) and leads to the six-argument version. That version opens the port, loads and flattens
 * each file onto white, and sends a header with the logo count. It then sends one packed
 * monochrome block per logo, followed by initialize and null-data traffic, an optional test print
 * and a reset. A finally block checks the port back in and releases the holder.
 */
package com.alratia.jposcommon.utility.LogoStoreUtility;

import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.bmp.BMPImageProcessor;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.comm.PortInstanceHolder;
import com.alratia.jpos192.comm.StaticPortSharedHolder;
import com.alratia.jpos192.logger.JposLogger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/*****************************************************************************
 *
 * This class provides final methods to store downloadable logos
 * to the printer.
 *
 *
 ****************************************************************************/
public final class LogoStoreWorker {
    static JposLogger logger = (JposLogger)JposLogger.getLogger(LogoStoreWorker.class.getName());

    //INSTANCE
    static StaticPortSharedHolder sharePort = StaticPortSharedHolder.getInstance();



    private LogoStoreWorker() {

    }



    public static void storeLogos(String portName, String portSettings, int maxWidth, String[] logos) throws Exception {
	LogoStoreWorker.storeLogos(portName, portSettings, maxWidth, logos, true);
    }

    public static void storeLogos(String portName, String portSettings, int maxWidth, String[] logos, boolean printConfirmation) throws Exception {
	// One contrast per logo, so contrast[i] lines up with logos[i] in the send loop.
	int [] contrast = new int[logos.length];
	for(int i = 0; i < contrast.length; i++) {
	    contrast[i] = 100;
	}

	LogoStoreWorker.storeLogos(portName, portSettings, maxWidth, logos, contrast, printConfirmation);
    }



    public static void storeLogos(String portName, String portSettings, int maxWidth, String[] logos, int[] contrast) throws Exception {
	LogoStoreWorker.storeLogos(portName, portSettings, maxWidth, logos, contrast, true);
    }

    public static void storeLogos(String portName, String portSettings, int maxWidth, String[] logos, int[] contrast, boolean printConfirmation) throws Exception {
	PortInstanceHolder referenceHolder = null;
	ByCommPort commPort = null;


	//Port Open Set up
	try {
	    // If opening fails, the holder is released before a plain Exception is thrown; the
	    // original cause goes only to the log.
	    referenceHolder = sharePort.getPortInstanceHolder(portName, portSettings);
	    // a throwaway device takes the firmware reply that the first checkout reads
	    commPort = referenceHolder.checkOut(new ByCommonDevice(false, false));
	} catch(BySharedPortException e) {
	    logger.error("BySharedPortException: Can not open the port, " + e);
	    if(referenceHolder != null) {
		sharePort.releasePortInstanceHolder(referenceHolder);
		referenceHolder = null;
	    }
	    throw new Exception("Can not open the port");
	}

	try{
	    //data
	    //load logo files into images
	    Image[] images = new Image[logos.length];
	    try {
		for(int i = 0; i < images.length; i++) {
		    //.bmp files are loaded by the BMP processor
		    if(logos[i].toLowerCase().endsWith(".bmp")){
			images[i] = BMPImageProcessor.getImageFromBMPFile(logos[i]);
		    }else{
			images[i] = (new ImageIcon(logos[i])).getImage();
		    }
		}
	    } catch(Exception e) {
		logger.error("Can not load 1 or more image files: " + e);
		throw new Exception("Can not load 1 or more image files");
	    }

	    //buffer images on a white background (RGB not inc. alpha)
	    BufferedImage[] bufferedImages = new BufferedImage[logos.length];
	    try {
		for(int i = 0; i < bufferedImages.length; i++) {
		    // A width or height of zero or less makes the BufferedImage constructor throw, which
		    // surfaces as the buffering error.
		    bufferedImages[i] = new BufferedImage(images[i].getWidth(null), images[i].getHeight(null), BufferedImage.TYPE_INT_RGB);
		    Graphics g = bufferedImages[i].createGraphics();
		    g.setColor(Color.white);
		    g.fillRect(0,0,images[i].getWidth(null), images[i].getHeight(null));
		    g.drawImage(images[i], 0, 0, null);
		    g.dispose();
		}
	    } catch(Exception e) {
		logger.error("Can not buffer 1 or more images: " + e);
		throw new Exception("Can not buffer 1 or more images");
	    }



	    //command
	    byte[] command_LogoStore_StoreNLogos
		= {0x1B, 0x1C, 'q', 'n'};//Set logos for use with LogoPrint command

	    byte[] command_PrinterInitialize
		= {0x18};

	    byte[] command_Confirmation
		= "Logo Store Confirmation\n".getBytes();

	    byte[] command_LogoPrint_Identifier
		= "[Logo nnn]\n".getBytes();
	    byte[] command_LogoPrint_Logo
		= {0x1B, 0x1C, 'p', 'n', 0x00, '\n'};//Set range logos print

	    byte[] command_PartialCut
		= {0x1B, 'd', 51};

	    byte[] command_NullData
		= new byte [8192];

	    byte[] command_PrinterReset
		= {0x1B, '?', '@', '\n', 0x00};//Initialization




	    //complete the command
	    command_LogoStore_StoreNLogos[3] = (byte)logos.length;



	    //send commands
	    try {
		// The count header goes before the blocks, and the blocks follow the order of logos, the
		// same order in which the confirmation loop numbers them 1, 2, 3.
		commPort.writeToPort(command_LogoStore_StoreNLogos, command_LogoStore_StoreNLogos.length, 5000);
		for(int i = 0; i < bufferedImages.length; i++) {
		    // contrast must have at least as many entries as logos, or indexing past its end
		    // throws.
		    LogoStoreWorker.storeLogo(commPort, maxWidth, bufferedImages[i], contrast[i]);
		}
		commPort.writeToPort(command_PrinterInitialize, command_PrinterInitialize.length, 5000);

		commPort.writeToPort(command_NullData, command_NullData.length, 5000);
		commPort.writeToPort(command_PrinterInitialize, command_PrinterInitialize.length, 5000);

		if(printConfirmation) {
		    commPort.writeToPort(command_Confirmation, command_Confirmation.length, 5000);
		    for(int i = 0; i < logos.length; i++) {
			int logoNumber = i + 1;
			// Writes three ASCII digits into the nnn slot at indices 6 to 8. For logo 12 the
			// digits are 0, 1 and 2, so the line reads [Logo 012]; a number above 999 keeps only
			// its last three digits.
			command_LogoPrint_Identifier[6] = (byte) ((logoNumber-logoNumber%100)/100%10+0x30);
			command_LogoPrint_Identifier[7] = (byte) ((logoNumber-logoNumber%10)/10%10+0x30);
			command_LogoPrint_Identifier[8] = (byte) ((logoNumber-logoNumber%1)/1%10+0x30);
			commPort.writeToPort(command_LogoPrint_Identifier, command_LogoPrint_Identifier.length, 5000);

			command_LogoPrint_Logo[3] = (byte)(logoNumber);
			commPort.writeToPort(command_LogoPrint_Logo, command_LogoPrint_Logo.length, 5000);
		    }
		    commPort.writeToPort(command_PartialCut, command_PartialCut.length, 5000);
		}

		commPort.writeToPort(command_PrinterReset, command_PrinterReset.length, 5000);

		//wait before releasing the port
		Thread.sleep(2000);
	    } catch(BySharedPortException e) {
		logger.error("Can not send data to the printer: " + e);
		throw new Exception("Can not send data to the printer");
	    }


	} catch(Exception e) {
	    // Every failure, including the ones wrapped above, is logged again here and rethrown
	    // unchanged after the finally block runs.
	    logger.error(e);
	    throw e;
	} finally {
	    //Clean Up, also after a failure, so the next store opens the port afresh
	    referenceHolder.checkIn(commPort);
	    commPort = null;
	    sharePort.releasePortInstanceHolder(referenceHolder);
	    referenceHolder = null;
	}
    }




    /**
     * Clips the image to its leftmost maxWidth columns and top 2304 rows. It packs the pixels
     * column by column into bytes of eight vertical pixels and sends the result as one block
     * behind a four-byte size header.
     */
    private static void storeLogo(ByCommPort commPort, int maxWidth, BufferedImage image, int contrast) throws Exception {
	//adjust if necessary for max width and 2304 dots high
	int width = 0;
	int height = 0;
	if(image.getWidth(null) <= maxWidth) {
	    width = image.getWidth(null);
	} else {
	    width = maxWidth;
	}
	if(image.getHeight(null) <= 2304) {
	    height = image.getHeight(null);
	} else {
	    height = 2304;
	}

	//ensure that the data has enough room for padding the data to 8 bits in width and height
	int length = 0;
	if(width%8 != 0) {
	    if(height%8 != 0) {
		length = 4 + ((width/8) + 1) * 8 * ((height/8) + 1);
	    } else {
		length = 4 + ((width/8) + 1) * 8 * (height/8);
	    }
	} else {
	    if(height%8 != 0) {
		length = 4 + width * ((height/8) + 1);
	    } else {
		length = 4 + width * (height/8);
	    }
	}
	byte[] buffer = new byte [length];


	//put in control information
	int idx = 0;
	// The header holds the width in bytes and then the band count, each with its low byte first;
	// 100 by 20 gives 13, 0, 3, 0.
	if(width%8 != 0) {
	    buffer[idx++] = (byte)(((width/8) + 1) % 256);
	    buffer[idx++] = (byte)(((width/8) + 1) / 256);
	} else {
	    buffer[idx++] = (byte)(width/8 % 256);
	    buffer[idx++] = (byte)(width/8 / 256);
	}
	if(height%8 != 0) {
	    buffer[idx++] = (byte)(((height/8) + 1) % 256);
	    buffer[idx++] = (byte)(((height/8) + 1) / 256);
	} else {
	    buffer[idx++] = (byte)(height/8 % 256);
	    buffer[idx++] = (byte)(height/8 / 256);
	}


	//put in logo image data
	//byte data pack 8 mono pixels
	//unpack end of image row are padded with zeros
	for(int j = 0; j < width; j++) {
	    for(int i = 0; i < height; ) {
		//rows past the image height are left as zero bits
		switch(height - i) {
		    default://8 rows
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 7), contrast)) {
			    buffer[idx] |= 0x01;
			}
		    case 7:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 6), contrast)) {
			    buffer[idx] |= 0x02;
			}
		    case 6:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 5), contrast)) {
			    buffer[idx] |= 0x04;
			}
		    case 5:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 4), contrast)) {
			    buffer[idx] |= 0x08;
			}
		    case 4:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 3), contrast)) {
			    buffer[idx] |= 0x10;
			}
		    case 3:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 2), contrast)) {
			    buffer[idx] |= 0x20;
			}
		    case 2:
			if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i + 1), contrast)) {
			    buffer[idx] |= 0x40;
			}
		    case 1:
			break;
		}
		// The band's top row always exists and takes the high bit 0x80.
		if(LogoStoreWorker.convertColor2Mono(image.getRGB(j, i), contrast)) {
		    buffer[idx] |= 0x80;
		}
		i += 8;

		idx++;
	    }
	}


	//send the data
	commPort.writeToPort(buffer, buffer.length, 30000);
    }


    /**
     * Returns true for a pixel that should be black, using the same weighted gray and threshold as
     * Logo. Contrast 100 puts the cutoff at 12800 of a possible 25500; contrast 50 raises it to
     * 19200, so more pixels turn black.
     */
    private static boolean convertColor2Mono(int pixel, int contrast) {
	int r = (pixel >> 16) & 0xff;
	int g = (pixel >> 8) & 0xff;
	int b = (pixel >> 0) & 0xff;


	//set to 0% - 200% contrast
	contrast = 100 - (contrast - 100);

	if((30 * r + 59 * g + 11 * b) < (12800 * contrast / 100)) {
	    return true;
	} else {
	    return false;
	}
    }




    public static void main(String[] args) {
	logger.info("LogoStoreIOHandler");
	System.out.println("LogoStoreIOHandler");


	//do we have atleast the minimum amount?
	if(args.length < 4) {
	    System.out.println("invalid usage - bad parameters");
	    System.out.println("correct parameter format: portName portSettings maxWidth file1 file2 ...");
	    System.exit(1);
	}

	//now check the parameters;
	int maxWidth = 0;
	try {
	    // A non-numeric maxWidth is reported and stops the run.
	    maxWidth = Integer.parseInt(args[2]);
	} catch(Exception e) {
	    logger.error(e);
	    System.out.println("invalid usage - bad maxWidth parameter");
	    System.out.println("maxWidth must be an integer");
	    System.exit(1);
	}


	//package the file names into a String[]
	String[] logos = new String[args.length - 3];
	System.arraycopy(args, 3, logos, 0, args.length - 3);


	//process the data
	try {
	    LogoStoreWorker.storeLogos(args[0], args[1], maxWidth, logos);
	} catch(Exception e) {
	    logger.error(e);
	    System.out.println(e);
	}


	//done
	System.exit(0);
    }

}
