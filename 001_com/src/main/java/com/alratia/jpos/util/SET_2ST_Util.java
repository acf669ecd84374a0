/*
 * Sends the two-side printing setup to the printer as a fixed sequence of commands, built by
 * ByCommandSetUtil from JposSettings. Each command is written with a two-second timeout, except
 * the image upload. The mode command always goes first, and for TST_2SIDE_MODE_1 the sequence ends
 * there. Only a thrown BySharedPortException stops it early, because the boolean each write
 * returns is not examined.
 */
package com.alratia.jpos.util;

import com.alratia.jpos192.JposSettings;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.image.PrinterImageException;
import com.alratia.jpos192.image.UpdateFlashImage;

import jpos.JposException;

public class SET_2ST_Util {

    /**
     * These are matched against getTST2SideMode: MODE_1 sends only the mode command, and MODE_4
     * also uploads a flash image.
     */
    public static final int TST_2SIDE_MODE_1 = 0;
    public static final int TST_2SIDE_MODE_2 = 1;
    public static final int TST_2SIDE_MODE_3 = 2;
    public static final int TST_2SIDE_MODE_4 = 3;
    
    public static void initPrinter(JposSettings jposSettings, ByCommPort pByCommPort) throws BySharedPortException, JposException{

        byte[] tMode = ByCommandSetUtil.get_1F_60(jposSettings.getTST2SideMode());
        pByCommPort.writeToPort(tMode, tMode.length, 2000);
        if(jposSettings.getTST2SideMode() == TST_2SIDE_MODE_1){
            return;
        }
        byte[] tSides = ByCommandSetUtil.get_1F_64(jposSettings.getTSTPrintSides());
        pByCommPort.writeToPort(tSides, tSides.length, 2000);
        
        byte[] orientation = ByCommandSetUtil.get_1F_63(jposSettings.getTSTOrientation());
        pByCommPort.writeToPort(orientation, orientation.length, 2000);
        
        byte[] height = ByCommandSetUtil.get_1F_69(jposSettings.getSplitModeMinimumReceiptLengthDot());
        pByCommPort.writeToPort(height, height.length, 2000);

        // Packs three flags into one value: reprint at 4, back text at 2 and front text at 1.
        // Example: reprint 1, back 0 and front 1 give 5. Values other than 0 or 1 would carry into
        // a neighbouring bit, and the blocks below run only on exactly 1.
        int enable = jposSettings.getTSTPreDefReprint() * 4
                     + jposSettings.getTSTPreDefinedTextBack() * 2
                     + jposSettings.getTSTPreDefinedTextFront() * 1;
        byte[] enableSetCmd = ByCommandSetUtil.get_1F_66(enable);
        pByCommPort.writeToPort(enableSetCmd, enableSetCmd.length, 2000);
        // Each enabled block sends two lines. The first argument selects front 0, back 1 or
        // reprint 2, and the second gives the line number.
        if(jposSettings.getTSTPreDefinedTextFront() == 1){
            byte[] frontLine1Data = ByCommandSetUtil.get_1F_65(0, 1, 
                    jposSettings.getTSTFrontLine1Attributes(), 
                    jposSettings.getTSTFrontLine1Text());
            pByCommPort.writeToPort(frontLine1Data, frontLine1Data.length, 2000);
            
            byte[] frontLine2Data = ByCommandSetUtil.get_1F_65(0, 2, 
                    jposSettings.getTSTFrontLine2Attributes(), 
                    jposSettings.getTSTFrontLine2Text());
            pByCommPort.writeToPort(frontLine2Data, frontLine2Data.length, 2000);
        }
        if(jposSettings.getTSTPreDefinedTextBack() == 1){
            byte[] backLine1Data = ByCommandSetUtil.get_1F_65(1, 1, 
                    jposSettings.getTSTBackLine1Attributes(), 
                    jposSettings.getTSTBackLine1Text());
            pByCommPort.writeToPort(backLine1Data, backLine1Data.length, 2000);
            
            byte[] backLine2Data = ByCommandSetUtil.get_1F_65(1, 2, 
                    jposSettings.getTSTBackLine2Attributes(), 
                    jposSettings.getTSTBackLine2Text());
            pByCommPort.writeToPort(backLine2Data, backLine2Data.length, 2000);
        }
        if(jposSettings.getTSTPreDefReprint() == 1){
            byte[] reprintLine1Data = ByCommandSetUtil.get_1F_65(2, 1, 
                    jposSettings.getTSTReprintAttrib1(), 
                    jposSettings.getTSTReprintLine1());
            pByCommPort.writeToPort(reprintLine1Data, reprintLine1Data.length, 2000);
            
            byte[] reprintLine2Data = ByCommandSetUtil.get_1F_65(2, 2, 
                    jposSettings.getTSTReprintAttrib2(), 
                    jposSettings.getTSTReprintLine2());
            pByCommPort.writeToPort(reprintLine2Data, reprintLine2Data.length, 2000);
        }
        if (jposSettings.getTST2SideMode() == TST_2SIDE_MODE_2) {
            switch(jposSettings.getTSTEndTransactionAutoKnife()){
                default:
                    break;
            }
        }
        // The image-1 setting is cleared before its file is read, so it stays empty even if
        // loading fails. A PrinterImageException is swallowed, and the upload is then not sent.
        if (jposSettings.getTST2SideMode() == TST_2SIDE_MODE_4) {
            String imageFile1 = jposSettings.getTSTPreDefinedImage1();
            jposSettings.setTSTPreDefinedImage1("");
            try {
                byte[] flashImageData = UpdateFlashImage.getImageBytes(imageFile1);
                // The image bytes are framed by the same _1F_68 command on both sides.
                byte[] data = ByCommandSetUtil.getCommandArray(ByCommandSet._1F_68, flashImageData, ByCommandSet._1F_68);
                // one timeout slice per started 10 KB of image data
                int timeOutTimes = 1 + data.length / 10240;
                // Example: 25000 bytes give 1 + 2 = 3 slices, which is a 30000 ms timeout.
                int timeout = 10000 * timeOutTimes;
                pByCommPort.writeToPort(data, data.length,timeout);
            } catch (PrinterImageException e1) {
            }
            jposSettings.getTSTPreDefinedImage2();
            jposSettings.getTSTPreDefinedImage3();
        }
    }
    
}
