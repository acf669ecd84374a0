package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the data structure (container) to define the 
 * setting related to image printing.<br>
 * printing setting command, printing command, primary color data, and image width/height,
 * etc are set inside.<br><br>
 * 
 */
public class ImageSetting {
    
    /** Alignment of the graphic. */
    private int    m_iAlignment;
    
    /** Image width of the graphic after the image processing. */
    private int    m_iImageWidth;

    /** Image height of the graphic after the image processing. */
    private int    m_iImageHeight;
    
    /** Width of original graphic data. */
    private int    m_iOrgImageWidth;

    /** Height of original graphic data. */
    private int    m_iOrgImageHeight;
    
    /** setting command. */
    private byte[] m_abySettingCommand;

    /** printing command. */
    private byte[] m_abyPrintingCommand;

    /** Primary Color. */
    private byte[][] m_abyPrimaryColorData;

    /** Costom Color. */
    private byte[][] m_abyCostomColorData;

    /** Primary Color data by roll 90 degrees */
    private byte[][] m_abyPrimaryColorData90;

    /** Costom Roll 90 Degree Color data */
    private byte[][] m_abyCostomColorData90;

    /** Station of setImage. */
    private int m_iStation;
    
    /** ImageStruct */
    private ImageStruct m_ImageStruct;

    /** Image file name */
    private String m_strFileName;

    /** Value of iRotate */
    private int	    m_iRotate; 

    /** The logger */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(ImageSetting.class.getName());
    /**
     * Constructs an image setting object.
     */
    public ImageSetting(){
    	// Station and rotation get their defaults only here, because reset does not touch them.
    	logger.methodBegin(null);
        m_strFileName = "";
    	m_iStation = 2;
        m_iRotate = -1;
        m_iAlignment = 0;
        m_iImageWidth = 0;
        m_iImageHeight = 0;
        m_iOrgImageWidth = 0;
        m_iOrgImageHeight = 0;
        m_abySettingCommand = null;
        m_abyPrintingCommand = null;
        m_abyPrimaryColorData = null;
        m_abyCostomColorData = null;
        m_abyPrimaryColorData90 = null;
        m_abyCostomColorData90 = null;
        m_ImageStruct = null;
    	logger.methodEnd();
    }

    /**
     * Resets the following parameters to initial value.<br>
     * <ul>
     * <li>Setting command.</li>
     * <li>Printing command.</li>
     * <li>Primary color data.</li>
     * <li>Costom color data.</li>
     * <li>Primary color data 90.</li>
     * <li>Costom color data 90.</li>
     * <li>Alignment.</li>
     * <li>Image width and height.</li>
     * <li>ImageStruct.</li>
     * <li>File name.</li>
     * </ul>
     */
    public void reset(){
    	// Reset leaves m_iStation, m_iRotate and the original width and height as they were. Only
    	// the processed size, alignment, commands, color arrays, struct and file name are cleared.
    	logger.methodBegin(null);
        m_abySettingCommand = null;
        m_abyPrintingCommand = null;
        m_abyPrimaryColorData = null;
        m_abyCostomColorData = null;
        m_abyPrimaryColorData90 = null;
        m_abyCostomColorData90 = null;
    	m_iAlignment = 0;
        m_iImageWidth = 0;
        m_iImageHeight = 0;
        m_ImageStruct = null;
        m_strFileName = "";

        logger.methodEnd();
        return;
    }

    /**
     * Gets the alignment.
     * @return int alignment.
     */
    public int getAlignment(){

    	logger.methodBegin(null);
    	
    	logger.methodEnd(m_iAlignment);
        return m_iAlignment;
    }

    /**
     * Gets the width of image data.
     * @return int width of image data. 
     */
    public int getImageWidth(){

    	logger.methodBegin(null);
    	
    	logger.methodEnd(m_iImageWidth);
        return m_iImageWidth;
    }

    /**
     * Gets the height of image data.
     * @return int height of image data.
     */
    public int getImageHeight(){
    	
    	logger.methodBegin(null);
    	
    	logger.methodEnd(m_iImageHeight);
        return m_iImageHeight;
    }
    
