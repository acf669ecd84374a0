/*
 * Loads one image file, BMP files through BMPImageProcessor and other formats through ImageIcon,
 * and flattens it onto an opaque white RGB canvas whose pixels it keeps. From those pixels it
 * derives a pure black-and-white copy by comparing a weighted grayscale against a contrast
 * setting. The constructor does the loading and the first conversion, and each later setContrast
 * call reruns the conversion into the same converted buffer. The size methods turn pixel counts
 * into physical sizes from a per-pixel measure the caller supplies.
 */
package com.alratia.jposcommon.utility.LogoStoreUtility;

import com.alratia.jpos192.bmp.BMPImageProcessor;
import com.alratia.jpos192.logger.JposLogger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

public class Logo {
    static JposLogger logger = (JposLogger)JposLogger.getLogger(Logo.class.getName());

    private File file;
    private String filePath;
    private Image originalLogo;
    /**
     * Row-major copy of the flattened original, indexed y * width + x; convertLogo reads only this
     * array, never the source image.
     */
    private int[] originalLogoRGBMatrix;
    private BufferedImage convertedLogo;
    /**
     * Static, so all Logo instances share them, and each constructor assigns them again from
     * Color.BLACK and Color.WHITE.
     */
    public static int BLACK_RGB;
    public static int WHITE_RGB;

    private int width;
    private int height;
    private int contrast;



    public Logo(File file) throws Exception {
	this.originalLogo = null;
	this.originalLogoRGBMatrix = null;
	this.convertedLogo = null;

	this.contrast = 100;


	this.file = file;
	this.filePath = this.file.getAbsolutePath();
	this.BLACK_RGB = Color.BLACK.getRGB();
	this.WHITE_RGB = Color.WHITE.getRGB();

	if(filePath.toLowerCase().endsWith(".bmp")) {
	    this.originalLogo = BMPImageProcessor.getImageFromBMPFile(this.filePath);
	} else {
	    this.originalLogo = (new ImageIcon(this.filePath)).getImage();
	}
	this.width = this.originalLogo.getWidth(null);
	this.height = this.originalLogo.getHeight(null);
	// Filling white before drawing makes transparent source pixels come out white, because
	// TYPE_INT_RGB keeps no alpha.
	BufferedImage bufOriginalLogo = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
	Graphics g = bufOriginalLogo.createGraphics();
	g.setColor(Color.white);
	g.fillRect(0,0,this.width, this.height);
	g.drawImage(this.originalLogo, 0, 0, null);
	g.dispose();
	this.originalLogoRGBMatrix = new int [width * height];
	bufOriginalLogo.getRGB(0,0, width, height, this.originalLogoRGBMatrix, 0, width);

	this.convertedLogo = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
	g = this.convertedLogo.createGraphics();
	g.setColor(Color.white);
	g.fillRect(0,0,this.width, this.height);
	g.drawImage(this.originalLogo, 0, 0, null);
	g.dispose();

	this.convertLogo();
    }



    @Override
    public String toString() {
	String absPath = this.file.getAbsolutePath();

	//take out untill last slash
	return absPath.substring(absPath.lastIndexOf(File.separatorChar) + 1);
    }



    public String getFilePath() {
	return this.filePath;
    }

    public Image getOriginalLogo() {
	return this.originalLogo;
    }

    public Image getConvertedLogo() {
	return this.convertedLogo.getScaledInstance(this.width, this.height, java.awt.Image.SCALE_DEFAULT);
    }

    public int getContrast() {
	return this.contrast;
    }

    public float getWidth(float pixelWidth) {
	return this.width * pixelWidth;
    }

    public float getHeight(float pixelHeight) {
	return this.height * pixelHeight;
    }

    /**
     * For example, 200 by 100 pixels at 0.125 per pixel gives 25 * 12.5 = 312.5.
     */
    public float getArea(float pixelWidth, float pixelHeight) {
	return (this.width * pixelWidth) * (this.height * pixelHeight);
    }



    public void setContrast(int contrast) throws Exception {
	// Accepts 0 to 200 inclusive; a value outside that range leaves both the stored contrast and
	// the converted image unchanged.
	if(contrast < 0 || contrast > 200) {
	    logger.error("bad contrast value");
	    throw new Exception("bad contrast value");
	}
	this.contrast = contrast;
	convertLogo();
    }



    private void convertLogo() {
	int[] convertedLogoRGBMatrix = new int[this.height * this.width];
	int tmp;
	int r, g, b;
	for(int iY = 0; iY < this.height; iY++) {
	    for(int iX = 0; iX < this.width; iX++) {
		//weighted grayscale of the pixel
		tmp = this.originalLogoRGBMatrix[iY * this.width + iX];
		r = (tmp >> 16) & 0xff;
		g = (tmp >> 8) & 0xff;
		b = (tmp >> 0) & 0xff;

		//set to 0% - 200% contrast
		int adjustedContrast = 100 - (this.contrast - 100);

		// The weights sum to 100, so the gray sum runs from 0 to 25500. Contrast 100 gives a
		// threshold of 12800, about mid-gray. Contrast 150 gives 6400 and fewer black pixels, 0
		// gives 25600 and every pixel black, and 200 gives 0 and every pixel white.
		if((30 * r + 59 * g + 11 * b) < (12800 * adjustedContrast / 100)) {
		    convertedLogoRGBMatrix[iY * this.width + iX] = BLACK_RGB;
		} else {
		    convertedLogoRGBMatrix[iY * this.width + iX] = WHITE_RGB;
		}
	    }
	}
	// Writes every pixel back in one call into the existing convertedLogo buffer.
	this.convertedLogo.setRGB(0, 0, this.width, this.height, convertedLogoRGBMatrix, 0, this.width);
    }
}
