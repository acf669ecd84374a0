package com.alratia.jpos192.image;

/**
 * This class is mainly about the functions which Image class need to overwrite.
 */

public interface BaseImage {
    /**
     * Gets image data to transform depending on image type.
     * 
     * @param abyPrimaryColorData A primary color data array converted from bitmap.
     * @param abyCostomColorData A custom color data array converted from bitmap.
     * @param ImageStruct ImageStruct instance.
     * @param iRotate Direction of the rotation is to be set.
     * @return byte[] byte array including setting command.
     */
    public byte[] getImageBytes(byte[][] abyPrimaryColorData, byte[][] abyCostomColorData, ImageStruct ImageStruct, int iRotate );

    /**
     * Sets horizontal position of start of printing.
     * @param iNumOfDots Horizontal position of start of printing.
     */
    public void setHorizontalPosition(int iNumOfDots);

    /**
     * Sets whether the alignment is enabled.<br>
     * 
     * @param bEnable Specify true to enable the setting of alignment.<br>
     *             False is the default.
     */
    public void setAlignmentEnable(boolean bEnable);

}
