/*
 * Turns JavaPOS receipt requests into printer byte commands for station 2. The requests are text
 * strings carrying "ESC |" escape sequences, bar codes, bitmaps, paper cuts, feeds and page-mode
 * settings, and each result comes back as bytes or a PrintJobData. ByParsePrintingString handles
 * normal text: it builds each line from separate left, center and right buffers held in the
 * inherited parseData, and parseDataEndLine pads them with spaces. ByParseRotationString and
 * ByParsePageModeString write straight to the job instead. All three hand each escape sequence to
 * ParseESC, which either appends command bytes or changes shared state such as the scale code, the
 * alignment buffer in use or a pending logo. The rotated and page-mode parsers reserve a
 * three-byte slot at each line start (m_iPageInsert) and later insert a dot feed there once the
 * line's height is known. Because of that, the row and column counters and the hasCR flag carry
 * over between calls until recRotateExitCommand clears them.
 */
package com.alratia.jpos192.ptr;

import com.alratia.jpos.util.ByCommandSet;
import com.alratia.jpos.util.ByCommandSetUtil;
import com.alratia.jpos.util.ByJavaPOSConst;
import com.alratia.jpos.util.ESC_Util;
import com.alratia.jpos.util.FirmwareUtil;
import com.alratia.jpos.util.ParseData;
import com.alratia.jpos192.ByCommonDevice;
import com.alratia.jpos192.PrintJobData;
import com.alratia.jpos192.comm.ByCommPort;
import com.alratia.jpos192.comm.BySharedPortException;
import com.alratia.jpos192.image.ImageSetting;
import com.alratia.jpos192.image.ImageStruct;
import com.alratia.jpos192.image.PrintBitmap;
import com.alratia.jpos192.image.PrinterImageException;
import com.alratia.jpos192.image.PrinterMemoryBitmap;
import com.alratia.jpos192.image.SetBitmap;
import com.alratia.jpos192.logger.JposLogger;
import com.alratia.jpos192.statistics.CommonStatistics;
import com.alratia.jpos192.statistics.StatisticsPrintStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposException;

/**
 * Adds per-instance parsing state to what ByCommonDevice provides. This covers the scale codes,
 * the row and column dot counters of rotated and page-mode output, the pending logo type, and a
 * flag telling whether the current line already holds text.
 */
public class By2002NP extends ByCommonDevice {

    /**
     * Default code page assigned in initByCommonDevice; it is also the first entry of
     * CHARACTER_SET_LIST, so it always passes setCharacterSet's check.
     */
    protected static final int CHARACTER_SET = 437;
    /**
     * Comma-separated list that setCharacterSet splits and compares against on every call; a code
     * page missing from this string is rejected with error 106.
     */
    protected static final String CHARACTER_SET_LIST = "437,850,852,858,860,863,865,866,997,998,999,1252";
    protected StatisticsPrintStruct m_objPrintStruct;
    protected CommonStatistics m_objStatistics;
    protected ImageSetting m_imageSet;
    protected PrintBitmap m_prnbmp;
    protected SetBitmap m_setBmp;
    /**
     * Logo request left by ParseESC: 1 after "tL", 2 after "bL". A parse loop reads it right after
     * ParseESC returns, splices the logo text into its input and sets it back to 0, so a request
     * never outlives one sequence.
     */
    protected int m_iLogoType;
    protected PrintJobData m_rotatePrnJob;
    protected PrintJobData m_pagePrnJob;
    /**
     * Combined scale code: the tens digit is the width step and the units digit the height step,
     * each one less than the multiplier. For example, 11 means double width and double height. It
     * holds whichever of m_fExtend_X or m_fExtend_Y was set last.
     */
    protected int m_fExtend;
    /**
     * Width part of the scale code. Only its tens digit is read when the scale command is built
     * (m_fExtend_X / 10).
     */
    protected int m_fExtend_X;
    /**
     * Height part of the scale code. Only its units digit is read when the scale command is built
     * (m_fExtend_Y % 10).
     */
    protected int m_fExtend_Y;
    /**
     * Widest row seen in dots since the last recRotateExitCommand; recPageSizeData sends it as the
     * page height of rotated output.
     */
    private int m_iMaxRowLen;
    /**
     * Dot length of the row being built in rotated or page mode. It is zeroed at each newline, and
     * each bar code or bitmap folds it into m_iMaxRowLen first.
     */
    private int m_iCurRowPos;
    /**
     * Page mode only: tallest character height seen so far on the current line. It becomes the dot
     * feed inserted at the line's placeholder.
     */
    private int m_iPreColPos;
    /**
     * Sum of finished line heights in dots. Zero marks the first line, and the parsers then use
     * smaller heights for it than for later lines.
     */
    private int m_iMaxColLen;
    /**
     * Page-mode print-area width and doubled height in dots, set by recSetPagePrintAreaCmd.
     * ByParsePageModeString wraps lines against one of them, chosen by print direction.
     */
    private int m_iPageWidth;
    private int m_iPageHeight;
    /**
     * True once a printable character has been seen on the current line, and cleared at every
     * newline. ESC|B uses it to emit a line feed so a bitmap does not share a line with text.
     */
    private boolean hasCharsBefore = false;
    protected static JposLogger logger = (JposLogger) JposLogger.getLogger(By2002NP.class
            .getName());

    /**
     * After the superclass constructor returns, runs the full setup again with the same drawer
     * flags, so the values below are the ones in force.
     */
    public By2002NP(boolean cashDrawer1_, boolean drawerOpenedOnSignalLow_) {
        super(cashDrawer1_, drawerOpenedOnSignalLow_);
        initByCommonDevice(cashDrawer1_, drawerOpenedOnSignalLow_);
    }

    /**
     * Fills in every capability and default for this printer, builds the empty print jobs,
     * statistics and image helpers, and registers a shutdown hook. Each call adds one more hook
     * through doShutDownWork.
     */
    protected void initByCommonDevice(boolean cashDrawer1_,
            boolean drawerOpenedOnSignalLow_) {
        List<Object> args = new ArrayList<>();
        args.add(Boolean.valueOf(cashDrawer1_));
        args.add(Boolean.valueOf(drawerOpenedOnSignalLow_));
        logger.methodBegin(args);
        // Dot sizes in millimetres, as get_1D_50 shows by dividing 25.4 by them. 25.4 / 0.125
        // gives 203 dots per inch across, and 25.4 / 0.14111… gives 180 along the feed.
        recDotHeight = 0.1411111111111111;
        recDotWidth = 0.125;
        capSerialPort = true;
        capParallelPort = true;
        capUSBPort = true;
        capEthernetPort = true;

        capASBStatus = true;
        capNSBStatus = true;
        capEnqStatus = true;
        capEotStatus = true;
        capEscStatus = true;
        capHdwrResetDevice = true;
        hdwrResetDelay = 2000L;
        capDrawerStatus = true;
        capCharacterSet = 998;

        capCoverSensor = true;
        capRecPresent = true;
        capRecBarCode = true;
        capRecBitmap = true;
        capRecRaster = true;
        capLogoStore = true;
        capRecBold = true;
        capRecDhigh = true;
        capRecDwide = true;
        capRecDwideDhigh = true;
        capRecEmptySensor = true;

        characterSet = CHARACTER_SET;
        characterSetList = CHARACTER_SET_LIST;
        // Font A gives 42 columns and font B 56. isFontB switches to font B as soon as
        // recLineChars exceeds 42.
        recLineCharsFontA = 42;
        recLineCharsFontB = 56;
        recLineChars = recLineCharsFontA;
        recLineCharsPtr = recLineChars;
        recLineCharsList = "42,56";
        // With recLineWidth 512 dots, a font A column is taken as 12 dots (42 × 12 = 504) and a
        // font B column as 9 dots (56 × 9 = 504) in setAbsolutePrintPosition.
        recLineCharsRotate90 = 67;
        recLineWidthRotate90 = 512;
        recLineHeight = 24;
        recLineSpacing = 30;
        recLineWidth = 512;
        // Distance to the cutter in dots. At the default spacing of 30, getRecLinesToPaperCut
        // turns 120 into 4 lines.
        recDotsToPaperCut = 120;
        recDotsToTearBar = 168;
        recBarCodeRotationList = "0,R90,L90,180";
        recBitmapRotationList = "0,R90,L90,180";
        capMatchFirmware = false;
        capMemorySwitchSetting = true;
        capRecLeft90 = true;
        capRecNearEndSensor = true;
        capRecRight90 = true;
        capRecRotate180 = true;
        capRecUnderline = true;
        capRecItalic = false;
        capRecPapercut = true;
        capRecStamp = false;

        cartridgeNotify = 0;
        // 1 is the normal, unrotated value, so recBarCodeCommand takes none of its special
        // page-mode branches until setRotateSpecial changes it.
        rotateSpecial = 1;


        CapCompareFirmwareVersion = true;
        CapConcurrentPageMode = false;
        CapSlpPageMode = false;
        CapUpdateFirmware = true;
        CapStatisticsReporting = false;
        CapUpdateStatistics = false;
        CapMapCharacterSet = true;


        CapJrnCartridgeSensor = 0;
        CapJrnColor = 0;
        CapRecPageMode = true;
        CapRecCartridgeSensor = 0;
        CapRecColor = 0;
        CapRecMarkFeed = 0;
        CapSlpBothSidesPrint = false;
        CapSlpCartridgeSensor = 0;
        CapSlpColor = 0;


        MapCharacterSet = false;

        m_fExtend = 0;
        m_fExtend_X = 0;
        m_fExtend_Y = 0;
        m_iMaxRowLen = 0;
        m_iCurRowPos = 0;
        m_iPreColPos = 0;
        // m_iCurColPos, m_iPageInsert, hasCR and hasCR2 are inherited. This class keeps them as
        // the line height, placeholder offset and line-closed flags of its parsers.
        m_iCurColPos = 0;
        m_iMaxColLen = 0;
        // Starting as true makes the first rotated or page-mode parse reserve a feed placeholder
        // before any text.
        hasCR = true;
        // 65535 is the width and height used until a print area is set. Page-mode wrapping reads
        // these before recSetPagePrintAreaCmd has run.
        m_iPageWidth = 65535;
        m_iPageHeight = 65535;
        m_iPageInsert = 0;

        recPageMode = 0;
        // Area kept in the "width,height" form that getPageModeArea splits at the last comma and
        // divides by 100 before converting to dots.
        pageModeArea = "6400,18300";
        pageModeDescriptor = 0;
        pageModeHorizontalPosition = 0;
        pageModePrintArea = "0,0,0,0";
        // Print direction is 1-based; recSetPageDirectionCmd subtracts one before sending it.
        pageModePrintDirection = (int) ((1));
        pageModeStation = 0;
        pageModeVerticalPosition = 0;

        // Both jobs are built for station 2, the receipt station that every job in this class
        // uses.
        m_rotatePrnJob = new PrintJobData(2);
        m_pagePrnJob = new PrintJobData(2);

        m_objPrintStruct = new StatisticsPrintStruct(0); // station index 0 is Rec (StatisticsPrintStruct)
        // The statistics object must exist before doShutDownWork registers the hook that saves it.
        initObjStatistics();
        m_imageSet = new ImageSetting();
        m_prnbmp = new PrintBitmap();
        m_setBmp = new SetBitmap();
        // True means the last parsed string ended with a newline. While it holds, bar codes and
        // bitmaps do not prepend their own '\n'.
        hasCR2 = true;


        doShutDownWork();

        logger.methodEnd();
    }

    /**
     * Gets the shared statistics instance for this device category and model and initialises it
     * with fixed identification values. A JposException is only logged, so construction goes on
     * even if init fails.
     */
    protected void initObjStatistics() {
        logger.methodBegin(null);
        m_objStatistics = CommonStatistics.instance("POSPrinter",
                "BTP-2002NP", "");
        try {
            m_objStatistics.init(10902, ByJavaPOSConst.VENDOR_NAME,
                    "BTP-2002NP", "1.001", "2.02", "2004-01-01", 0);
        } catch (JposException e) {
            logger.jposError(e);
            e.printStackTrace();
        }
        logger.methodEnd();
    }

    /**
     * Accepts only code pages listed in CHARACTER_SET_LIST. A match is stored and passed to the
     * static PrintJobData.setCharacterSet. Anything else leaves characterSet unchanged and throws
     * error 106; for example 1252 is accepted and 932 is not.
     */
    @Override
    public void setCharacterSet(int newCharacterSet) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(newCharacterSet);
        logger.methodBegin(args);
        String[] temp = CHARACTER_SET_LIST.split(",");