    /**
     * Gets the width of original image data.
     * @return int width of original image data.
     */
    public int getOrgImageWidth(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_iOrgImageWidth);
        return m_iOrgImageWidth;
    }
    
    /**
     * Gets the height of original image data.
     * @return int height of original image data.
     */
    public int getOrgImageHeight(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_iOrgImageHeight);
        return m_iOrgImageHeight;
    }
    
    /**
     * Gets the file name of the objective image file.
     * @return the file name of objective image file.
     */
    public String getFileName(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_strFileName);
        return m_strFileName;
    }

    /**
     * Gets the setting command.
     * @return setting command to be set used print photo.
     */
    public byte[] getSettingCommand(){
    	logger.methodBegin(null);

        // A null setting command is replaced by an empty array, and that array is kept, so this
        // never returns null.
        if(m_abySettingCommand == null){
        	m_abySettingCommand = new byte[0];
        }

    	logger.methodEnd(m_abySettingCommand);
        return m_abySettingCommand;
    }

    /**
     * Gets the printing command.
     * @return Printing command to be set used print photo.
     */
    public byte[] getPrintingCommand(){
    	logger.methodBegin(null);
        // This is the opposite rule to getSettingCommand: an empty printing command is turned into
        // null, so a null test alone tells a caller there is no command.
        if((m_abyPrintingCommand != null) &&
           (m_abyPrintingCommand.length == 0)){
        	m_abyPrintingCommand = null;
        }
    	logger.methodEnd(m_abyPrintingCommand);
        return m_abyPrintingCommand;
    }
    
    /**
     * Gets primary color data.
     * @return primary color data.
     */
    public byte[][] getPrimaryColorData(){
    	// The color getters return the stored arrays themselves, not copies, so changes made by a
    	// caller are seen by this object.
    	logger.methodBegin(null);
    	logger.methodEnd(m_abyPrimaryColorData);
    	return m_abyPrimaryColorData;
    }

    /**
     * Gets costom color data.
     * @return costom color data.
     */
    public byte[][] getCostomColorData(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_abyCostomColorData);
    	return m_abyCostomColorData;
    }

    /**
     * Gets 90 degrees of primary color data.
     * @return primary color data of 90 degrees.
     */
    public byte[][] getPrimaryColorData90(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_abyPrimaryColorData90);
    	return m_abyPrimaryColorData90;
    }

    /**
     * Gets 90 degrees of costom color data.
     * @return costom color data of 90 degrees.
     */
    public byte[][] getCostomColorData90(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_abyCostomColorData90);
    	return m_abyCostomColorData90;
    }

    /**
     * Gets imageStruct.
     * @return imageStruct.
     */
    public ImageStruct getImageStruct(){
    	logger.methodBegin(null);
    	logger.methodEnd(m_ImageStruct);
    	return m_ImageStruct;
    }

    /**
     * Sets alignment.
     * @param iAlignment alignment.
     */
    public void setAlignment(int iAlignment){
    	List<Object> list = new ArrayList<Object>();
    	list.add(iAlignment);
    	logger.methodBegin(list);
        // The alignment is stored as given, without a range check.
        m_iAlignment = iAlignment;

        logger.methodEnd();
        return;
    }

    /**
     * Sets width of image data.
     * @param iWidth width of image data.
     */
    public void setImageWidth(int iWidth){
    	List<Object> list = new ArrayList<Object>();
    	list.add(iWidth);
    	logger.methodBegin(list);
        // Width and height are stored without checks and are kept apart from the original
        // dimensions, which reset does not clear.
        m_iImageWidth = iWidth;

        logger.methodEnd();
        return;
    }

    /**
     * Sets height of image data.
     * @param iHeight height of image data.
     */
    public void setImageHeight(int iHeight){
    	List<Object> list = new ArrayList<Object>();
    	list.add(iHeight);
    	logger.methodBegin(list);

        m_iImageHeight = iHeight;

        logger.methodEnd();
        return;
    }
    
    /**
     * Sets width of original image data.
     * @param iWidth width of original image data.
     */
    public void setOrgImageWidth(int iWidth){
    	List<Object> list = new ArrayList<Object>();
    	list.add(iWidth);
    	logger.methodBegin(list);
        m_iOrgImageWidth = iWidth;

        logger.methodEnd();
        return;
    }
    
    /**
     * Sets height of original image data.
     * @param iHeight height of original image data.
     */
    public void setOrgImageHeight(int iHeight){
    	List<Object> list = new ArrayList<Object>();
    	list.add(iHeight);
    	logger.methodBegin(list);

        m_iOrgImageHeight = iHeight;
        logger.methodEnd();
        return;
    }
    
    /**
     * Sets file name of objective image file.
     * @param strFileName file name of objective image file.
     */
    public void setFileName(String strFileName){
    	List<Object> list = new ArrayList<Object>();
    	list.add(strFileName);
    	logger.methodBegin(list);

        // Null is stored as "", so getFileName never returns null.
        if(strFileName == null){
            m_strFileName = "";
            logger.methodEnd();
            return;
        }

        m_strFileName = strFileName;

        logger.methodEnd();
        return;
    }

    /**
     * Sets setting command.
     * @param abySettingCommand setting command.
     */
    public void setSettingCommand(byte[] abySettingCommand){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abySettingCommand);
    	logger.methodBegin(list);
        // The array is kept by reference, including null. The getter turns null into an empty
        // array when the command is read.
        m_abySettingCommand = abySettingCommand;

        logger.methodEnd();
        return;
    }

    /**
     * Sets printing command.
     * @param abyPrintingCommand printing command.
     */
    public void setPrintingCommand(byte[] abyPrintingCommand){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrintingCommand);
    	logger.methodBegin(list);

        // The array is stored as given, including an empty one. getPrintingCommand turns an empty
        // array into null when it is read.
        m_abyPrintingCommand = abyPrintingCommand;

        logger.methodEnd();
        return;
    }

    /**
     * Sets primary color data.
     * @param abyPrimaryColorData primary color data.
     */
    public void setPrimaryColorData(byte[][] abyPrimaryColorData){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData);
    	logger.methodBegin(list);

        // The array is kept by reference. Setting it does not update the 90-degree data, which is
        // held separately.
        m_abyPrimaryColorData = abyPrimaryColorData;

        logger.methodEnd();
        return;
    }

    /**
     * Sets costom color data.
     * @param abyCostomColorData costom color data.
     */
    public void setCostomColorData(byte[][] abyCostomColorData){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyCostomColorData);
    	logger.methodBegin(list);

        m_abyCostomColorData = abyCostomColorData;

        logger.methodEnd();
        return;
    }

    /**
     * Sets 90 degrees of primary color data.
     * @param abyPrimaryColorData90 primary color data of 90 degrees.
     */
    public void setPrimaryColorData90(byte[][] abyPrimaryColorData90){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyPrimaryColorData90);
    	logger.methodBegin(list);

    	// This is held independently of the primary data; reset clears both.
    	m_abyPrimaryColorData90 = abyPrimaryColorData90;

        logger.methodEnd();
        return;
    }

    /**
     * Sets 90 degrees of costom color data.
     * @param abyCostomColorData90 costom color data of 90 degrees.
     */
    public void setCostomColorData90(byte[][] abyCostomColorData90){
    	List<Object> list = new ArrayList<Object>();
    	list.add(abyCostomColorData90);
    	logger.methodBegin(list);
        
    	m_abyCostomColorData90 = abyCostomColorData90;

        logger.methodEnd();
        return;
    }

    /**
     * Sets ImageStruct.
     * @param ImageStruct ImageStruct.
     */
    public void setImageStruct(ImageStruct ImageStruct){
    	List<Object> list = new ArrayList<Object>();
    	list.add(ImageStruct);
    	logger.methodBegin(list);

		// The struct is stored by reference, and reset sets it back to null.
		m_ImageStruct = ImageStruct;

        logger.methodEnd();
        return;
    }
}
