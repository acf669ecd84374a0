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
public class ColumnImage implements BaseImage {
    
    /** The logger */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(ColumnImage.class.getName());

    /** Horizontal position of start of printing */
    protected int   m_iHorizontalPosition;

    /** Whether the alignment is enabled or not. */
    protected boolean   m_bAlignment;


    /**
     * Constructor of the ColumnImage class.
     */
    public ColumnImage(){
    	// A new instance sends no position command until alignment is enabled and a non-zero
    	// horizontal position is set.
    	logger.methodBegin(null);
    	m_iHorizontalPosition = 0;
        m_bAlignment = false;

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
        byte [][]tmpData = null;


    	// A null or empty array, or an empty first row, gives null rather than an empty stream.
    	// The first row's length is used as the width of every row.
    	if((abyPrimaryColorData == null) || 
    	   (abyPrimaryColorData.length == 0) ||
    	   (abyPrimaryColorData[0].length == 0)){
    		logger.methodEnd(null);
            return null;
    	}
    	
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
    	// Only the first two bytes come from the command set. The function and the two-byte width
    	// are filled in below, after they pass the checks.
    	byte[] abyNVBitImageCommand = new byte[5];
    	abyNVBitImageCommand[0] = ByCommandSet._1B_2A[0];
    	abyNVBitImageCommand[1] = ByCommandSet._1B_2A[1];
    	// No copy is taken, so setting the feed byte below writes into the array held by
    	// ByCommandSet._1B_4A, and every later user of that array sees the value.
    	byte[] abyFS4AImagePrintingCommand = ByCommandSet._1B_4A;
    	
        // The width is sent as a two-byte field, so more than 65535 columns cannot be expressed.
        if(abyPrimaryColorData[0].length > 65535){        
        	logger.methodEnd(null);
            return null;
        }

    	byte    byAdjustedDots = 0;
    	int iLineFeedDots = ImageStruct.getLineFeedDots();
    	int iFunction = ImageStruct.getFunctionType();    	
        
        // Functions 0 and 1 send one data row (8 dots) per column in each band. Functions 32 and
        // 33 send three rows (24 dots). Any other function gives null.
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
        
        // Only the low eight bits of the line-feed dots are kept.
        abyFS4AImagePrintingCommand[2] = (byte)iLineFeedDots;

        abyNVBitImageCommand[2] = (byte)(iFunction);

        // The width is sent low byte first, then high byte: 600 columns give 0x58, 0x02.
        abyNVBitImageCommand[3] = (byte)(abyPrimaryColorData[0].length & 0xFF);

        abyNVBitImageCommand[4] = (byte)((abyPrimaryColorData[0].length & 0xFF00)>>8);

        
        int jj = 0;
		// tmpData is built only for rotation 259 and is read below only under the same test, so it
		// stays null for every other value.
		if(iRotate == 259)		//rotate
		{
			// Rotate 180 degrees: reverse row and column order and mirror the bits of each byte
			tmpData = new byte[abyPrimaryColorData.length][abyPrimaryColorData[0].length];
			for(int ii = 0; ii < abyPrimaryColorData.length; ii++)
			{
				for(int kk = 0; kk < abyPrimaryColorData[0].length; kk++)
				{
					byte[] tt = {(byte) 0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
					byte tmpByte = abyPrimaryColorData[abyPrimaryColorData.length - ii - 1][abyPrimaryColorData[0].length - kk -1] ;
					byte InterByte = 0;
				
					// Bit k moves to bit 7-k, so 0xC0 becomes 0x03 and 0x01 becomes 0x80.
					for(int kki = 0; kki < 8; kki++)
					{
						if((tmpByte & tt[kki]) == tt[kki])
						{
							InterByte = (byte)(InterByte | tt[7-kki]);
						}
					}
					tmpData[ii][kk] = InterByte;
				}
			}
		}
        // Each pass emits one band of byAdjustedDots rows, and getData pads a final partial band
        // with zero rows. With 5 rows and function 33, bands start at rows 0 and 3, and the second
        // carries one zero row.
        while((jj < abyPrimaryColorData.length)
            ){
            // With alignment on, each band is preceded by the command built from
            // m_iHorizontalPosition, which is empty for 0. That command comes before the struct's
            // absolute print position.
            if(m_bAlignment){
                try {                	
                	baos.write(getPositionCommand(m_iHorizontalPosition));

                	if(ImageStruct.getAbsolutePrintPosition() != null){
                		baos.write(ImageStruct.getAbsolutePrintPosition());
                	}
                    
                	baos.write(abyNVBitImageCommand);
                	
                	//rotate
                	if(iRotate == 259)
                	{
                		baos.write(getData(tmpData,jj,byAdjustedDots,iRotate));
                	}
                	else
                	{
                		baos.write(getData(abyPrimaryColorData,jj,byAdjustedDots,iRotate));
                	}
                	baos.write(abyFS4AImagePrintingCommand);
                }catch (IOException e){
                    // ByteArrayOutputStream does not fail on write. The catch exists because
                    // OutputStream.write(byte[]) declares IOException. A failure here would only
                    // be logged, and the loop would go on to the next band.
                    logger.error("IOException: " + e);
                    e.printStackTrace();
                }
            }
            else{
                try {
                    if(ImageStruct.getAbsolutePrintPosition() != null){
                		baos.write(ImageStruct.getAbsolutePrintPosition());
                    }
                	baos.write(abyNVBitImageCommand);
                	//rotate
                	if(iRotate == 259)
                	{
                		baos.write(getData(tmpData,jj,byAdjustedDots,iRotate));
                	}
                	else
                	{
                		baos.write(getData(abyPrimaryColorData,jj,byAdjustedDots,iRotate));
                	}

                	baos.write(abyFS4AImagePrintingCommand);
                }catch (IOException e){
                    logger.error("IOException: " + e);
                    e.printStackTrace();
                }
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
     * Sets horizontal position of start of printing.
     * @param iNumOfDots Horizontal position of start of printing.
     */
    public void setHorizontalPosition(int iNumOfDots)
    {
    	List<Object> list = new ArrayList<Object>();
    	list.add(iNumOfDots);
    	logger.methodBegin(list);

    	m_iHorizontalPosition = iNumOfDots;

        logger.methodEnd();
    }

    /**
     * Sets whether the alignment is enabled.<br>
     * 
     * @param bEnable Specify true to enable the setting of alignment.<br>
     *             False is the default.
     */
    public void setAlignmentEnable(boolean bEnable)
    {
    	List<Object> list = new ArrayList<Object>();
    	list.add(bEnable);
    	logger.methodBegin(list);

        m_bAlignment = bEnable;

        logger.methodEnd();
    }

    /**
     * Gets the setting command to be set an absolute print position and printing 
     * command for absolute print position.
     * 
     */
    protected byte[] getPositionCommand(int iNumOfDots){
    	// Builds a four-byte command carrying the dot count low byte first. Only the low 16 bits
    	// are kept: 300 gives 0x2C, 0x01.
    	List<Object> list = new ArrayList<Object>();
    	list.add(iNumOfDots);
    	logger.methodBegin(list);

    	byte[] byPositionCommand = null;
    	
    	// Zero gives an empty array, so writing it adds nothing to the stream.
    	if(iNumOfDots == 0){
    		byPositionCommand = new byte[0];
        	logger.methodEnd(byPositionCommand);
            return byPositionCommand;
    	}

    	byPositionCommand = new byte[4];
    	byPositionCommand[0] = 27;
    	byPositionCommand[1] = 36;
    	byPositionCommand[2] = (byte) (iNumOfDots & 0xFF);
    	byPositionCommand[3] = (byte) ((iNumOfDots & 0xFF00)>>8);
        
    	logger.methodEnd(byPositionCommand);
        return byPositionCommand;

    }
    
    /**
     * Gets the slice data which is a vertical array of dots. <br>
     * 
     */
    protected byte[] getData(byte[][] abyPrimaryColorData, int iIndex, int byAdjustedDots, int iRotate){
    	// Returns width × byAdjustedDots bytes in column order. For each column it takes the bytes
    	// of rows iIndex to iIndex+byAdjustedDots-1 and writes 0 past the last row, which is
    	// counted here as iImageHeight. With width 2, iIndex 3, three rows per band and 4 rows in
    	// total, the output is r3c0, 0, 0, r3c1, 0, 0.
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	list.add(iIndex);
    	list.add(byAdjustedDots);
    	list.add(iRotate);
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
    
}