        for (int i = 0; i < temp.length; i++) {
            int character = Integer.parseInt(temp[i]);
            if (newCharacterSet == character) {
                characterSet = newCharacterSet;
                PrintJobData.setCharacterSet(characterSet);
                logger.methodEnd();
                return;
            }
        }
        logger.jposError(106);
        throw new JposException(106);
    }

    /**
     * Any value up to 56 is stored, and values above 42 make isFontB choose font B; for example,
     * 48 gives font B. A value above 56 stores 56 and then throws 106, so the property is changed
     * even though the call fails.
     */
    public void setRecLineChars(int recLineChars) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(recLineChars);
        logger.methodBegin(args);
        if (recLineChars <= recLineCharsFontB) {
            this.recLineChars = recLineChars;
            logger.methodEnd();
            return;
        }

        this.recLineChars = recLineCharsFontB;
        logger.jposError(106);
        throw new JposException(106);
    }

    /**
     * Rounds the spacing up to one of the two supported values: 20 becomes 24 and 28 becomes 32.
     * Anything above 32 stores 32 and throws 106.
     */
    @Override
    public void setRecLineSpacing(int recLineSpacing) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(recLineSpacing);
        logger.methodBegin(args);
        if (recLineSpacing <= 24) {
            this.recLineSpacing = 24;
        } else if ((recLineSpacing > 24) && (recLineSpacing <= 32)) {
            this.recLineSpacing = 32;
        } else {
            this.recLineSpacing = 32;
            logger.jposError(106);
            throw new JposException(106);
        }

        logger.methodEnd();
    }

    /**
     * Same parse with validation-only errors switched off.
     */
    @Override
    public PrintJobData ByParsePrintingString(String data) throws JposException {
        return ByParsePrintingString(data, false);
    }

    /**
     * Converts one print string into a job for normal printing. A printable character is handed to
     * handleParseData as soon as the next character is reached, so the current alignment buffer
     * grows one character at a time. A newline closes the line through parseDataEndLine, appends a
     * line feed and resends the initialize commands. An "ESC |" sequence goes to ParseESC. Any
     * other control character is copied as a single byte.
     */
    @Override
    public PrintJobData ByParsePrintingString(String data,
            boolean isCalledByValidateData) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(data);
        logger.methodBegin(args);

        int begin = -1;
        int k = data.length();
        m_objPrintStruct.resetCountData();
        PrintJobData prnJobData = new PrintJobData(2);
        // Only 180-degree rotation is switched on here. Every other rotate mode sends the
        // normal-rotation command.
        if (recRotateMode == 259) {
            prnJobData.addData(recRotateCommand(259));
        } else {
            prnJobData.addData(recRotateCommand(1));
        }
        prnJobData.addData(recInitializeCommand());

        // Every call starts with an empty line, left alignment and a scale of 1 × 1, whatever
        // state the previous string left behind.
        parseData.clearParseData(prnJobData.getStation());
        parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_LEFT);
        parseData.setParseLenLCR(parseData.getParseLenLeft());
        parseData.setHorizScale(1);
        parseData.setVertScale(1);
        m_fExtend_X = 0;
        m_fExtend_Y = 0;
        for (int l = 0; l < k; l++) {
            char c = data.charAt(l);
            // Only the last character decides hasCR2: "abc\n" sets it true and "abc" sets it
            // false.
            if (l == k - 1) {
                if (c == '\n') {
                    hasCR2 = true;
                } else {
                    hasCR2 = false;
                }
            }
            if (c == '\n') {
                // The line buffer is written out even when the line ends in an escape sequence.
                handleParseData(prnJobData, begin != -1 ? data.substring(begin, l) : null);
                // A text run was open, so the line held text and the printed-character flag is
                // raised before the line is closed.
                if (begin != -1) {
                    begin = -1;
                    setHavePrintedCharWithTPrint(true);
                }
                // The line is padded and emitted before the pending scale is dropped and the
                // alignment returns to left, so the next line starts unscaled and left-aligned.
                parseDataEndLine(prnJobData);
                parseData.setParseDataHorizVertScale(null);
                parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_LEFT);
                prnJobData.addData(recLineFeedCommand());
                prnJobData.addData(recInitializeCommand());
                m_objPrintStruct.setLineFeedCount(1);
                hasCharsBefore = false;
            } else if (data.startsWith("" + '\033' + '|', l)) {
                if (begin != -1) {
                    handleParseData(prnJobData, data.substring(begin, l));
                    begin = -1;
                    setHavePrintedCharWithTPrint(true);
                }
                // consumed[0] is the sequence length minus one, because the for loop adds the last
                // step. For "\033|bC" at index 5, ParseESC returns 3, l becomes 8, and the loop
                // moves on to index 9, right after 'C'.
                int[] consumed = new int[1];
                ParseESC(prnJobData, data, l + 2, consumed, false,
                        isCalledByValidateData);
                l += consumed[0];
                // The logo text goes in at l + 1, the first character after the sequence. Updating
                // k lets the loop parse the inserted text like any other input.
                if (m_iLogoType != 0) {
                    data = insertLogo(data, l + 1, m_iLogoType);
                    k = data.length();
                    m_iLogoType = 0;
                }
            } else if (c > '\u001f') {
                // The character is skipped only when the whole string starts with "ESC |" and also
                // contains the quoted sequence. hasCharsBefore is still set in that case.
                if ((!data.startsWith("" + '\033' + '|'))
                        || (!data.contains("E\033[2ST"))) {
                    // Because an open run is flushed here, each printable character reaches
                    // handleParseData alone. For "AB", 'A' is flushed when 'B' is seen, and 'B' is
                    // flushed after the loop.
                    if (begin != -1) {
                        handleParseData(prnJobData, data.substring(begin, l));
                        begin = -1;
                        setHavePrintedCharWithTPrint(true);
                    }
                    char[] chars = new char[1];
                    chars[0] = c;
                    // The character count for statistics uses the platform default encoding, so a
                    // character that encodes to two bytes counts as 2.
                    byte[] charBytes = new String(chars).getBytes();
                    m_objPrintStruct.setCharPrintedCount(charBytes.length);

                    if (begin == -1) {
                        begin = l;
                    }
                }
                hasCharsBefore = true;
            } else {
                // Control characters such as a tab go through addData, so they stay in the active
                // alignment buffer next to the text.
                if (begin != -1) {
                    handleParseData(prnJobData, data.substring(begin, l));
                    begin = -1;
                    setHavePrintedCharWithTPrint(true);
                }
                addData(prnJobData, new byte[]{(byte) c});
            }
        }
        // A last line without a newline is written out too.
        handleParseData(prnJobData, begin != -1 ? data.substring(begin, data.length()) : null);
        // A final open run marks the job as holding printed text, as a run closed by a newline
        // does.
        if (begin != -1) {
            begin = -1;
            setHavePrintedCharWithTPrint(true);
        }
        // The last line is always padded and emitted, even when the string ended with a newline
        // and its buffers are empty.
        parseDataEndLine(prnJobData);
        // The counts gathered during this call, reset at its start, are handed to the statistics
        // object once.
        m_objStatistics.setPrintData(m_objPrintStruct);
        logger.methodEnd(prnJobData);
        return prnJobData;
    }

    /**
     * Adds one character, plus any pending scale command, to the buffer of the current alignment,
     * and wraps first if the character would not fit. For example, with 42 columns and 42 already
     * used, a scale-1 character gives 43 > 42 and the line is emitted with '\n' before the
     * character is added.
     */
    private void handleParseData(PrintJobData prnJobData, String data) {
        if (parseData.getParseColumns() + parseData.getHorizScale() > recLineChars) {
            // With no right-aligned text, or with nothing on the left or in the center, the whole
            // line is emitted as it stands.
            if ((parseData.getParseLenRight() == 0)
                    || (parseData.getParseLenLeft()
                    + parseData.getParseLenCenter() == 0)) {
                PrintJobData tmpData = new PrintJobData(
                        prnJobData.getStation());
                parseDataEndLine(tmpData);

                prnJobData.addData(tmpData.getFinalPrintData());
                prnJobData.addData("\n");
            } else {
                // Otherwise the right-aligned part is held back: the left and center parts are
                // emitted alone, and the right text is moved into the current buffer of the next
                // line, where its length also becomes the starting column count.
                PrintJobData tmpDataRight = parseData.getParseDataRight();
                int tmpLenRight = parseData.getParseLenRight();

                parseData.setParseDataRight(new PrintJobData(
                        prnJobData.getStation()));
                parseData.setParseLenRight(0);
                PrintJobData tmpData = new PrintJobData(
                        prnJobData.getStation());
                parseDataEndLine(tmpData);

                prnJobData.addData(tmpData.getFinalPrintData());
                prnJobData.addData("\n");

                parseData.setParseDataRight(tmpDataRight);
                parseData.setParseLenRight(tmpLenRight);
                parseData.getParseDataLCR().addData(
                        tmpDataRight.getFinalPrintData());
                parseData.parseLenLCR += tmpLenRight;
                parseData.parseColumns = tmpLenRight;
            }
        }
        // A scale command from ESC|C, hC or vC waits here until the next character, so it sits
        // right before the text it changes. It is cleared so it is sent only once.
        if (parseData.getParseDataHorizVertScale() != null) {
            parseData.getParseDataLCR().addData(
                    parseData.getParseDataHorizVertScale());
            parseData.setParseDataHorizVertScale(null);
        }
        if (data != null) {
            parseData.getParseDataLCR().addData(data);
            // A character counts as many columns as its horizontal scale, so double-width text
            // fills a 42-column line after 21 characters.
            parseData.parseLenLCR += parseData.getHorizScale();
            parseData.parseColumns += parseData.getHorizScale();
        }
        // The shared LCR buffer is stored in the slot that matches the current alignment flag.
        // parseDataEndLine reads those slots when the line ends.
        if (parseData.getFlagParseData() == ParseData.FLAG_PARSE_DATA_LEFT) {
            parseData.setParseDataLeft(parseData.getParseDataLCR());
            parseData.setParseLenLeft(parseData.parseLenLCR);
        } else if (parseData.getFlagParseData() == ParseData.FLAG_PARSE_DATA_CENTER) {
            parseData.setParseDataCenter(parseData.getParseDataLCR());
            parseData.setParseLenCenter(parseData.parseLenLCR);
        } else if (parseData.getFlagParseData() == ParseData.FLAG_PARSE_DATA_RIGHT) {
            parseData.setParseDataRight(parseData.getParseDataLCR());
            parseData.setParseLenRight(parseData.parseLenLCR);
        }
    }

    /**
     * Has only a default branch, so it returns the input bytes unchanged for every character set.
     */
    protected byte[] characterSetPreprocess(int character, byte[] bytesBefore) {
        List<Object> args = new ArrayList<>();
        args.add(character);
        args.add(bytesBefore);
        logger.methodBegin(args);
        switch (characterSet) {
            default:
                logger.methodEnd(bytesBefore);
                return bytesBefore;
        }
    }

    /**
     * Returns the shared command constant itself, not a copy.
     */
    protected byte[] initializeCommand() {
        logger.methodBegin(null);
        return ByCommandSet._1B_40;
    }

    /**
     * Rebuilt on every call from the current characterSet and the font chosen by isFontB, so a
     * change to either takes effect at the next line start. ByParsePrintingString sends it after
     * every newline.
     */
    protected byte[] recInitializeCommand() {
        byte[] buffer = ByCommandSetUtil.getCommandArray(
                new byte[][]{ByCommandSetUtil.get_1B_74(characterSet),
                        ByCommandSetUtil.get_1B_21(0, isFontB()),
                        ByCommandSet._1D_42_00, ByCommandSet._1B_61_00,
                        ByCommandSet._1C_21_00});
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * 0 selects font A for 42 columns or fewer, and 1 selects font B; 56 columns gives 1.
     */
    protected int isFontB() {
        if (recLineChars <= recLineCharsFontA) {
            return (0);
        } else {
            return (1);
        }
    }

    /**
     * Builds a complete bar code job. It sends the initialize and rotation commands, estimates the
     * symbol's dot width from the requested width, adds the feeds needed by rotated or page-mode
     * layouts, then adds the bar code bytes from ByParseBarCode and updates the rotated-page
     * counters and statistics. Height is capped at 255 before any feed is computed.
     */
    public PrintJobData recBarCodeCommand(byte[] barCodeData, int symbology,
            int height, int width, int alignment, int textPosition) {
        List<Object> args = new ArrayList<>();
        args.add(barCodeData);
        args.add(symbology);
        args.add(height);
        args.add(width);
        args.add(alignment);
        args.add(textPosition);
        logger.methodBegin(args);
        PrintJobData prnJobData = new PrintJobData(2);

        prnJobData.addData(recInitializeCommand());
        if (recRotateMode == 259) {
            prnJobData.addData(recRotateCommand(259));
        } else {
            prnJobData.addData(recRotateCommand(1));
        }
        if (height > 255) {
            height = 255;
        }
        int dataLen = barCodeData.length;
        int myXCur = 0;
        int tmpCodeLen = barCodeData.length;

        // For the two Code 128 style codes, the symbol length is adjusted for "{" shift pairs.
        // Each '{' subtracts one, a following 'C' is skipped, and while in set C every byte above
        // 9 adds one. For example, "{C12" starts at 4, drops to 3 at '{', and ends at 5.
        if ((symbology == 110) || (symbology == 123)) {
            boolean cCodeDec = false;
            for (int ii = 0; ii < dataLen; ii++) {
                if ((cCodeDec) && (barCodeData[ii] > 9)
                        && (barCodeData[ii] != 123)) {
                    tmpCodeLen++;
                }
                if (barCodeData[ii] == 123) {
                    cCodeDec = false;
                    tmpCodeLen--;
                    if ((ii + 1 < dataLen) && (barCodeData[(ii + 1)] == 67)) {

                        ii++;
                        cCodeDec = true;
                    }
                }
            }
        }
        // The module width is what fits the requested width, clamped to 2–6 dots. For code 110
        // with length 10 and width 512: 512 / (11 × 12 + 2) = 3.
        int myCodePerWidth = (int) GetCodeBarUnitLen(symbology, tmpCodeLen,
                width);
        if (myCodePerWidth < 2) {
            myCodePerWidth = 2;
        }
        if (myCodePerWidth > 6) {
            myCodePerWidth = 6;
        }
        // The symbol's full dot width at the chosen module width. It is used as the page height of
        // the special rotations and, doubled, as the row length of rotated output.
        myXCur = GetCodeBarWidth(symbology, tmpCodeLen, myCodePerWidth);
        // For a rotated bar code, the feed covers its height, plus 30 dots when the text goes
        // above it (-12). The row state is then cleared for the symbol.
        if (recRotateBc != 0) {
            if (textPosition == -12) {
                prnJobData.addData(recDotsFeedCommand(height + 30));
            } else {
                prnJobData.addData(recDotsFeedCommand(height));
            }
            m_iCurRowPos = 0;
            m_fExtend = 0;
            m_fExtend_X = 0;
            m_fExtend_Y = 0;

        } else if (rotateSpecial == 257) {
            byte[] _1B_57 = ByCommandSetUtil.get_1B_57(0, 0, 0, 0, 121, 2,
                    myXCur % 256, myXCur / 256);

            byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                    ByCommandSet._1B_4C, ByCommandSet._1B_54_03, _1B_57});
            prnJobData.addData(buffer);

            if (textPosition == -12) {
                prnJobData.addData(recDotsFeedCommand(height + 30));
            } else {
                prnJobData.addData(recDotsFeedCommand(height));
            }
        } else if (rotateSpecial == 258) {
            byte[] _1B_57 = ByCommandSetUtil.get_1B_57(0, 0, 0, 0, 121, 2,
                    myXCur % 256, myXCur / 256);

            byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                    ByCommandSet._1B_4C, ByCommandSet._1B_54_01, _1B_57});
            prnJobData.addData(buffer);

            if (textPosition == -12) {
                prnJobData.addData(recDotsFeedCommand(height + 30));
            } else {
                prnJobData.addData(recDotsFeedCommand(height));
            }
        } else if (rotateSpecial == 259) {
            byte[] _1B_57 = ByCommandSetUtil.get_1B_57(0, 0, 0, 0, 121, 2,
                    myXCur % 256, myXCur / 256);

            byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                    ByCommandSet._1B_4C, ByCommandSet._1B_54_02, _1B_57});
            prnJobData.addData(buffer);

            if (textPosition == -12) {
                // This rotation doubles the feed, so a height of 100 with text above feeds (100 +
                // 30) × 2 = 260, which recDotsFeedCommand then caps at 255.
                prnJobData.addData(recDotsFeedCommand((height + 30) * 2));
            } else {
                prnJobData.addData(recDotsFeedCommand(height * 2));
            }
        }

        // In page mode, the area and direction are sent only once per area change. The position
        // commands are sent each time and then zeroed, so they place only this bar code.
        // Directions 1 and 3 double the feed.
        if (recPageMode != 0) {
            if (!setPageModePrintArea) {
                prnJobData.addData(recSetPagePrintAreaCmd());
                prnJobData.addData(recSetPageDirectionCmd());
                setPageModePrintArea = true;
            }
            prnJobData.addData(recSetPageModeHorizontalCmd());
            prnJobData.addData(recSetPageModeVerticalCmd());
            pageModeHorizontalPosition = 0;
            pageModeVerticalPosition = 0;
            if ((pageModePrintDirection == (1))
                    || (pageModePrintDirection == (3))) {
                if (textPosition == -12) {
                    prnJobData.addData(recDotsFeedCommand((height + 30) * 2));
                } else {
                    prnJobData.addData(recDotsFeedCommand(height * 2));
                }
            } else if (textPosition == -12) {
                prnJobData.addData(recDotsFeedCommand(height + 30));
            } else {
                prnJobData.addData(recDotsFeedCommand(height));
            }
        }
        prnJobData.addData(ByParseBarCode(barCodeData, dataLen, symbology,
                height, myCodePerWidth, alignment, textPosition));
        // A rotated bar code adds its height to the column length, plus 24 dots of feed when the
        // text is below (-13). Its doubled width is counted as a row.
        if (recRotateBc != 0) {
            m_iMaxColLen += height;
            if (textPosition == -13) {
                prnJobData.addData(recDotsFeedCommand(24));
                m_iMaxColLen += 24;
            }
            m_iCurRowPos = myXCur * 2;
            m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
            m_iCurRowPos = 0;
            m_fExtend = 0;
            m_fExtend_X = 0;
            m_fExtend_Y = 0;
        } else if ((rotateSpecial == 257)
                || (rotateSpecial == 258)
                || (rotateSpecial == 259)) {
            // The special rotations end their page with the _0C byte, the same byte recEndPageCmd
            // sends.
            prnJobData.addbyte(ByCommandSet._0C[0]);
        }

        // Counts are reset first, so this call records exactly one bar code and nothing else.
        m_objPrintStruct.resetCountData();
        m_objPrintStruct.setBarCodePrintedCount(1);
        m_objStatistics.setPrintData(m_objPrintStruct);
        logger.methodEnd(prnJobData);
        return prnJobData;
    }

    /**
     * Divides the available width by the number of modules in a symbol of this type and length.
     * For code 109 with length 8 and width 400: 400 / (9 × 10 + 1) = 4. Types without a formula,
     * such as 123, get 2.
     */
    private int GetCodeBarUnitLen(int barType, int codelen, int barWidth) {
        List<Object> args = new ArrayList<>();
        args.add(barType);
        args.add(codelen);
        args.add(barWidth);
        logger.methodBegin(args);
        int result = 0;
        switch (barType) {
            case 101:
                result = barWidth / 113;
                break;
            case 102:
                result = barWidth / 51;
                break;
            case 103:
                result = barWidth / 81;
                break;
            case 104:
                result = barWidth / 113;
                break;
            case 105:
                result = (barWidth - 10 * codelen) / (8 * codelen + 12);
                break;
            case 106:
                result = (int) (barWidth / (8 * codelen + 8.5D));
                break;
            case 107:
                result = (int) (barWidth / (10 * codelen + 23.0D));
                break;
            case 108:
                result = (int) (barWidth / (13.5D * codelen + 27.0D));
                break;
            case 109:
                result = barWidth / (9 * (codelen + 2) + 1);
                break;
            case 110:
                result = barWidth / (11 * (codelen + 2) + 2);
                break;
            default:
                result = 2;
        }

        logger.methodEnd(result);
        return result;
    }

    /**
     * Inverse of GetCodeBarUnitLen: module width times module count. For code 110 with length 10
     * and unit 3, that is 3 × 134 = 402 dots. Types without a formula get 200.
     */
    private int GetCodeBarWidth(int barType, int codelen, int unitLen) {
        List<Object> args = new ArrayList<>();
        args.add(barType);
        args.add(codelen);
        args.add(unitLen);
        logger.methodBegin(args);
        int barWidth = 0;
        switch (barType) {
            case 101:
                barWidth = unitLen * 113;
                break;
            case 102:
                barWidth = unitLen * 51;
                break;
            case 103:
                barWidth = unitLen * 81;
                break;
            case 104:
                barWidth = unitLen * 113;
                break;
            case 105:
                barWidth = unitLen * (8 * codelen + 12) + 10 * codelen;
                break;
            case 106:
                barWidth = (int) (unitLen * (8 * codelen + 8.5D));
                break;
            case 107:
                barWidth = (int) (unitLen * (10 * codelen + 23.0D));
                break;
            case 108:
                barWidth = (int) (unitLen * (13.5D * codelen + 27.0D));
                break;
            case 109:
                barWidth = unitLen * (9 * (codelen + 2) + 1);
                break;
            case 110:
                barWidth = unitLen * (11 * (codelen + 2) + 2);
                break;
            default:
                barWidth = 200;
        }

        logger.methodEnd(barWidth);
        return barWidth;
    }

    /**
     * Validates the bar code parameters and encodes the symbol. The HRI text position and
     * alignment are set, the data is sent with the device's type number, and alignment is reset to
     * 0. Any parameter out of range returns the bytes of an empty job instead of throwing.
     */
    protected byte[] ByParseBarCode(byte[] textBytes, int textLen,
            int symbology, int height, int width, int alignment,
            int characterPosition) {
        List<Object> args = new ArrayList<>();
        args.add(textBytes);
        args.add(textLen);
        args.add(symbology);
        args.add(height);
        args.add(width);
        args.add(alignment);
        args.add(characterPosition);
        logger.methodBegin(args);
        PrintJobData prnJobData = new PrintJobData(2);

        // Only codes 101–122, 201 and 202 are accepted here.
        if (((symbology < 101) || (symbology > 122))
                && (symbology != 201)
                && (symbology != 202)) {
            byte[] result = prnJobData.getFinalPrintData();
            logger.methodEnd(result);
            return result;
        }

        // Height must be 1–255 dots and module width 1–6, matching the clamps applied by
        // recBarCodeCommand.
        if ((height <= 0) || (height > 255) || (width <= 0) || (width > 6)) {
            byte[] result = prnJobData.getFinalPrintData();
            logger.methodEnd(result);
            return result;
        }
        if ((alignment < -3) || (alignment > -1)) {
            byte[] result = prnJobData.getFinalPrintData();
            logger.methodEnd(result);
            return result;
        }
        if ((characterPosition > -11) || (characterPosition < -13)) {
            byte[] result = prnJobData.getFinalPrintData();
            logger.methodEnd(result);
            return result;
        }
        // When the last text did not end in a newline, one is added so the symbol starts on its
        // own line.
        if (!hasCR2) {
            byte[] tmpByte = new byte[1];
            tmpByte[0] = '\n';
            prnJobData.addData(tmpByte);
            tmpByte = null;
        }

        // The JavaPOS constants become zero-based device values. Text position -11, -12 and -13
        // gives 0, 1 and 2, and alignment -1, -2 and -3 gives 0, 1 and 2.
        prnJobData
                .addData(recSetHRI((byte) ((-11) - characterPosition), (byte) 0));
        prnJobData.addData(recSetAlign(-1 - alignment));

        // Each accepted symbology is mapped to the device's type number. Code 105 matches a case
        // but adds no bytes.
        switch (symbology) {
            case 101:
                prnJobData.addData(recSetBarCode(width, height, 0, textLen,
                        textBytes));
                break;
            case 102:
                prnJobData.addData(recSetBarCode(width, height, 1, textLen,
                        textBytes));
                break;
            case 103:
                prnJobData.addData(recSetBarCode(width, height, 3, textLen,
                        textBytes));
                break;
            case 104:
                prnJobData.addData(recSetBarCode(width, height, 2, textLen,
                        textBytes));
                break;
            case 105:
                break;
            case 106:
                prnJobData.addData(recSetBarCode(width, height, 5, textLen,
                        textBytes));
                break;
            case 107:
                // Codabar data is sent unchanged when it both starts and ends with A–D. Otherwise
                // 'A' is added where the start or stop character is missing: "123" becomes "A123A"
                // with length 5, and "A123" becomes "A123A" with length 5.
                if ((textBytes[0] >= 'A')
                        && (textBytes[0] <= 'D')
                        && (textBytes[(textLen - 1)] >= 'A')
                        && (textBytes[(textLen - 1)] <= 'D')) {
                    prnJobData.addData(recSetBarCode(width, height, 6, textLen,
                            textBytes));
                } else if (((textBytes[0] >= 'A') && (textBytes[0] <= 'D'))
                        || (textBytes[(textLen - 1)] < 'A')
                        || (textBytes[(textLen - 1)] > 'D')) {
                    // Reached with the first byte outside A–D, which in this branch also means the
                    // last byte is outside, so both ends get an 'A'.
                    if ((textBytes[0] < 'A') || (textBytes[0] > 'D')) {
                        // neither start nor stop character present: wrap with 'A'
                        if (((textBytes[0] < 'A') || (textBytes[0] > 'D'))
                                && ((textBytes[(textLen - 1)] < 'A')
                                || (textBytes[(textLen - 1)] > 'D'))) {
                            byte[] temp = new byte[textLen + 3];
                            temp[0] = 65;
                            for (int k = 0; k < textLen; k++) {
                                temp[(k + 1)] = textBytes[k];
                            }
                            temp[(textLen + 1)] = 65;
                            temp[(textLen + 2)] = 0;
                            prnJobData.addData(recSetBarCode(width, height, 6,
                                    textLen + 2, temp));
                        }
                    } else {
                        // The first byte is a start character but the last is not, so only a
                        // closing 'A' is appended. The trailing 0 lies outside the length passed
                        // on.
                        byte[] temp = new byte[textLen + 2];
                        for (int k = 0; k < textLen; k++) {
                            temp[k] = textBytes[k];
                        }
                        temp[textLen] = 65;
                        temp[(textLen + 1)] = 0;
                        prnJobData.addData(recSetBarCode(width, height, 6,
                                textLen + 1, temp));
                    }
                } else {
                    // The last byte is a stop character but the first is not, so an 'A' is put in
                    // front.
                    byte[] temp = new byte[textLen + 2];
                    temp[0] = 65;
                    for (int k = 0; k < textLen; k++) {
                        temp[(k + 1)] = textBytes[k];
                    }
                    temp[(textLen + 1)] = 0;
                    prnJobData.addData(recSetBarCode(width, height, 6,
                            textLen + 1, temp));
                }
                break;
            case 108:
                prnJobData.addData(recSetBarCode(width, height, 4, textLen,
                        textBytes));
                break;
            case 109:
                prnJobData.addData(recSetBarCode(width, height, 7, textLen,
                        textBytes));
                break;
            case 110:
                // Data not opening with '{' plus A, B or C (shorter data included) gets "{A"
                // prefixed.
                if ((textLen >= 2) && (textBytes[0] == 123)
                        && ((textBytes[1] == 65) || (textBytes[1] == 66) || (textBytes[1] == 67))) {
                    prnJobData.addData(recSetBarCode(width, height, 8, textLen,
                            textBytes));
                } else {
                    // For example, "1234" becomes "{A1234" with length 6. The extra 0 byte at the
                    // end is not counted.
                    byte[] temp = new byte[textLen + 3];
                    temp[0] = 123;
                    temp[1] = 65;
                    for (int k = 0; k < textLen; k++) {
                        temp[(k + 2)] = textBytes[k];
                    }
                    temp[(textLen + 2)] = 0;
                    prnJobData.addData(recSetBarCode(width, height, 8,
                            textLen + 2, temp));
                }
                break;
            case 123:
                // Same "{A" prefixing as code 110.
                if ((textBytes[0] == 123)
                        && ((textBytes[1] == 65) || (textBytes[1] == 66) || (textBytes[1] == 67))) {
                    prnJobData.addData(recSetBarCode(width, height, 8, textLen,
                            textBytes));
                } else {
                    byte[] temp = new byte[textLen + 3];
                    temp[0] = 123;
                    temp[1] = 65;
                    for (int k = 0; k < textLen; k++) {
                        temp[(k + 2)] = textBytes[k];
                    }
                    temp[(textLen + 2)] = 0;
                    prnJobData.addData(recSetBarCode(width, height, 8,
                            textLen + 2, temp));
                }
                break;
            case 201:
                prnJobData.addData(recSetBarCode(width, height, 10, textLen,
                        textBytes));
                break;
            case 202:
                prnJobData.addData(recSetBarCode(width, height, 12, textLen,
                        textBytes));
        }

        // Alignment goes back to 0 so text printed after the symbol is not aligned by it.
        prnJobData.addData(recSetAlign(0));

        byte[] result = prnJobData.getFinalPrintData();
        logger.methodEnd(result);
        return result;
    }

    /**
     * Sends the HRI position command followed by the HRI font command.
     */
    protected byte[] recSetHRI(byte characterPosition, byte characterFont) {
        List<Object> args = new ArrayList<>();
        args.add(characterPosition);
        args.add(characterFont);
        logger.methodBegin(args);
        byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                ByCommandSetUtil.get_1D_48(characterPosition),
                ByCommandSetUtil.get_1D_66(characterFont)});
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Sends module width, then height, then the data command carrying the device type number and
     * the data length. The length can be smaller than the array, as with the padded arrays above.
     */
    protected byte[] recSetBarCode(int width, int height, int symbology,
            int barCodeLen, byte[] barCodeData) {
        List<Object> args = new ArrayList<>();
        args.add(width);
        args.add(height);
        args.add(symbology);
        args.add(barCodeLen);
        args.add(barCodeData);
        logger.methodBegin(args);
        byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                ByCommandSetUtil.get_1D_77(width),
                ByCommandSetUtil.get_1D_68(height),
                ByCommandSetUtil.get_1D_6B(symbology, barCodeLen,
                        barCodeData)});

        logger.methodEnd(buffer);
        return buffer;
    }

    protected byte[] recLineFeedCommand() {
        logger.methodBegin(null);
        return ByCommandSet._0A;
    }

    /**
     * Ceiling of the cutter distance in lines: 120 / 30 = 4 exactly, and 120 / 32 = 3 remainder
     * 24, so 4. Zero spacing returns 0 instead of dividing.
     */
    public int getRecLinesToPaperCut() {
        logger.methodBegin(null);
        int rtn = 0;
        if (recLineSpacing == 0) {
            logger.methodEnd(0);
            return (0);
        }
        if (recDotsToPaperCut % recLineSpacing != 0) {
            rtn = recDotsToPaperCut / recLineSpacing + 1;
        } else {
            rtn = recDotsToPaperCut / recLineSpacing;
        }
        logger.methodEnd(rtn);
        return (rtn);
    }

    /**
     * Whole lines that fit across the rotated width: 512 / 30 = 17.
     */
    public int getRecLinesRotate90() {
        logger.methodBegin(null);
        if (recLineSpacing == 0) {
            logger.methodEnd(0);
            return 0;
        }
        logger.methodEnd(recLineWidthRotate90 / recLineSpacing);
        return (recLineWidthRotate90 / recLineSpacing);
    }

    /**
     * Any nonzero count below 100, negatives included, picks _1D_56_01. Zero or 100 and above
     * picks _1D_56_00. With biscut (ESC|fP), a _1B_64 feed of getRecLinesToPaperCut lines comes
     * first. For example, ESC|50P gives _01 and ESC|fP gives feed-then-_00.
     */
    protected byte[] recPaperCutCommand(int requestedcut, boolean biscut) {
        List<Object> args = new ArrayList<>();
        args.add(requestedcut);
        args.add(biscut);
        logger.methodBegin(args);
        byte[] buffer;
        if (!biscut) {
            buffer = new byte[3];
            if ((requestedcut != 0) && (requestedcut < 100)) {
                buffer = ByCommandSet._1D_56_01;
            } else {
                buffer = ByCommandSet._1D_56_00;
            }
        } else {
            byte[] t1 = ByCommandSetUtil.get_1B_64(getRecLinesToPaperCut());
            byte[] t2 = new byte[3];
            if ((requestedcut != 0) && (requestedcut < 100)) {
                t2 = ByCommandSet._1D_56_01;
            } else {
                t2 = ByCommandSet._1D_56_00;
            }
            buffer = ByCommandSetUtil.getCommandArray(
                    new byte[][]{t1, t2});
        }
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * The line count is clamped to 2–127 before the _1B_64 feed is built: 1 becomes 2 and 200
     * becomes 127.
     */
    protected byte[] recFeedCommand(int lines) {
        List<Object> args = new ArrayList<>();
        args.add(lines);
        logger.methodBegin(args);
        PrintJobData feedJobData = new PrintJobData(2);
        if (lines < 2) {
            lines = 2;
            feedJobData.setErrorCode(106);
        } else if (lines > 127) {
            lines = 127;
            feedJobData.setErrorCode(106);
        }

        byte[] buffer = ByCommandSetUtil.get_1B_64(lines);
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Turns a feed in map-mode units into dot feeds. Dot width is used for the 90-degree rotations
     * and for page directions 2 and 4, and dot height otherwise. The result is clamped to 0 and to
     * the maximum length, then split into 255-dot chunks.
     */
    protected byte[] recFeedUnitsCommand(int units) {
        List<Object> args = new ArrayList<>();
        args.add(units);
        logger.methodBegin(args);
        int i = 0;
        int tmpLen = 0;

        if ((recRotateMode == 257)
                || (recRotateMode == 258)) {
            tmpLen = mapModeToDots(units, recDotWidth);
        } else if (recPageMode != 0) {
            if ((pageModePrintDirection == (1))
                    || (pageModePrintDirection == (3))) {
                tmpLen = mapModeToDots(units, recDotHeight);
            } else {
                tmpLen = mapModeToDots(units, recDotWidth);
            }
        } else {
            tmpLen = mapModeToDots(units, recDotHeight);
        }
        // 2286 / 0.14111… = 16200, the largest feed in dots that is sent.
        double maxLength = 2286.0 / recDotHeight;
        int maxN = 255;

        if (tmpLen < 0) {
            tmpLen = 0;
        } else if (tmpLen > maxLength) {
            tmpLen = (int) maxLength;
        }
        // ESC J feeds at most 255 dots, so longer feeds are split
        int time = tmpLen / maxN;
        int remainder = tmpLen % maxN;
        // The remainder is built first and each full chunk is prepended. For example, 600 dots
        // gives time 2 and remainder 90, sent as 255, 255, 90.
        byte[] buffer = ByCommandSetUtil.get_1B_4A(remainder);
        for (i = 0; i < time; i++) {
            byte[] temp = ByCommandSetUtil.get_1B_4A(maxN);
            buffer = ByCommandSetUtil.getCommandArray(new byte[][]{temp,
                    buffer});
        }

        logger.methodEnd(buffer);
        return buffer;
    }

    protected byte[] recBoldCommand() {
        return ByCommandSet._1B_45_01;
    }

    /**
     * Counts below 2, including the 0 left by a bare ESC|uC, give _1B_2D_01. Counts of 2 and above
     * give _1B_2D_02.
     */
    protected byte[] recUnderlineCommand(int flag) {
        byte[] buffer = new byte[3];
        if (flag < 2) {
            buffer = ByCommandSet._1B_2D_01;
        } else {
            buffer = ByCommandSet._1B_2D_02;
        }
        logger.methodEnd(buffer);
        return buffer;
    }

    protected byte[] recReverseVideoCommand() {
        return ByCommandSet._1D_42_01;
    }

    /**
     * Clamps both steps to 0–5 and packs width into the high nibble and height into the low one.
     * For example, (1,1) becomes 0x11 and (2,0) becomes 0x20.
     */
    protected byte[] recMultipleWidthHeightCommand(int recWidth, int recHeight) {
        List<Object> args = new ArrayList<>();
        args.add(recWidth);
        args.add(recHeight);
        logger.methodBegin(args);
        if (recWidth < 0) {
            recWidth = 0;
        } else if (recWidth > 5) {
            recWidth = 5;
        }
        if (recHeight < 0) {
            recHeight = 0;
        } else if (recHeight > 5) {
            recHeight = 5;
        }
        byte[] buffer = ByCommandSetUtil.get_1D_21(recWidth << 4 | recHeight);
        logger.methodEnd(buffer);
        return buffer;
    }

    protected byte[] recSetAlign(int alignment) {
        return ByCommandSetUtil.get_1B_61(alignment);
    }

    /**
     * A newline before _1B_4C, the command that also starts page set-up in recBarCodeCommand and
     * recInitRotateCmd.
     */
    public PrintJobData recInitPageCmd() {
        PrintJobData prnJobData = new PrintJobData(2);
        prnJobData.addData(ByCommandSet._0A);
        prnJobData.addData(ByCommandSet._1B_4C);
        logger.methodEnd(prnJobData);
        return prnJobData;
    }

    public PrintJobData recEndPageCmd() {
        PrintJobData prnJobData = new PrintJobData(2);
        prnJobData.addData(ByCommandSet._0C);
        logger.methodEnd(prnJobData);
        return prnJobData;
    }

    /**
     * Converts the 1-based direction to the 0-based value sent: 1 becomes 0 and 4 becomes 3.
     */
    public byte[] recSetPageDirectionCmd() {
        return ByCommandSetUtil.get_1B_54(pageModePrintDirection - 1);
    }

    /**
     * Splits pageModePrintArea into x, y, width and height, skipping empty tokens, and converts
     * each to dots. Fewer than four tokens makes Vector.get throw. The height is doubled before it
     * is stored. In the default dot map mode, "0,0,512,400" gives width 512 sent as 0,2 and height
     * 800 sent as 32,3.
     */
    public byte[] recSetPagePrintAreaCmd() {
        logger.methodBegin(null);
        Vector vector = new Vector<>();
        for (StringTokenizer stringtokenizer = new StringTokenizer(
                pageModePrintArea, ","); stringtokenizer.hasMoreTokens();) {
            String token = stringtokenizer.nextToken().trim();
            if (token.length() > 0) {
                vector.addElement(token);
            }
        }

        int x = mapModeToDots(
                Integer.parseInt((String) vector.get(0)), recDotWidth);
        int y = mapModeToDots(
                Integer.parseInt((String) vector.get(1)), recDotHeight);
        int w = mapModeToDots(
                Integer.parseInt((String) vector.get(2)), recDotWidth);
        int h = mapModeToDots(
                Integer.parseInt((String) vector.get(3)), recDotHeight);
        m_iPageWidth = w;
        m_iPageHeight = (h * 2);
        byte[] buffer = ByCommandSetUtil.get_1B_57(x % 256, x / 256, y % 256,
                y / 256, m_iPageWidth % 256, m_iPageWidth / 256,
                m_iPageHeight % 256, m_iPageHeight / 256);
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Sends the horizontal position as low/high bytes of dots; 300 dots is sent as 44,1.
     */
    protected byte[] recSetPageModeHorizontalCmd() {
        int h = mapModeToDots(pageModeHorizontalPosition, recDotWidth);
        byte[] buffer = ByCommandSetUtil.get_1B_5C(h & 0xFF, h >> 8 & 0xFF);
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Returns null at position 0, and callers pass that to addData as is. A nonzero low byte under
     * 48 is raised to 48, so 20 dots is sent as 48,0.
     */
    protected byte[] recSetPageModeVerticalCmd() {
        int nL = 0;
        int nH = 0;
        if (pageModeVerticalPosition == 0) {
            return null;
        }
        int v = mapModeToDots(pageModeVerticalPosition, recDotHeight);
        nL = v & 0xFF;
        nH = v >> 8 & 0xFF;
        if (nL < 48) {
            nL = 48;
        }
        byte[] buffer = ByCommandSetUtil.get_1D_5C(nL, nH);
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * 1 gives _1B_7B_00 and 259 gives _1B_7B_01. Any other value returns a new three-byte array of
     * zeros.
     */
    protected byte[] recRotateCommand(int rotation) {
        List<Object> args = new ArrayList<>();
        args.add(rotation);
        logger.methodBegin(args);
        byte[] buffer = new byte[3];
        if (rotation == 1) {
            buffer = ByCommandSet._1B_7B_00;
        } else if (rotation == 259) {
            buffer = ByCommandSet._1B_7B_01;
        }

        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Ends a rotated block. The 90-degree modes close their page with _0C, and any other mode gets
     * one 0 byte. All row, column, page-size and placeholder state is then cleared and hasCR set,
     * so the next rotated parse starts a fresh line.
     */
    protected PrintJobData recRotateExitCommand(int exitRotateMode) {
        List<Object> args = new ArrayList<>();
        args.add(exitRotateMode);
        logger.methodBegin(args);
        PrintJobData jobData = new PrintJobData(2);

        byte[] buffer = new byte[1];
        if ((exitRotateMode == 257)
                || (exitRotateMode == 258)) {
            buffer = ByCommandSet._0C;
        } else {
            buffer[0] = 0;
        }
        jobData.addData(buffer);

        m_iMaxRowLen = 0;
        m_iCurRowPos = 0;
        m_iCurColPos = 0;
        m_iMaxColLen = 0;
        m_iPageInsert = 0;
        m_iPageWidth = 0;
        m_iPageHeight = 0;
        hasCR = true;
        logger.methodEnd(jobData);
        return jobData;
    }

    /**
     * Starts a rotated page: a _1B_4A feed, _1B_4C, and a fixed area at the origin in
     * recSetPagePrintAreaCmd's byte layout (105,8 by 105,4, that is 2153 by 1129 dots). The rotate
     * value is passed to _1B_54 unchanged.
     */
    public PrintJobData recInitRotateCmd(int rotate) {
        List<Object> args = new ArrayList<>();
        args.add(rotate);
        logger.methodBegin(args);
        PrintJobData jobData = new PrintJobData(2);


        byte[] buffer = ByCommandSetUtil.getCommandArray(new byte[][]{
                ByCommandSet._1B_4A, ByCommandSet._1B_4C,
                ByCommandSetUtil.get_1B_57(0, 0, 0, 0, 105, 8, 105, 4),
                ByCommandSetUtil.get_1B_54(rotate)});
        jobData.addData(buffer);
        logger.methodEnd(jobData);
        return jobData;
    }

    /**
     * Eight bytes in recSetPagePrintAreaCmd's layout: origin 0,0, the fixed width pair 121,2, and
     * the widest row as the height. For example, m_iMaxRowLen 300 gives 44,1.
     */
    public byte[] recPageSizeData() throws JposException {
        logger.methodBegin(null);
        byte[] buffer = new byte[8];
        for (int i = 0; i < 8; i++) {
            buffer[i] = 0;
        }
        buffer[4] = 121;
        buffer[5] = 2;
        buffer[6] = (byte) (m_iMaxRowLen % 256);
        buffer[7] = (byte) (m_iMaxRowLen / 256);

        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Returns eight zero bytes; the page-mode size is not computed here.
     */
    public byte[] recPMSizeData() throws JposException {
        logger.methodBegin(null);

        byte[] buffer = new byte[8];

        logger.methodEnd(buffer);
        return buffer;
    }
    /**
     * Fills the fixed image parameters: 24 dots per band, 512-dot paper width and 5000-dot height.
     * The alignment is turned into an absolute dot offset with setAbsolutePrintPosition.
     */
    protected ImageStruct setImageStructAttributes(int alignment) {
        ImageStruct m_imageStruct = new ImageStruct();
        m_imageStruct.setCommandType(1);
        m_imageStruct.setFunctionType(33);
        m_imageStruct.setLineFeedDots(24);
        m_imageStruct.setMaxPaperWidth(512);
        m_imageStruct.setMaxPaperHeight(5000);
        m_imageStruct.setAlignment(alignment);
        m_imageStruct.setAbsolutePrintPosition(setAbsolutePrintPosition(alignment));
        return m_imageStruct;
    }

    /**
     * Checks the request in order: station, capability, file name, width, then alignment. Width
     * may be -11 (as is), and alignment may be -1, -2 or -3 or a non-negative map-mode offset. A
     * numeric offset is converted to dots and must fit within 512 together with the width. The
     * image itself is then handled by SetBitmap.
     */
    @Override
    public synchronized byte[] recSetBitmap(int bitmapNumber, int station, String fileName, int width, int alignment) throws JposException {

        List<Object> args = new ArrayList<>();
        args.add(bitmapNumber);
        args.add(station);
        args.add(fileName);
        args.add(width);
        args.add(alignment);
        logger.methodBegin(args);
        if (station != 2) {
            logger.jposError("\"station\" parameter is illegal.");
            throw new JposException(106, 7000, "\"station\" parameter is illegal.");
        }
        if (!this.capRecBitmap) {
            logger.jposError("There is no function.");
            throw new JposException(106, 1003, "There is no function.");
        }
        if ((fileName == null) || (fileName.length() == 0)) {
            logger.jposError("The file type is different.");
            throw new JposException(106, 7000, "The file type is different.");
        }
        if ((width < 0) && (width != -11)) {
            logger.jposError("\"width\" parameter is illegal.");
            throw new JposException(106, 7000, "\"width\" parameter is illegal.");
        }
        if ((alignment < 0)
                && (alignment != -1)
                && (alignment != -2)
                && (alignment != -3)) {
            logger.jposError("\"alignment\" parameter is illegal.");
            throw new JposException(106, 7000, "\"alignment\" parameter is illegal.");
        }

        // With the default dot map mode, alignment 100 and width 450 give 550 > 512, so error 106
        // is thrown.
        int alignment1 = alignment;
        if (alignment1 != -1 && alignment1 != -2 && alignment1 != -3) {
            alignment1 = mapModeToDots(alignment, recDotWidth);
            if (alignment1 + width > recLineWidth) {
                logger.jposError("\"alignment1+width\" parameter is illegal.");
                throw new JposException(106, 7000, "\"alignment1+width\" parameter is illegal.");
            }

        }

        ImageStruct m_imageStruct = setImageStructAttributes(alignment1);

        byte[] setBmpCmd = null;
        // An image error is only logged, so the method returns null in that case.
        try {
            setBmpCmd = m_setBmp.checkImage(bitmapNumber, fileName, width,
                    alignment1, m_imageStruct, this.recRotateMode);
        } catch (PrinterImageException e) {
            logger.error("PrinterImageException: " + e);
            e.printStackTrace();
        }

        logger.methodEnd(setBmpCmd);
        return setBmpCmd;
    }

    /**
     * Like recPrintBitmap, but the image comes from bytes in memory. A positive width is converted
     * to dots before it is checked against the 512-dot line, and a width over the line fails with
     * error 114 and extended code 206.
     */
    @Override
    public synchronized byte[] recPrintMemoryBitmap(int station, byte[] data, int type, int width, int alignment ) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(station);
        args.add(data);
        args.add(width);
        args.add(alignment);
        logger.methodBegin(args);
        if (width > 0) {
            width = mapModeToDots(width, recDotWidth);
        }
        if (((width < 0) && (width != -11)) || (width > recLineWidth)) {
            logger.jposError("\"width\" parameter is illegal.");
            throw new JposException(114, 206, "\"width\" parameter is illegal.");
        }
        if ((alignment < 0)
                && (alignment != -1)
                && (alignment != -2)
                && (alignment != -3)) {
            logger.jposError("\"alignment\" parameter is illegal.");
            throw new JposException(106, 7000, "\"alignment\" parameter is illegal.");
        }
        PrinterMemoryBitmap ptrBmp = new PrinterMemoryBitmap();
        PrintJobData prnJobData = new PrintJobData(2);
        // When the last text did not end in a newline, one is added so the image starts on its own
        // line.
        if (!hasCR2) {
            byte[] tmpByte = new byte[1];
            tmpByte[0] = '\n';
            prnJobData.addData(tmpByte);
        }
        prnJobData.addData(recInitializeCommand());
        // Both branches turn rotation off for the image, and 180 degrees is switched back on after
        // it when that mode is active.
        if (recRotateMode == 259) {
            prnJobData.addData(recRotateCommand(1));
        } else {
            prnJobData.addData(recRotateCommand(1));
        }
        byte[] buffer = null;
        try {
            // For a rotated bitmap, the open row is closed with a 30-dot feed before the image's
            // own row is counted.
            if (recRotateBm != 0) {
                prnJobData.addData(recDotsFeedCommand(30));
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            int alignment1 = alignment;
            if (alignment1 != -1 && alignment1 != -2 && alignment1 != -3) {
                alignment1 = mapModeToDots(alignment, recDotWidth);
                if (alignment1 + width > recLineWidth) {
                    logger.jposError("\"alignment1+width\" parameter is illegal.");
                    throw new JposException(106, 7000, "\"alignment1+width\" parameter is illegal.");
                }

            }
            ImageStruct m_imageStruct = setImageStructAttributes(alignment1);
            buffer = ptrBmp.getImageBytes(data, type, width, alignment1,
                    this.recRotateMode, m_imageStruct);
            // Page mode places the image as recBarCodeCommand places a bar code: the area once per
            // change, the positions every time, and a feed of the image height, doubled for
            // directions 1 and 3.
            if (recPageMode != 0) {
                if (!setPageModePrintArea) {
                    prnJobData.addData(recSetPagePrintAreaCmd());
                    prnJobData.addData(recSetPageDirectionCmd());
                    setPageModePrintArea = true;
                }
                prnJobData.addData(recSetPageModeHorizontalCmd());
                prnJobData.addData(recSetPageModeVerticalCmd());
                pageModeHorizontalPosition = 0;
                pageModeVerticalPosition = 0;
                if ((pageModePrintDirection == (1))
                        || (pageModePrintDirection == (3))) {
                    prnJobData
                            .addData(recDotsFeedCommand(ptrBmp.getHeight() * 2));
                } else {
                    prnJobData.addData(recDotsFeedCommand(ptrBmp.getHeight()));
                }
            }
            prnJobData.addData(buffer);
            if (recRotateMode == 259) {
                prnJobData.addData(recRotateCommand(259));
            } else {
                prnJobData.addData(recRotateCommand(1));
            }

            // A rotated image counts as a row twice its dot width.
            if (recRotateBm != 0) {
                m_iCurRowPos = (ptrBmp.getWidth() * 2);
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            // The size of the image data in bytes is recorded as the printed character count.
            m_objPrintStruct.resetCountData();
            m_objPrintStruct.setCharPrintedCount(buffer.length);
            m_objStatistics.setPrintData(m_objPrintStruct);
        } catch (PrinterImageException e) {
            logger.error("PrinterImageException: " + e);
            e.printStackTrace();
        }

        buffer = prnJobData.getFinalPrintData();
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Prints an image file. It makes the same checks as recSetBitmap plus the dot-width check of
     * recPrintMemoryBitmap, and it follows the same order of rotation, page-mode and counter steps
     * as recPrintMemoryBitmap.
     */
    @Override
    public synchronized byte[] recPrintBitmap(int station, String fileName, int width, int alignment) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(station);
        args.add(fileName);
        args.add(width);
        args.add(alignment);
        logger.methodBegin(args);
        if (station != 2) {
            logger.jposError("\"station\" parameter is illegal.");
            throw new JposException(106, 7000, "\"station\" parameter is illegal.");
        }
        if (!this.capRecBitmap) {
            logger.jposError("There is no function.");
            throw new JposException(106, 1003, "There is no function.");
        }
        if ((fileName == null) || (fileName.length() == 0)) {
            logger.jposError("The file type is different.");
            throw new JposException(106, 7000, "The file type is different.");
        }
        if (width > 0) {
            width = mapModeToDots(width, recDotWidth);
        }
        if (((width < 0) && (width != -11)) || (width > recLineWidth)) {
            logger.jposError("\"width\" parameter is illegal.");
            throw new JposException(114, 206, "\"width\" parameter is illegal.");
        }
        if ((alignment < 0)
                && (alignment != -1)
                && (alignment != -2)
                && (alignment != -3)) {
            logger.jposError("\"alignment\" parameter is illegal.");
            throw new JposException(106, 7000, "\"alignment\" parameter is illegal.");
        }
        PrintBitmap ptrBmp = new PrintBitmap();
        PrintJobData prnJobData = new PrintJobData(2);
        if (!hasCR2) {
            byte[] tmpByte = new byte[1];
            tmpByte[0] = '\n';
            prnJobData.addData(tmpByte);
            tmpByte = null;
        }

        prnJobData.addData(recInitializeCommand());
        if (recRotateMode == 259) {
            prnJobData.addData(recRotateCommand(1));
        } else {
            prnJobData.addData(recRotateCommand(1));
        }
        byte[] buffer = null;
        try {
            if (recRotateBm != 0) {
                prnJobData.addData(recDotsFeedCommand(30));
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            int alignment1 = alignment;
            if (alignment1 != -1 && alignment1 != -2 && alignment1 != -3) {
                alignment1 = mapModeToDots(alignment, recDotWidth);
                if (alignment1 + width > recLineWidth) {
                    logger.jposError("\"alignment1+width\" parameter is illegal.");
                    throw new JposException(106, 7000, "\"alignment1+width\" parameter is illegal.");
                }

            }
            ImageStruct m_imageStruct = setImageStructAttributes(alignment1);
            buffer = ptrBmp.getImageBytes(fileName, width, alignment1,
                    this.recRotateMode, m_imageStruct);
            if (recPageMode != 0) {
                if (!setPageModePrintArea) {
                    prnJobData.addData(recSetPagePrintAreaCmd());
                    prnJobData.addData(recSetPageDirectionCmd());
                    setPageModePrintArea = true;
                }
                prnJobData.addData(recSetPageModeHorizontalCmd());
                prnJobData.addData(recSetPageModeVerticalCmd());
                pageModeHorizontalPosition = 0;
                pageModeVerticalPosition = 0;
                if ((pageModePrintDirection == (1))
                        || (pageModePrintDirection == (3))) {
                    prnJobData
                            .addData(recDotsFeedCommand(ptrBmp.getHeight() * 2));
                } else {
                    prnJobData.addData(recDotsFeedCommand(ptrBmp.getHeight()));
                }
            }
            prnJobData.addData(buffer);
            if (recRotateMode == 259) {
                prnJobData.addData(recRotateCommand(259));
            } else {
                prnJobData.addData(recRotateCommand(1));
            }
            if (recRotateBm != 0) {
                m_iCurRowPos = (ptrBmp.getWidth() * 2);
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            m_objPrintStruct.resetCountData();
            m_objPrintStruct.setCharPrintedCount(buffer.length);
            m_objStatistics.setPrintData(m_objPrintStruct);
        } catch (PrinterImageException e) {
            logger.error("PrinterImageException: " + e);
            e.printStackTrace();
        }

        buffer = prnJobData.getFinalPrintData();
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Emits a bitmap stored earlier under bmpNum by SetBitmap. Without m_setBmp it fails with 104.
     * In the 90-degree modes the open row is closed first, and a row twice the stored width is
     * counted afterwards. Setting hasCR tells the rotated parser that this line's placeholder is
     * already handled.
     */
    protected byte[] recBitmapCommand(int bmpNum)
            throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(bmpNum);
        logger.methodBegin(args);
        if (m_setBmp == null) {
            logger.jposError("JposConst.JPOS_E_NOSERVICE");
            throw new JposException(104);
        }

        PrintJobData prnJobData = new PrintJobData(2);

        byte[] buffer = null;
        try {
            if ((recRotateMode == 257)
                    || (recRotateMode == 258)) {
                prnJobData.addData(recDotsFeedCommand(30));
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_iCurColPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            if (recRotateMode == 259) {
                prnJobData.addData(recRotateCommand(1));
            } else {
                prnJobData.addData(recRotateCommand(1));
            }
            buffer = m_setBmp.getSettingCommand(bmpNum,
                    recRotateMode);

            if (recPageMode != 0) {
                if (!setPageModePrintArea) {
                    prnJobData.addData(recSetPagePrintAreaCmd());
                    prnJobData.addData(recSetPageDirectionCmd());
                    setPageModePrintArea = true;
                }
                prnJobData.addData(recSetPageModeHorizontalCmd());
                prnJobData.addData(recSetPageModeVerticalCmd());
                pageModeHorizontalPosition = 0;
                pageModeVerticalPosition = 0;
                // In page mode a fixed feed is used: 48 dots for directions 1 and 3, and 24
                // otherwise.
                if ((pageModePrintDirection == (1))
                        || (pageModePrintDirection == (3))) {
                    prnJobData.addData(recDotsFeedCommand(48));
                } else {
                    prnJobData.addData(recDotsFeedCommand(24));
                }
            }
            prnJobData.addData(buffer);
            if ((recRotateMode == 257)
                    || (recRotateMode == 258)) {
                m_iCurRowPos = (m_setBmp.getSetWidth(bmpNum) * 2);
                m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                m_iCurRowPos = 0;
                m_fExtend = 0;
                m_fExtend_X = 0;
                m_fExtend_Y = 0;
            }
            if (recRotateMode == 259) {
                prnJobData.addData(recRotateCommand(259));
            } else {
                prnJobData.addData(recRotateCommand(1));
            }
            hasCR = true;

            m_objPrintStruct.resetCountData();
            m_objPrintStruct.setCharPrintedCount(buffer.length);
            m_objStatistics.setPrintData(m_objPrintStruct);
        } catch (PrinterImageException e) {
            logger.error("PrinterImageException: " + e);
            e.printStackTrace();
        }
        buffer = prnJobData.getFinalPrintData();
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Always returns an empty job, whatever the bitmap number and rotation.
     */
    protected PrintJobData recNVLogoPrintCommand(int bitmapNumber, int rotation) {
        List<Object> args = new ArrayList<>();
        args.add(bitmapNumber);
        args.add(rotation);
        logger.methodBegin(args);
        PrintJobData result = new PrintJobData(2);
        logger.methodEnd(result);
        return result;
    }

    /**
     * Fixed five-byte request. matchFirmwareName expects a reply that starts with the same first
     * three bytes.
     */
    protected byte[] retrieveFirmwareNameCommand() {
        logger.methodBegin(null);
        byte[] buffer = new byte[5];

        buffer[0] = 27;
        buffer[1] = 35;
        buffer[2] = 42;
        buffer[3] = 10;
        buffer[4] = 0;

        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Checks the reply byte by byte. It must start with 27, 35, 42 and 44, then hold each name
     * character cut to its low byte, then end with 10 and 0. For "AB" the expected bytes are 27,
     * 35, 42, 44, 'A', 'B', 10, 0. Any mismatch throws 104, and a shorter reply fails with an
     * index exception.
     */
    protected void matchFirmwareName(byte[] namereturned,
            String firmwareNameToMatch) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(namereturned);
        args.add(firmwareNameToMatch);
        logger.methodBegin(args);

        int idx = 0;

        if ((namereturned[(idx++)] != 27) || (namereturned[(idx++)] != 35)
                || (namereturned[(idx++)] != 42)
                || (namereturned[(idx++)] != 44)) {
            logger.jposError("Device firmware name & version not matched.");
            throw new JposException(104,
                    "Device firmware name & version not matched.");
        }

        for (int i = 0; i < firmwareNameToMatch.length(); i++) {
            if (namereturned[(idx++)] != (byte) firmwareNameToMatch.charAt(i)) {
                logger.jposError("Device firmware name & version not matched.");
                throw new JposException(104,
                        "Device firmware name & version not matched.");
            }
        }

        if ((namereturned[(idx++)] != 10) || (namereturned[(idx++)] != 0)) {
            logger.jposError("Device firmware name & version not matched.");
            throw new JposException(104,
                    "Device firmware name & version not matched.");
        }
        logger.methodEnd();
    }

    /**
     * Parses one sequence starting at index end, just after "ESC |". An optional decimal number
     * comes first. Sequences without a number are matched next (logos, bold, alignment and so on),
     * and anything left unmatched is tried against the numbered commands. consumed[0] receives the
     * number of characters for the caller to skip. strict makes bad embedded data and unknown
     * scales errors. bValidateData makes unsupported features errors.
     */
    protected void ParseESC(PrintJobData pJobData, String data, int end,
            int[] consumed, boolean strict, boolean bValidateData)
            throws JposException {
        int number = 0;
        boolean b_PGNumber = false;
        List<Object> args = new ArrayList<>();
        args.add(pJobData);
        args.add(data);
        args.add(end);
        args.add(consumed);
        args.add(strict);
        logger.methodBegin(args);
        // These early returns leave consumed[0] at 0. For "ESC |" at the very end of a string, the
        // caller then goes on to print '|' as text.
        if (data == null) {
            logger.methodEnd();
            return;
        }
        if (end > data.length() - 1) {
            logger.methodEnd();
            return;
        }
        if (consumed == null) {
            logger.methodEnd();
            return;
        }

        int advance = 1;
        boolean parseCommand = true;
        // Digits are read until a non-digit. If the value would pass Integer.MAX_VALUE, the read
        // stops and the numbered commands are skipped.
        if (Character.isDigit(data.charAt(end))) {
            int i = end;
            long n = 0L;
            try {
                while (Character.isDigit(data.charAt(i))) {
                    n = n * 10L + Character.digit(data.charAt(i), 10);
                    if (n > 2147483647L) {
                        parseCommand = false;
                        break;
                    }
                    number = (int) n;
                    i++;
                }
            } catch (Throwable e) {
                consumed[0] = 1;
                logger.methodEnd();
                return;
            }

            // The digits are included in the count to skip, and end moves to the command letter.
            advance += i - end;
            end = i;
            b_PGNumber = true;
        } else if (data.startsWith("tL", end)) {
            advance += 2;

            // A logo is not printed here. The caller inserts the stored logo text after the
            // sequence.
            m_iLogoType = 1;
            parseCommand = false;
        } else if (data.startsWith("bL", end)) {
            advance += 2;

            m_iLogoType = 2;
            parseCommand = false;
        } else if (data.startsWith("sL", end)) {
            advance += 2;
            parseCommand = false;
            if (bValidateData) {
                logger.jposError("Fire stamp is not supported.");
                throw new JposException(111,
                        "Fire stamp is not supported.");
            }
        } else if (data.startsWith("bC", end)) {
            // Sequences with a leading number never reach these branches, so "ESC|2bC" is not
            // treated as bold.
            advance += 2;
            addData(pJobData, recBoldCommand());
            parseCommand = false;
        } else if (data.startsWith("iC", end)) {
            advance += 2;
            addData(pJobData, recItalicCommand());
            parseCommand = false;
        } else if (data.startsWith("rvC", end)) {
            advance += 3;
            addData(pJobData, recReverseVideoCommand());
            parseCommand = false;
        } else if (data.startsWith("tbC", end)) {
            advance += 3;
            parseCommand = false;
        } else if (data.startsWith("tpC", end)) {
            advance += 3;
            parseCommand = false;
        } else if (data.startsWith("cA", end)) {
            if (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_CENTER) {
                if (parseData.getParseLenLeft() != 0) {
                    parseData.parseColumns += 1;
                }
                parseData.setParseDataLCR(new PrintJobData(pJobData
                        .getStation()));
                parseData.setParseLenLCR(0);
                parseData.setParseLenCenter(parseData.parseLenLCR);
                parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_CENTER);
            }
            advance += 2;
            parseCommand = false;
        } else if (data.startsWith("rA", end)) {
            if (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_RIGHT) {
                if (parseData.getParseLenLCR() != 0) {
                    parseData.parseColumns += 1;
                }
                parseData.setParseDataLCR(new PrintJobData(pJobData
                        .getStation()));
                parseData.setParseLenLCR(0);
                parseData.setParseLenRight(parseData.parseLenLCR);
                parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_RIGHT);
            }
            advance += 2;
            parseCommand = false;
        } else if (data.startsWith("lA", end)) {
            if (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_LEFT) {
                parseData.setParseDataLCR(new PrintJobData(pJobData
                        .getStation()));
                parseData.setParseLenLCR(0);
                parseData.setParseLenLeft(parseData.parseLenLCR);
                parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_LEFT);
            }
            advance += 2;
            parseCommand = false;
        } else if (data.startsWith("N", end)) {
            advance += 1;
            addData(pJobData, recInitializeCommand());
            parseCommand = false;
        }
        // Also reached without a number when no branch above matched; number is then 0.
        if (parseCommand) {
            if (data.startsWith("P", end)) {
                advance += 1;
                addData(pJobData, recPaperCutCommand(number, false));
                m_objPrintStruct.setRecPaperCutCount(1);
            } else if (data.startsWith("fP", end)) {
                advance += 2;
                addData(pJobData, recPaperCutCommand(number, true));
                m_objPrintStruct.setRecPaperCutCount(1);
            } else if (data.startsWith("sP", end)) {
                advance += 2;
                if (bValidateData) {
                    logger.jposError("Feed,Paper cut and Stamp is not supported.");
                    throw new JposException(111,
                            "Feed,Paper cut and Stamp is not supported.");
                }
            } else if (data.startsWith("B", end)) {
                advance += 1;
                if (!hasCR2) {
                    byte[] tmpByte = new byte[1];
                    tmpByte[0] = '\n';
                    addData(pJobData, tmpByte);
                    tmpByte = null;
                } else if (hasCharsBefore) {
                    addData(pJobData, ByCommandSet._0A);
                    hasCharsBefore = false;
                }

                if (bValidateData) {
                    if ((number < 1) || (number > 20)) {
                        throw new JposException(111,
                                1006, "Unregist No.");
                    }
                }
                // In the 90-degree modes, the height of an unfinished line is first inserted at
                // its placeholder and the line is marked closed.
                if (((recRotateMode == 257) || (recRotateMode == 258))
                        && (!hasCR)) {
                    pJobData.insertData(m_iPageInsert,
                            recDotsFeedCommand(m_iCurColPos));
                    m_iCurColPos = 0;
                    hasCR = true;
                }

                addData(pJobData, recBitmapCommand(number));
            } else if (data.startsWith("lF", end)) {
                advance += 2;
                addData(pJobData, recFeedCommand(number));
                m_objPrintStruct.setLineFeedCount(number);
            } else if (data.startsWith("uF", end)) {
                advance += 2;
                addData(pJobData, recFeedUnitsCommand(number));
            } else if (data.startsWith("rF", end)) {
                advance += 2;
                if (bValidateData) {
                    logger.jposError("Feed reverse is not supported.");
                    throw new JposException(111,
                            "Feed reverse is not supported.");
                }
            } else if (data.startsWith("E", end)) {
                if (!b_PGNumber) {
                    number = 1;
                } else if (number > 999) {
                    number = 999;
                }
                if (data.length() <= end + number) {
                    if (strict) {
                        logger.jposError("Embedded data length is shorter than specified length.");
                        throw new JposException(
                                106,
                                "Embedded data length is shorter than specified length.");
                    } else {
                        number = data.length() - 1 - end;
                    }
                }
                advance += number + 1;
                addData(pJobData, recParseESC_E(end, number, data));
            } else if (data.startsWith("R", end)) {
                if ((number == 33) && (ESC_Util.matchESC_33R(data))) {
                    int tempLength = ESC_Util.getESC_33R_Length(data);

                    advance += tempLength;
                    addData(
                            pJobData,
                            recBarCodeCommand(ESC_Util.getBarcodeData(data),
                                    ESC_Util.getBarcodeSymbology(data),
                                    ESC_Util.getBarcodeHeight(data),
                                    ESC_Util.getBarcodeWidth(data),
                                    ESC_Util.getBarcodeAlignment(data),
                                    ESC_Util.getBarcodeTextPosition(data))
                                    .getFinalPrintData());
                } else {
                    logger.jposError("The escape sequence is error.");
                    throw new JposException(106,
                            "The escape sequence is error.");
                }
            } else if (data.startsWith("fT", end)) {
                if (!b_PGNumber) {
                    if (strict) {
                        logger.jposError("Font set is not supported.");
                        throw new JposException(111,
                                "Font set is not supported.");
                    } else {
                        number = 0;
                    }
                }
                advance += 2;
            } else if (data.startsWith("uC", end)) {
                advance += 2;
                if ((getRecRotateMode() == 258)
                        || (getRecRotateMode() == 257)) {
                    logger.jposError("Underline not allowed in rotated mode!");
                    throw new JposException(111,
                            "Underline not allowed in rotated mode!");
                }
                addData(pJobData, recUnderlineCommand(number));
            } else if (data.startsWith("rC", end)) {
                // Sends a color command only on two-color printers. A number of 2 selects the
                // second color, and other numbers select the first.
                advance += 2;
                if (capRec2Color) {
                    int temp = 1;
                    if (number == 2) {
                        temp = 2;
                    }
                    if ((number == 0) && (data.startsWith("rC", 2))) {
                        temp = 2;
                    }
                    addData(pJobData, recAlternateColorCommand(temp));
                }
            } else if (data.startsWith("sC", end)) {
                advance += 2;
                if (bValidateData) {
                    logger.jposError("Shading is not supported.");
                    throw new JposException(111,
                            "Shadinge is not supported.");
                }
            } else if (data.startsWith("C", end)) {
                advance += 1;

                switch (number) {
                    case 1:
                        m_fExtend_X = 0;
                        m_fExtend_Y = 0;
                        break;
                    case 2:
                        m_fExtend_X = 10;
                        m_fExtend_Y = 10;
                        break;
                    case 3:
                        m_fExtend_X = 1;
                        m_fExtend_Y = 1;
                        break;
                    case 4:
                        m_fExtend_X = 11;
                        m_fExtend_Y = 11;
                        break;
                    default:
                        consumed[0] = 1;
                        if (strict) {
                            logger.jposError("It is not escape sequence.");
                            throw new JposException(111,
                                    "It is not escape sequence.");
                        } else {
                            logger.methodEnd();
                            return;
                        }

                }
                // In normal parsing the scale command is held until the next character, and the
                // column and line scales are updated. For ESC|4C the command is (1,1) and both
                // scales become 2. In rotated and page modes the command goes straight into the
                // job.
                m_fExtend = m_fExtend_X;
                if ((parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_ROTATE)
                        && (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_PAGE)) {

                    parseData.setParseDataHorizVertScale(recMultipleWidthHeightCommand(
                            m_fExtend_X / 10, m_fExtend_Y % 10));

                    parseData
                            .setHorizScale((number & 0x1) != 0 ? 1 : 2);
                    parseData.setVertScale((number <= 2) ? 1 : 2);
                } else {
                    pJobData.addData(recMultipleWidthHeightCommand(m_fExtend / 10, m_fExtend % 10));
                }
            } else if (data.startsWith("hC", end)) {
                m_fExtend_X = 10;
                advance += 2;
                if (!b_PGNumber) {
                    number = 1;
                }
                if (number > ParseData.MAX_SCALE_HEIGHT) {
                    number = ParseData.MAX_SCALE_HEIGHT;
                }

                m_fExtend_X = (m_fExtend_X % 10 + 10 * (number - 1));
                m_fExtend = m_fExtend_X;
                if ((parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_ROTATE)
                        && (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_PAGE)) {
                    parseData.setParseDataHorizVertScale(recMultipleWidthHeightCommand(
                            m_fExtend_X / 10, m_fExtend_Y % 10));
                    parseData
                            .setHorizScale(max(1,
                                    min(number, ParseData.MAX_SCALE_HEIGHT)));
                } else {
                    pJobData.addData(recMultipleWidthHeightCommand(m_fExtend / 10, m_fExtend % 10));
                }
            } else if (data.startsWith("vC", end)) {
                m_fExtend_Y = 1;
                advance += 2;
                if (!b_PGNumber) {
                    number = 1;
                }
                if (number > ParseData.MAX_SCALE_WIDTH) {
                    number = ParseData.MAX_SCALE_WIDTH;
                }
                m_fExtend_Y = 10 * (m_fExtend_Y / 10) + number - 1;
                m_fExtend = m_fExtend_Y;
                if ((parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_ROTATE)
                        && (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_PAGE)) {
                    parseData.setParseDataHorizVertScale(recMultipleWidthHeightCommand(
                            m_fExtend_X / 10, m_fExtend_Y % 10));
                    parseData
                            .setVertScale(max(1, min(number, ParseData.MAX_SCALE_WIDTH)));
                } else {
                    pJobData.addData(recMultipleWidthHeightCommand(m_fExtend / 10, m_fExtend % 10));
                }
            } else if (data.startsWith("fC", end)) {
                advance += 2;
            }
        }
        consumed[0] = advance;
        logger.methodEnd();
    }

    /**
     * In normal parsing, bytes go into the current alignment buffer so they stay with the text
     * they belong to when parseDataEndLine pads the sections. In rotated and page modes they are
     * appended to the job directly.
     */
    private void addData(PrintJobData pJobData, byte[] data) {
        if ((parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_ROTATE)
                && (parseData.getFlagParseData() != ParseData.FLAG_PARSE_DATA_PAGE)) {
            parseData.getParseDataLCR().addData(data);
        } else {
            pJobData.addData(data);
        }
    }

    private int max(int a, int b) {
        return a > b ? a : b;
    }

    private int min(int a, int b) {
        return a > b ? b : a;
    }

    /**
     * Dot offset for an image. It is half the unused columns when recLineCharsPtr exceeds
     * recLineChars, plus half the line for centered or the full line for right-aligned, times 12
     * dots (font A) or 9 (font B). A non-negative alignment is added as dots. With 42 columns,
     * centered gives 21 × 12 = 252 and right gives 504.
     */
    public int setAbsolutePrintPosition(int alignment) {
        int numColumns = 0;
        int spaceNum = 0;
        if (recLineCharsPtr > recLineChars) {
            spaceNum = (recLineCharsPtr - recLineChars) / 2;
        }
        if (alignment != -1) {
            if (alignment == -2) {
                int numSpaces = recLineChars / 2 - numColumns;
                spaceNum += numSpaces;
                numColumns += numSpaces;
            } else if (alignment == -3) {
                int numSpaces = recLineChars - numColumns;
                spaceNum += numSpaces;
            }
        }
        int dots = spaceNum * 12;
        if (isFontB() == 1) {
            dots = spaceNum * 9;
        }
        if ((alignment != -1) && (alignment != -2)
                && (alignment != -3)) {
            dots += alignment;
        }
        return dots;
    }


    /**
     * Emits the finished line: optional margin spaces, then the left text, then the center text
     * padded toward the middle, then the right text padded to the right edge, then the buffers are
     * cleared. The scale is reset to (0,0) before any padding so the spaces are normal width.
     */
    private void parseDataEndLine(PrintJobData prnJobData) {
        int numColumns = 0;
        if (recLineCharsPtr > recLineChars) {
            prnJobData.addData(recMultipleWidthHeightCommand(0, 0));
            for (int i = 0; i < (recLineCharsPtr - recLineChars) / 2; i++) {
                prnJobData.addData(" ");
            }
        }

        prnJobData.addData(parseData.getParseDataLeft().getFinalPrintData());
        numColumns += parseData.getParseLenLeft();
        if (parseData.getParseLenCenter() != 0) {
            // With 42 columns, 10 used on the left and center length 6: (42 - 6) / 2 - 10 = 8
            // spaces, so the center text starts at column 18.
            int numSpaces = (recLineChars - (parseData.getParseLenCenter()))
                    / 2
                    - numColumns;
            // When the center text would overlap the left, it follows the left text after one
            // space, or no space if the line was empty.
            if (numSpaces <= 0) {
                numSpaces = 0;
                if (numColumns != 0) {
                    numSpaces = 1;
                }
            } else if (parseData.getParseLenRight() != 0) {

                // The center padding shrinks so the right text still fits. With 10 left, 6 center
                // and 20 right: 42 - (10 + 6 + 1 + 20) = 5, so 8 spaces become 5.
                int nBlankSpace = recLineChars
                        - (numColumns + parseData.getParseLenCenter() + 1 + parseData
                                .getParseLenRight());
                if (numSpaces > nBlankSpace) {
                    numSpaces = nBlankSpace;
                }
            }

            if (numSpaces > 0) {
                prnJobData.addData(recMultipleWidthHeightCommand(0, 0));
            }
            for (int i = 0; i < numSpaces; i++) {
                prnJobData.addData(" ");
            }

            prnJobData.addData(parseData.getParseDataCenter()
                    .getFinalPrintData());

            numColumns += (numSpaces + parseData.getParseLenCenter());
        } else {
            prnJobData.addData(parseData.getParseDataCenter()
                    .getFinalPrintData());
        }

        if (parseData.getParseLenRight() != 0) {
            // With 24 columns used and right length 5: 42 - 5 - 24 = 13 spaces before the right
            // text.
            int numSpaces = recLineChars - parseData.getParseLenRight()
                    - numColumns;
            if (numSpaces > 0) {
                prnJobData.addData(recMultipleWidthHeightCommand(0, 0));
            }
            for (int i = 0; i < numSpaces; i++) {
                prnJobData.addData(" ");
            }

            prnJobData.addData(parseData.getParseDataRight()
                    .getFinalPrintData());
        } else {
            prnJobData.addData(parseData.getParseDataRight()
                    .getFinalPrintData());
        }
        parseData.clearParseData(prnJobData.getStation());
    }

    /**
     * Copies numberPG characters starting just after the 'E' at iEnd, encoded in the platform
     * default encoding. Zero returns null.
     */
    protected byte[] recParseESC_E(int iEnd, int numberPG, String s)
            throws JposException {
        byte[] result = null;
        if (numberPG > 0) {
            int i = iEnd + 1;
            int j = i + numberPG;
            result = s.substring(i, j).getBytes();
        }
        return result;
    }

    public int getRotateSpecial() {
        logger.methodBegin(null);
        logger.methodEnd(rotateSpecial);
        return rotateSpecial;
    }

    /**
     * Only 1, 257, 258 and 259 are kept. Any other value falls back to 1, the normal mode.
     */
    public void setRotateSpecial(int rotateSpecial) {
        List<Object> args = new ArrayList<>();
        args.add(rotateSpecial);
        logger.methodBegin(args);
        switch (rotateSpecial) {
            case 1:
            case 257:
            case 258:
            case 259:
                this.rotateSpecial = rotateSpecial;
                break;
            default:
                this.rotateSpecial = 1;
        }

        logger.methodEnd();
    }

    /**
     * Reads each part of pageModeArea as hundredths of a millimetre, converts it to dots and then
     * to the current map mode. With the default dot mode, "6400,18300" gives 6400 / 100 / 0.125 =
     * 512 and 18300 / 100 / 0.14111… = 1296, so the result is "512,1296".
     */
    public String getPageModeArea() throws JposException {
        logger.methodBegin(null);
        String horizontalSize = pageModeArea.substring(0,
                pageModeArea.lastIndexOf(','));
        String verticalSize = pageModeArea.substring(pageModeArea
                .lastIndexOf(',') + 1);
        Integer tmp1 = new Integer(horizontalSize);
        Integer tmp2 = new Integer(verticalSize);
        int rtn = (int) (tmp1.doubleValue() / 100.0D / recDotWidth);
        int rtn2 = (int) (tmp2.doubleValue() / 100.0D / recDotHeight);

        int result1 = dotsToMapMode(rtn, recDotWidth);
        int result2 = dotsToMapMode(rtn2, recDotHeight);

        String result1Str = Integer.toString(result1);
        String result2Str = Integer.toString(result2);

        String result = result1Str + ',' + result2Str;

        logger.methodEnd(result);
        return result;
    }

    public int getPageModeDescriptor() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModeDescriptor);
        return pageModeDescriptor;
    }

    public int getPageModeHorizontalPosition() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModeHorizontalPosition);
        return pageModeHorizontalPosition;
    }

    public String getPageModePrintArea() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModePrintArea);
        return pageModePrintArea;
    }

    public int getPageModePrintDirection() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModePrintDirection);
        return (int) (pageModePrintDirection);
    }

    public int getPageModeStation() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModeStation);
        return pageModeStation;
    }

    public int getPageModeVerticalPosition() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(pageModeVerticalPosition);
        return pageModeVerticalPosition;
    }

    public void setPageModeHorizontalPosition(int value) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(value);
        logger.methodBegin(args);
        pageModeHorizontalPosition = value;
        logger.methodEnd();
    }

    /**
     * Clearing the flag makes the next page-mode output resend the area and direction. The string
     * is not checked here, so a bad value fails later in recSetPagePrintAreaCmd.
     */
    public void setPageModePrintArea(String pageModePrintArea)
            throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(pageModePrintArea);
        logger.methodBegin(args);
        this.pageModePrintArea = pageModePrintArea;
        setPageModePrintArea = false;
        logger.methodEnd();
    }

    /**
     * The flag is left as it is, so a new direction reaches the printer only the next time the
     * area is resent.
     */
    public void setPageModePrintDirection(int direction) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(direction);
        logger.methodBegin(args);
        pageModePrintDirection = (int) (direction);
        logger.methodEnd();
    }

    public void setPageModeStation(int station) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(station);
        logger.methodBegin(args);
        pageModeStation = station;
        logger.methodEnd();
    }

    public void setPageModeVerticalPosition(int value) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(value);
        logger.methodBegin(args);
        pageModeVerticalPosition = value;
        logger.methodEnd();
    }

    /**
     * Always fails with 106; firmware update is not done by this class.
     */
    public void updateFirmware(String firmwareFileName) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(firmwareFileName);
        logger.methodBegin(args);

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(106);
    }

    /**
     * Returns false whatever CapStatisticsReporting holds.
     */
    public boolean getCapStatisticsReporting() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd();
        return false;
    }

    public boolean getCapUpdateStatistics() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd();
        return false;
    }

    /**
     * Always fails with 106, as do the other statistics methods below.
     */
    public void resetStatistics(String statisticsBuffer) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(statisticsBuffer);
        logger.methodBegin(args);

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(106);
    }

    public void retrieveStatistics(String[] statisticsBuffer)
            throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(statisticsBuffer);
        logger.methodBegin(args);

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(106);
    }

    public void updateStatistics(String statisticsBuffer) throws JposException {
        List<Object> args = new ArrayList<>();
        args.add(statisticsBuffer);
        logger.methodBegin(args);

        logger.jposError("JposConst.JPOS_E_ILLEGAL");
        throw new JposException(106);
    }

    public boolean getHasCR() {
        logger.methodBegin(null);
        logger.methodEnd(hasCR);
        return this.hasCR;
    }

    public int getCurColPos() {
        logger.methodBegin(null);
        logger.methodEnd(m_iCurColPos);
        return m_iCurColPos;
    }

    /**
     * Converts a map-mode value to dots, cutting off fractions. mapMode 2: 1440 × 0.017639 / 0.125
     * = 203. mapMode 3: 1000 × 0.0254 / 0.125 = 203. mapMode 4: 1000 / 100 / 0.125 = 80. Any other
     * mode takes the value as dots.
     */
    public int mapModeToDots(int mapValue, double dotDimension) {
        List<Object> args = new ArrayList<>();
        args.add(mapValue);
        args.add(dotDimension);
        logger.methodBegin(args);
        int rtn = 0;
        switch (this.mapMode) {
            case 2:
                rtn = (int) (mapValue * 0.017638888888888888D / dotDimension);
                break;
            case 3:
                rtn = (int) (mapValue * 0.0254D / dotDimension);
                break;
            case 4:
                rtn = (int) (mapValue / 100.0D / dotDimension);
                break;
            default:
                rtn = mapValue;
        }
        logger.methodEnd(rtn);
        return rtn;
    }

    /**
     * Inverse of mapModeToDots, also cutting off fractions, so a round trip can lose a unit. In
     * mapMode 3, 1000 becomes 203 dots, and 203 × 0.125 × 39.37 = 999.02 becomes 999.
     */
    public int dotsToMapMode(int dots, double dotDimension) {
        List<Object> args = new ArrayList<>();
        args.add(dots);
        args.add(dotDimension);
        logger.methodBegin(args);
        int rtn = 0;
        switch (mapMode) {
            case 2:
                rtn = (int) (dots * dotDimension * 56.69291338582678D);
                break;
            case 3:
                rtn = (int) (dots * dotDimension * 39.37007874015748D);
                break;
            case 4:
                rtn = (int) (dots * dotDimension * 100.0D);
                break;
            default:
                rtn = dots;
        }
        logger.methodEnd(rtn);
        return rtn;
    }

    /**
     * A single feed clamped to 0–255 dots, so 300 feeds only 255. recFeedUnitsCommand splits long
     * feeds instead.
     */
    protected byte[] recDotsFeedCommand(int t) {
        List<Object> args = new ArrayList<>();
        args.add(t);
        logger.methodBegin(args);
        if (t < 0) {
            t = 0;
        } else if (t > 255) {
            t = 255;
        }
        byte[] buffer = ByCommandSetUtil.get_1B_4A(t);
        logger.methodEnd(buffer);
        return buffer;
    }

    /**
     * Type 1 inserts m_tLogo and type 2 inserts m_bLogo. Any other type returns the string
     * unchanged.
     */
    protected String insertLogo(String s, int index, int type) {
        List<Object> args = new ArrayList<>();
        args.add(s);
        args.add(index);
        args.add(type);
        logger.methodBegin(args);
        String s1 = s;
        switch (type) {
            case 1:
                s1 = insertString(s, index, m_tLogo);
                break;
            case 2:
                s1 = insertString(s, index, m_bLogo);
                break;
        }

        logger.methodEnd(s1);
        return s1;
    }

    /**
     * Splices s2 into s1 before index iend: "ab", 1, "XY" gives "aXYb". An index past the end
     * makes arraycopy throw.
     */
    protected String insertString(String s1, int iend, String s2) {
        List<Object> args = new ArrayList<>();
        args.add(s1);
        args.add(iend);
        args.add(s2);
        logger.methodBegin(args);
        char[] ac = s1.toCharArray();
        char[] ac1 = s2.toCharArray();
        char[] ac2 = new char[ac.length + ac1.length];
        System.arraycopy(ac, 0, ac2, 0, iend);
        System.arraycopy(ac1, 0, ac2, iend, ac1.length);
        System.arraycopy(ac, iend, ac2, iend + ac1.length, ac.length
                - iend);
        String s3 = new String(ac2);
        logger.methodEnd(s3);
        return s3;
    }

    /**
     * Parses text for 90-degree rotated printing straight into the given job. A character adds 24
     * dots to the row, times the width multiplier. Each line's height is decided from the scale
     * and from whether it is the first line, then inserted as a dot feed at the slot reserved at
     * the line's start. An unfinished line keeps its slot for the next call, ESC|B or
     * recRotateExitCommand.
     */
    public void ByParseRotationString(PrintJobData prnJobData, String data) {
        List<Object> args = new ArrayList<>();
        args.add(prnJobData);
        args.add(data);
        logger.methodBegin(args);
        int begin = 0;
        int end = 0;
        int k = data.length();
        m_objPrintStruct.resetCountData();
        prnJobData.addData(recInitializeCommand());

        m_fExtend = 0;
        m_fExtend_X = 0;
        m_fExtend_Y = 0;
        // A new slot is reserved only when the previous line was closed. Otherwise the earlier
        // slot in m_iPageInsert is still pending.
        if (hasCR) {
            // placeholder where the line's dot feed is inserted later
            m_iPageInsert = prnJobData.getFinalDataBytes();
            byte[] buffer = new byte[3];
            prnJobData.addData(buffer);
        }

        hasCR = false;
        begin = -1;

        // With this flag, addData and the scale commands write straight into the job instead of
        // the alignment buffers.
        parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_ROTATE);
        for (int l = 0; l < k; l++) {
            char c = data.charAt(l);
            {
                if (c == '\n') {
                    if (begin != -1) {
                        prnJobData.addData(data.substring(begin, l));
                        begin = -1;
                    }
                    m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
                    m_iCurRowPos = 0;
                    // The first unscaled line adds a fixed 30 dots. Later lines, and any scaled
                    // line, add the height recorded while their characters were read.
                    if (m_fExtend % 10 != 0) {
                        m_iMaxColLen += m_iCurColPos;
                    } else if (m_iMaxColLen != 0) {
                        m_iMaxColLen += m_iCurColPos;
                    } else {
                        m_iMaxColLen += 30;
                    }

                    m_objPrintStruct.setLineFeedCount(1);

                    // A newline as the very first character is an empty line of 30 dots.
                    if (l == 0) {
                        m_iCurColPos = 30;
                    }
                    // A bitmap already closed the line and filled its slot (hasCR).
                    if (!hasCR) {
                        prnJobData.insertData(m_iPageInsert, recDotsFeedCommand(m_iCurColPos));
                    }
                    m_iCurColPos = 0;
                    // A slot for the next line is reserved only if more data follows. A final
                    // newline leaves hasCR set so the next call reserves its own.
                    if (l != k - 1) {
                        m_iPageInsert = prnJobData.getFinalDataBytes();

                        byte[] buffer = new byte[3];
                        prnJobData.addData(buffer);
                        hasCR = false;
                    } else {
                        hasCR = true;
                    }
                    hasCharsBefore = false;
                    continue;
                }
                if (data.startsWith("" + '\033' + '|', l)) {
                    if (begin != -1) {
                        prnJobData.addData(data.substring(begin, l));
                        begin = -1;
                    }

                    end = l + 2;
                    int[] consumed = new int[1];
                    // ParseESC runs non-strict and any JposException is only logged, so a bad
                    // sequence does not stop rotated output.
                    try {
                        ParseESC(prnJobData, data, end, consumed, false, false);
                        l += consumed[0];
                        if (m_iLogoType != 0) {
                            data = insertLogo(data, l + 1, m_iLogoType);
                            k = data.length();
                            m_iLogoType = 0;
                        }
                    } catch (JposException e) {
                        logger.jposError(""+e);
                    }
                    continue;
                }
                if (c > '\u001f') {
                    if (begin != -1) {
                        prnJobData.addData(data.substring(begin, l));
                        begin = -1;
                    }

                    char[] chars = new char[1];
                    chars[0] = c;
                    byte[] charBytes = new String(chars).getBytes();

                    // Each byte is 24 dots, scaled by m_fExtend/10+1. Example: m_fExtend 20
                    // gives 24 × 3 = 72 dots.
                    if (m_fExtend / 10 != 0) {
                        m_iCurRowPos += 24 * (m_fExtend / 10 + 1)
                                * charBytes.length;
                    } else {
                        m_iCurRowPos += 24 * charBytes.length;
                    }

                    // A scaled line is taller: after the first line it is 21 × ((m_fExtend + 1) %
                    // 10) + 9, so 11 gives 51; on the first line it is 21 × (m_fExtend % 10), so
                    // 11 gives 21. Unscaled lines use 30, or 0 on the first line.
                    if (m_fExtend % 10 != 0) {
                        if (m_iMaxColLen != 0) {
                            m_iCurColPos = Math
                                    .max(m_iCurColPos, 21 * ((m_fExtend + 1) % 10) + 9);
                        } else {
                            m_iCurColPos = Math
                                    .max(m_iCurColPos, 21 * (m_fExtend % 10));
                        }
                    } else if (m_iMaxColLen != 0) {
                        m_iCurColPos = Math.max(m_iCurColPos, 30);
                    } else {
                        m_iCurColPos = Math.max(m_iCurColPos, 0);
                    }
                    m_objPrintStruct.setCharPrintedCount(charBytes.length);

                    if (begin == -1) {
                        begin = l;
                    }
                    hasCharsBefore = true;
                } else {
                    if (begin != -1) {
                        prnJobData.addData(data.substring(begin, l));
                        begin = -1;
                    }
                    // Control characters are appended as single bytes directly.
                    prnJobData.addbyte((byte) c);
                }
            }
        }
        if (begin != -1) {
            prnJobData.addData(data.substring(begin, data.length()));
            begin = -1;
        }
        // For a line left open, the row is recorded and a height of at least 30 dots is set, ready
        // for the feed inserted when the line is closed later.
        if (!hasCR) {
            m_iMaxRowLen = Math.max(m_iCurRowPos, m_iMaxRowLen);
            if (m_fExtend % 10 != 0) {
                if (m_iMaxColLen != 0) {
                    m_iCurColPos = Math.max(21 * ((m_fExtend + 1) % 10) + 9, m_iCurColPos);
                } else {
                    m_iCurColPos = Math.max(21 * (m_fExtend % 10), m_iCurColPos);
                }
            } else {
                m_iCurColPos = Math.max(30, m_iCurColPos);
            }
        }
        m_objStatistics.setPrintData(m_objPrintStruct);
        logger.methodEnd();
    }

    /**
     * Parses text for page mode straight into the given job. The area and direction are sent only
     * after an area change, and then the first line's feed is skipped. Directions 1 and 3 count 12
     * dots per character and doubled heights, and the others count 24 dots. A line that reaches
     * the print width wraps, getting its feed and a new slot.
     */
    public void ByParsePageModeString(PrintJobData prnJobData, String data) throws JposException {
        int begin = 0;
        int end = 0;
        int k = data.length();
        boolean has_iPageInsert = true;

        List<Object> args = new ArrayList<>();
        args.add(prnJobData);
        args.add(data);
        logger.methodBegin(args);
        m_objPrintStruct.resetCountData();
        prnJobData.addData(recInitializeCommand());

        m_fExtend = 0;
        m_fExtend_X = 0;
        m_fExtend_Y = 0;
        m_iMaxColLen = 0;
        // The first call after an area change sends the area and direction. It also skips the
        // first line's feed and reserves no slot for it.
        if (!setPageModePrintArea) {
            prnJobData.addData(recSetPagePrintAreaCmd());
            prnJobData.addData(recSetPageDirectionCmd());
            setPageModePrintArea = true;
            has_iPageInsert = false;
            hasCR = false;
        }
        // Both positions are sent on every call; the vertical command is null at position 0.
        prnJobData.addData(recSetPageModeHorizontalCmd());
        prnJobData.addData(recSetPageModeVerticalCmd());

        if (hasCR) {
            m_iPageInsert = prnJobData.getFinalDataBytes();

            byte[] buffer = new byte[3];

            prnJobData.addData(buffer);
        }
        hasCR = false;
        begin = -1;

        parseData.setFlagParseData(ParseData.FLAG_PARSE_DATA_PAGE);
        for (int l = 0; l < k; l++) {
            char c = data.charAt(l);
            if (l == k - 1) {
                if (c == '\n') {
                    hasCR2 = true;
                } else {
                    hasCR2 = false;
                }
            }
            if (c == '\n') {
                if (begin != -1) {
                    prnJobData.addData(data.substring(begin, l));
                    begin = -1;
                }

                // Positions go back to 0 so they apply only to the first line after they were set.
                m_iCurRowPos = 0;
                pageModeHorizontalPosition = 0;
                pageModeVerticalPosition = 0;

                m_objPrintStruct.setLineFeedCount(1);
                // A newline as the first character counts as a 30-dot line.
                if (l == 0) {
                    m_iCurColPos = 30;
                }

                // The line's feed is the tallest character height. It is not inserted for the
                // first line after an area change, but it is still added to m_iMaxColLen.
                m_iPreColPos = Math.max(m_iCurColPos, m_iPreColPos);
                if (!has_iPageInsert) {
                    has_iPageInsert = true;
                } else {
                    prnJobData.insertData(m_iPageInsert, recDotsFeedCommand(m_iPreColPos));
                }
                m_iMaxColLen += m_iPreColPos;


                m_iPreColPos = 0;
                m_iCurColPos = 0;

                if (l != k - 1) {
                    m_iPageInsert = prnJobData.getFinalDataBytes();

                    byte[] buffer = new byte[3];
                    prnJobData.addData(buffer);
                    hasCR = false;
                } else {
                    hasCR = true;
                }
                hasCharsBefore = false;
                continue;
            }
            if (data.startsWith("" + '\033' + '|', l)) {
                if (begin != -1) {
                    prnJobData.addData(data.substring(begin, l));
                    begin = -1;
                }

                end = l + 2;
                int[] consumed = new int[1];
                ParseESC(prnJobData, data, end, consumed, false, false);
                l += consumed[0];
                if (m_iLogoType != 0) {
                    data = insertLogo(data, l + 1, m_iLogoType);
                    k = data.length();
                    m_iLogoType = 0;
                }
                continue;
            }
            if (c > '\u001f') {
                if (begin != -1) {
                    prnJobData.addData(data.substring(begin, l));
                    begin = -1;
                }

                char[] chars = new char[1];
                chars[0] = c;
                byte[] charBytes = new String(chars).getBytes();

                int tmpRowPos = 0;
                if ((pageModePrintDirection == (1))
                        || (pageModePrintDirection == (3))) {
                    if (m_fExtend / 10 != 0) {
                        tmpRowPos = 12 * (m_fExtend / 10 + 1)
                                * charBytes.length;
                    } else {
                        tmpRowPos = 12 * charBytes.length;
                    }
                    m_iCurRowPos += tmpRowPos;
                    // The previous character's height moves into m_iPreColPos before this one's is
                    // set. In direction 1 an unscaled first line is 42 dots and later lines are
                    // 60. A height step of 1 on a later line gives 21 × 2 × 2 + 18 = 102.
                    m_iPreColPos = Math.max(m_iCurColPos, m_iPreColPos);
                    if (m_fExtend % 10 != 0) {
                        if (m_iMaxColLen != 0) {
                            m_iCurColPos = 21 * ((m_fExtend + 1) % 10) * 2 + 9 * 2;
                        } else {
                            m_iCurColPos = 21 * ((m_fExtend + 1) % 10) * 2;
                        }
                    } else if (m_iMaxColLen != 0) {
                        m_iCurColPos = 60;
                    } else {
                        m_iCurColPos = 42;
                    }
                } else {

                    if (m_fExtend / 10 != 0) {
                        tmpRowPos = 24 * (m_fExtend / 10 + 1)
                                * charBytes.length;
                    } else {
                        tmpRowPos = 24 * charBytes.length;
                    }
                    m_iCurRowPos += tmpRowPos;
                    m_iPreColPos = Math.max(m_iCurColPos, m_iPreColPos);
                    // In directions 2 and 4 the heights are halved: an unscaled first line is 21
                    // dots and later lines are 30. A height step of 1 on a later line gives 21 × 2
                    // + 9 = 51.
                    if (m_fExtend % 10 != 0) {
                        if (m_iMaxColLen != 0) {
                            m_iCurColPos = 21 * ((m_fExtend + 1) % 10) + 9;
                        } else {
                            m_iCurColPos = 21 * ((m_fExtend + 1) % 10);
                        }
                    } else if (m_iMaxColLen != 0) {
                        m_iCurColPos = 30;
                    } else {
                        m_iCurColPos = 21;
                    }
                }

                // The row is compared with m_iPageWidth in directions 1 and 3 and with the doubled
                // height otherwise. With a width of 512 in direction 1, the 43rd unscaled
                // character reaches 516 ≥ 512 and wraps.
                int tmpHorizontal = mapModeToDots(pageModeHorizontalPosition, recDotWidth);
                int PrintWidth = 0;
                if ((pageModePrintDirection == (1))
                        || (pageModePrintDirection == (3))) {
                    PrintWidth = m_iPageWidth;
                } else {
                    PrintWidth = m_iPageHeight;
                }
                // wrap to a new line when the print area width is reached
                if (tmpHorizontal + m_iCurRowPos >= PrintWidth) {
                    // The wrapped line's feed is inserted unless it is the first line after an
                    // area change. The new row starts with just this character's width.
                    if (!has_iPageInsert) {
                        has_iPageInsert = true;
                    } else {
                        prnJobData.insertData(m_iPageInsert, recDotsFeedCommand(m_iPreColPos));
                    }
                    m_iMaxColLen += m_iPreColPos;
                    m_iPageInsert = prnJobData.getFinalDataBytes();

                    byte[] buffer = new byte[3];
                    prnJobData.addData(buffer);
                    m_iPreColPos = 0;
                    pageModeVerticalPosition = 0;
                    pageModeHorizontalPosition = 0;
                    m_iCurRowPos = tmpRowPos;
                }

                m_objPrintStruct.setCharPrintedCount(charBytes.length);

                if (begin == -1) {
                    begin = l;
                }
                hasCharsBefore = true;
            } else {
                if (begin != -1) {
                    prnJobData.addData(data.substring(begin, l));
                    begin = -1;
                }
                // Control characters are encoded in the platform default encoding and appended
                // directly.
                char[] chars = new char[1];
                chars[0] = c;
                prnJobData.addData(new String(chars).getBytes());
            }
        }
        if (begin != -1) {
            prnJobData.addData(data.substring(begin, data.length()));
            begin = -1;
        }
        // The final line height is kept in m_iCurColPos for ESC|B or the next call.
        m_iCurColPos = Math.max(m_iCurColPos, m_iPreColPos);
        m_objStatistics.setPrintData(m_objPrintStruct);
        logger.methodEnd();
    }

    /**
     * Registers a JVM shutdown hook that saves the statistics under "POSPrinter". Errors during
     * the save are only logged. Each call adds another hook.
     */
    protected void doShutDownWork() {
        logger.methodBegin(null);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                logger.methodBegin(null);
                try {
                    m_objStatistics.saveStatisticsData("POSPrinter");
                } catch (Exception ex) {
                    logger.error(ex);
                    ex.printStackTrace();
                }

                logger.methodEnd();
            }
        });


        logger.methodEnd();
    }

    public String getRecBitmapRotationList() throws JposException {
        logger.methodBegin(null);
        logger.methodEnd(recBarCodeRotationList);
        return this.recBitmapRotationList;
    }

    /**
     * Sets the descriptor to 15 while in page mode and 0 otherwise.
     */
    protected void changePageModeDescriptor(boolean inPageMode) {
        if (inPageMode) {
            pageModeDescriptor = 15;
        } else {
            pageModeDescriptor = 0;
        }
    }


    /**
     * The comparison result from FirmwareUtil is written to pResult[0].
     */
    @Override
    public void compareFirmwareVersion(String firmwareFileName, int[] pResult)
            throws JposException {
        if (pResult == null || pResult.length == 0) {
            pResult = new int[1];
        }
        pResult[0] = FirmwareUtil.compareFirmwareVersion(firmwareFileName, this);

    }


    /**
     * Sends one joined start-up sequence, including the _1D_50 motion-unit command built from the
     * dot sizes, in a single port write with a timeout argument of 2000.
     */
    @Override
    public void initPrinter(ByCommPort pByCommPort)
            throws BySharedPortException, JposException {
        byte[] autoStatus = ByCommandSetUtil.getCommandArray(
                new byte[][]{
                        ByCommandSet._1B_3D_01, ByCommandSet._1B_40,
                        ByCommandSet._1B_53, ByCommandSet._1D_61_FF,
                        this.get_1D_50()}
        );
        pByCommPort.writeToPort(autoStatus, autoStatus.length, 2000);
    }

    /**
     * Motion units from the dot sizes: (int) (25.4 / 0.125) = 203 and (int) (25.4 / 0.14111…) =
     * 180.
     */
    private byte[] get_1D_50() {
        return ByCommandSetUtil.get_1D_50((int) (25.4 / recDotWidth),
                (int) (25.4 / recDotHeight));
    }


    @Override
    protected byte[] recoverCommand() {
        logger.methodBegin(null);
        return ByCommandSet._10_05_02;
    }

    /**
     * Picks one of two fixed drawer commands depending on the connector-pin setting in
     * jposSettings.
     */
    @Override
    protected PrintJobData openDrawerCommand() {
        PrintJobData prnJobData = new PrintJobData(2);
        Boolean b = jposSettings.isConnectorPin();
        if (b) {
            prnJobData.addData(ByCommandSet._10_14_01_01_05);
        } else {
            prnJobData.addData(ByCommandSet._10_14_01_00_05);
        }

        logger.methodEnd(prnJobData);
        return prnJobData;
    }


}
