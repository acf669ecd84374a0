/*
 * Holds per-job parse state: left, center and right PrintJobData buffers with their lengths, a
 * combined LCR buffer with its length, a column count, two scale factors, a scale byte array and a
 * flag. All of it is reached through plain accessors, and nothing in this class fills the buffers.
 * The buffers stay null until clearParseData runs, so it must be called before the getters'
 * results are used.
 */
package com.alratia.jpos.util;

import com.alratia.jpos192.PrintJobData;

public class ParseData {
    
    /**
     * These are public, static and not final, so an assignment changes them for every user; no
     * method here checks the scales against the limits.
     */
    public static int MAX_SCALE_HEIGHT = 6;
    public static int MAX_SCALE_WIDTH = 6;
    public static int FLAG_PARSE_DATA_LEFT = 1;
    public static int FLAG_PARSE_DATA_CENTER = 2;
    public static int FLAG_PARSE_DATA_RIGHT = 3;
    public static int FLAG_PARSE_DATA_PAGE = 11;
    public static int FLAG_PARSE_DATA_ROTATE = 12;
    private PrintJobData parseDataLCR;
    /**
     * parseLenLCR and parseColumns are public, so they can be changed directly as well as through
     * their setters.
     */
    public int parseLenLCR;
    private int flagParseData;
    /**
     * The scales start at 1 and are not reset by clearParseData, nor are flagParseData and
     * parseDataHorizVertScale, so they carry over between jobs on the same instance.
     */
    private int horizScale = 1;
    private int vertScale = 1;
    private byte[] parseDataHorizVertScale;
    private PrintJobData parseDataLeft;
    private int parseLenLeft;
    private PrintJobData parseDataCenter;
    private int parseLenCenter;
    private PrintJobData parseDataRight;
    private int parseLenRight;
    public int parseColumns;
    
    /**
     * Replaces all four buffers with new PrintJobData objects for the given station and zeroes
     * their lengths and the column count. References handed out earlier keep pointing at the old
     * buffers and their contents.
     */
    public void clearParseData(int station) {
        
        parseColumns = 0;
        parseDataLeft = new PrintJobData(station);
        parseLenLeft = 0;
        parseDataCenter = new PrintJobData(station);
        parseLenCenter = 0;
        parseDataRight = new PrintJobData(station);
        parseLenRight = 0;
        parseDataLCR = new PrintJobData(station);
        parseLenLCR = 0;
    }
    
    public PrintJobData getParseDataLCR() {
        return parseDataLCR;
    }
    
    public void setParseDataLCR(PrintJobData parseDataLCR) {
        this.parseDataLCR = parseDataLCR;
    }
    
    public int getParseLenLCR() {
        return parseLenLCR;
    }
    
    public void setParseLenLCR(int parseLenLCR) {
        this.parseLenLCR = parseLenLCR;
    }
    
    public int getFlagParseData() {
        return flagParseData;
    }
    
    public void setFlagParseData(int flagParseData) {
        this.flagParseData = flagParseData;
    }
    
    public int getHorizScale() {
        return horizScale;
    }
    
    public void setHorizScale(int horizScale) {
        this.horizScale = horizScale;
    }
    
    public int getVertScale() {
        return vertScale;
    }
    
    public void setVertScale(int vertScale) {
        this.vertScale = vertScale;
    }
    
    public byte[] getParseDataHorizVertScale() {
        return parseDataHorizVertScale;
    }
    
    public void setParseDataHorizVertScale(byte[] parseDataHorizVertScale) {
        this.parseDataHorizVertScale = parseDataHorizVertScale;
    }
    
    public PrintJobData getParseDataLeft() {
        return parseDataLeft;
    }
    
    public void setParseDataLeft(PrintJobData parseDataLeft) {
        this.parseDataLeft = parseDataLeft;
    }
    
    public int getParseLenLeft() {
        return parseLenLeft;
    }
    
    public void setParseLenLeft(int parseLenLeft) {
        this.parseLenLeft = parseLenLeft;
    }
    
    public PrintJobData getParseDataCenter() {
        return parseDataCenter;
    }
    
    public void setParseDataCenter(PrintJobData parseDataCenter) {
        this.parseDataCenter = parseDataCenter;
    }
    
    public int getParseLenCenter() {
        return parseLenCenter;
    }
    
    public void setParseLenCenter(int parseLenCenter) {
        this.parseLenCenter = parseLenCenter;
    }
    
    public PrintJobData getParseDataRight() {
        return parseDataRight;
    }
    
    public void setParseDataRight(PrintJobData parseDataRight) {
        this.parseDataRight = parseDataRight;
    }
    
    public int getParseLenRight() {
        return parseLenRight;
    }
    
    public void setParseLenRight(int parseLenRight) {
        this.parseLenRight = parseLenRight;
    }
    
    public int getParseColumns() {
        return this.parseColumns;
    }
    
    public void setParseColumns(int parseColumns) {
        this.parseColumns = parseColumns;
    }
}
