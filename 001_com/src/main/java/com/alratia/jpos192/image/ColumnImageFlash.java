/*
 * Turns a two-dimensional array of image bytes into one command stream that prints it as column
 * bit-image bands. The static getImageBytes checks the data and function type and builds one
 * five-byte band header. Then, for each band of one or three rows, it writes an optional
 * absolute-position command, the header, the interleaved column bytes from getData and a line-feed
 * command. The feed command array comes from ByCommandSet, and each call sets its third byte in
 * place.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos192.logger.JposLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is mainly about the functions which Image class need to overwrite 
 * for using Bit images in 8-pin mode and 24-pin mode. 
 */
public class ColumnImageFlash {

    /** The logger */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(ColumnImageFlash.class.getName());
    

    /**
     * Gets image data to transform depending on image type.
     * 
     * @param abyPrimaryColorData A primary color data array converted from bitmap.
     * @param abyCostomColorData A custom color data array converted from bitmap.
     * @param ImageStruct ImageStruct instance.
     * @return byte[] byte array including setting command.
     */
    public static byte[] getImageBytes(byte[][] abyPrimaryColorData, byte[][] abyCostomColorData, ImageStruct ImageStruct){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	list.add(abyCostomColorData);
    	list.add(ImageStruct);
    	logger.methodBegin(list);

        byte[] abyPrintdata = null;

    	// The first dimension holds rows and the second holds columns, so the column count is
    	// taken from row 0.
    	if((abyPrimaryColorData == null) || 
    	   (abyPrimaryColorData.length == 0) ||
    	   (abyPrimaryColorData[0].length == 0)){
    		logger.methodEnd(null);
            return null;
    	}
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();	        
    	byte[] abyNVBitImageCommand = new byte[5];
    	// The header is two fixed command bytes, then the function type, then the column count as
    	// low and high bytes.
    	abyNVBitImageCommand[0] = ByCommandSet._1B_2A[0];
    	abyNVBitImageCommand[1] = ByCommandSet._1B_2A[1];
    	byte[] abyFS4AImagePrintingCommand = ByCommandSet._1B_4A;
     	
    	byte    byAdjustedDots = 0;
    	int iLineFeedDots = ImageStruct.getLineFeedDots();
    	
        // Only the low 8 bits of the line-feed dot count are kept.
        abyFS4AImagePrintingCommand[2] = (byte)iLineFeedDots;
    	
        // The column count must fit the two-byte field; for example, 300 columns is written as
        // 0x2C and 0x01.
        if(abyPrimaryColorData[0].length > 65535){        
        	logger.methodEnd(null);
            return null;
        }

    	int iFunction = ImageStruct.getFunctionType();
        
        // Function types 0 and 1 take one row per band, and 32 and 33 take three; any other value
        // yields null.
        switch(iFunction){
		case 0:
			byAdjustedDots = 1;	
            break;
		case 1:
			byAdjustedDots = 1;	
            break;
		case 32:
			byAdjustedDots = 3;	
		    break;
		case 33:
			byAdjustedDots = 3;	
		    break;
		default:
        	logger.methodEnd(null);
            return null;
        }
        
        abyNVBitImageCommand[2] = (byte)(iFunction);

        abyNVBitImageCommand[3] = (byte)(abyPrimaryColorData[0].length & 0xFF);

        abyNVBitImageCommand[4] = (byte)((abyPrimaryColorData[0].length & 0xFF00)>>8);

        // jj is the first row of the current band; for example, 7 rows with function 32 give bands
        // at rows 0, 3 and 6.
        int jj = 0;        
        while((jj < abyPrimaryColorData.length)
            ){
            try {                	
                // The absolute-position bytes are repeated before every band, not only before the
                // first.
                if(ImageStruct.getAbsolutePrintPosition() != null){
            		baos.write(ImageStruct.getAbsolutePrintPosition());
                }

                baos.write(abyNVBitImageCommand);
            		
                baos.write(getData(abyPrimaryColorData,jj,byAdjustedDots));

                baos.write(abyFS4AImagePrintingCommand);

            }catch (IOException e){
                logger.error("IOException: " + e);
                e.printStackTrace();
            }
        
            jj += byAdjustedDots;
            
            if (jj >= abyPrimaryColorData.length){
                    break;
            }
        }

        abyPrintdata = baos.toByteArray();
        
    	logger.methodEnd(abyPrintdata);
        return abyPrintdata;
    }
    
    /**
     * Gets the slice data which is a vertical array of dots. <br>
     * 
     */
    private static byte[] getData(byte[][] abyPrimaryColorData, int iIndex, int byAdjustedDots){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	list.add(iIndex);
    	list.add(byAdjustedDots);
    	logger.methodBegin(list);
    	
        // The output has width times band-height bytes, and rows past the end of the image are
        // padded with zeros.
        byte []abyData = new byte[abyPrimaryColorData[0].length * byAdjustedDots];
        int iImageHeight = abyPrimaryColorData.length;
        int i = 0;
        
        // For each column, the bytes of that column from every row of the band are written in
        // sequence, so with three rows column j fills indices 3j to 3j+2.
        for(int j = 0; j < abyPrimaryColorData[0].length; j++){
            for(int jj = iIndex; jj < (iIndex + byAdjustedDots); jj++){
                if(jj<iImageHeight){
                		abyData[i++] = abyPrimaryColorData[jj][j];
                }
                else{
                		abyData[i++] = 0x0;
                }
            }
        }
        
    	logger.methodEnd(abyData);
        return abyData;
    }
    
}
