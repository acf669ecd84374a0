package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is mainly about the functions which Image class need to overwrite 
 * for Download Bit images in 8-pin mode and 24-pin mode. 
 */
public class DownloadColumnImage implements BaseImage {

    /** The logger */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(DownloadColumnImage.class.getName());

    /** printing command. */
    protected byte[]   m_abyPrintingCommand;

    /**
     * Constructor of the DownloadColumnImage class.
     */
    public DownloadColumnImage(){
        // m_abyPrintingCommand stays null until getImageBytes succeeds. A failed call leaves the
        // previous value in place.
        logger.methodBegin(null);
        m_abyPrintingCommand = null;
        logger.methodEnd();
    }
    /**
     * Gets image data to transform depending on image type.
     * 
     * @param abyPrimaryColorData A primary color data array converted from bitmap.
     * @param abyCostomColorData A custom color data array converted from bitmap.
     * @param ImageStruct ImageStruct instance.
     * @param iRotate Direction of the rotation is to be set.
     * @return byte[] byte array including setting command.
     */
    public byte[] getImageBytes(byte[][] abyPrimaryColorData, byte[][] abyCostomColorData, ImageStruct ImageStruct, int iRotate ){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	list.add(abyCostomColorData);
    	list.add(ImageStruct);
    	list.add(iRotate);
    	logger.methodBegin(list);

        byte[] abyPrintdata = null;

    	if((abyPrimaryColorData == null) || 
    	   (abyPrimaryColorData.length == 0) ||
    	   (abyPrimaryColorData[0].length == 0)){
    		logger.methodEnd(null);
            return null;
    	}
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
    	// The last two header bytes are filled only after the size and function checks pass.
    	byte[]  abyDLBitImageCommand = new byte[4];
    	abyDLBitImageCommand[0] = 29;
    	abyDLBitImageCommand[1] = 42;
    	byte[]  abyPrintingCommand   = new byte[3];
    	abyPrintingCommand[0] = 29;
    	abyPrintingCommand[1] = 47;

    	int iFunction = ImageStruct.getFunctionType();    	

    	// Here the row count is taken as iImageWidth, and the column count rounded up to whole
    	// bytes is taken as iImageHeight: 20 columns give 3.
    	int iImageWidth  = abyPrimaryColorData.length;
        int iImageHeight = (abyPrimaryColorData[0].length + 7) / 8;
        // Limits of the download image size
        if ((iImageWidth*iImageHeight) > 912 || (iImageWidth > 48))
        {
         	logger.methodEnd(null);
             return null;
        }    	
        
        // Only functions 0, 1, 3, 48 and 51 are accepted. The value goes into the printing
        // command, not into the downloaded data.
        switch(iFunction){
		case 0:		
		case 1:		
		case 3:		
		case 48:		
		case 51:		
            break;
		default:
        	logger.methodEnd(null);
            return null;
        }
        if (iImageWidth > 255) {
        	logger.methodEnd(null);
            return null;
        }
        if (iImageHeight > 255) {
        	logger.methodEnd(null);
            return null;
        }
        // The header carries the rounded-up iImageHeight first, then iImageWidth.
        abyDLBitImageCommand[2] = (byte)iImageHeight;
        abyDLBitImageCommand[3] = (byte)iImageWidth;
        
		// The zero padding brings the total data length to 8 × iImageHeight × rows. For example,
		// 10 rows of 20 columns give iImageHeight 3, 200 data bytes, and (24 − 20) × 10 = 40
		// padding bytes, 240 in all.
		byte b[] = new byte[(8*iImageHeight - abyPrimaryColorData[0].length) * 
		                    abyPrimaryColorData.length];
        try{
        	baos.write(abyDLBitImageCommand);
        	// Reading from row 0 with a band as tall as the image sends every row of each column
        	// in turn, so no zero fill occurs.
        	baos.write(getData(abyPrimaryColorData,0,iImageWidth));
        	baos.write(b); 
        }
        catch(Exception e)
        {
        	// Unlike ColumnImage, a write failure here makes the whole call return null and leaves
        	// the printing command unchanged.
        	logger.error(e);
         	logger.methodEnd(null);
             return null;
        }
        // The printing command is stored only after the data is complete, so it matches the last
        // image that was built successfully.
        abyPrintingCommand[2] = (byte)iFunction;
        m_abyPrintingCommand = abyPrintingCommand;
        
        abyPrintdata = baos.toByteArray();
        
    	logger.methodEnd(abyPrintdata);
        return abyPrintdata;
    }
    
    /**
     * Gets the slice data which is a vertical array of dots. <br>
     * 
     */
    protected byte[] getData(byte[][] abyPrimaryColorData, int iIndex, int byAdjustedDots){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	list.add(iIndex);
    	list.add(byAdjustedDots);
    	logger.methodBegin(list);
    	
        byte []abyData = new byte[abyPrimaryColorData[0].length * byAdjustedDots];
        int iImageHeight = abyPrimaryColorData.length;
        int i = 0;
        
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

    /**
     * Gets the printing command.
     * @return Printing command used to print.
     */
    public byte[] getPrintingCommand(){
    	logger.methodBegin(null);

    	logger.methodEnd(m_abyPrintingCommand);
        return m_abyPrintingCommand;
    }

    /**
     * Gets check free space command.
     * @param iSize <b>iSize</b> is an argument to inform of the size of image.<br>
     * @return Check free space command. <i>Null fixed. Not use.</i>
     */
    public byte[] getCheckFreeSizeCommand(int iSize){
    	// This always returns null; iSize is only logged.
    	List<Object> list = new ArrayList<Object>();
    	list.add(iSize);
    	logger.methodBegin(list);
    	byte[] abyCDCommand = (byte[])null;
    	
    	logger.methodEnd(abyCDCommand);
        return abyCDCommand;
    }

    /**
     * Not use.
     */
    public void setAlignmentEnable(boolean bEnable)
    {
    	// This only logs; alignment has no effect in this class.
    	List<Object> list = new ArrayList<Object>();
    	list.add(bEnable);
    	logger.methodBegin(list);

        logger.methodEnd();
    	return;
    }

    /**
     * Not use.
     */
    public void setHorizontalPosition(int iNumOfDots)
    {
    	// This only logs; the horizontal position has no effect in this class.
    	List<Object> list = new ArrayList<Object>();
    	list.add(iNumOfDots);
    	logger.methodBegin(list);

        logger.methodEnd();
    	return;
    }
}
