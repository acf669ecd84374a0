/*
 * Accumulates the raw bytes of one print job for a printer station in a growable byte array, and
 * keeps a Vector of further PrintJobData objects attached to it. Callers append bytes with addData
 * or addbyte, or splice them in with insertData2. The array grows in steps of
 * DEFAULT_ARRAY_INCREASE when full, and getFinalPrintData hands back a copy trimmed to the bytes
 * written. Jobs are chained by attaching them to the queue, and mergeOutputData later concatenates
 * the final bytes of every attached job into this job's buffer. Most methods log their arguments
 * on entry and their result on exit through the shared logger.
 */
package com.alratia.jpos192;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PrintJobData {
    static JposLogger logger = (JposLogger) JposLogger.getLogger(PrintJobData.class.getName());

    private int station;
    private int outputID;
    private PrintJobData stationInitCmd;
    /**
     * Jobs attached to this one; the Vector holds references to the PrintJobData objects that were
     * passed in, not copies of them.
     */
    private Vector AttachedPrintJobDataQue;
    private byte[] InitCmd;
    /**
     * Backing array for the job data; only its first bytesInCodeBuf bytes count as data, and the
     * rest is spare capacity.
     */
    private byte[] CodeBuf;
    private int bytesInCodeBuf;
    protected static final int DEFAULT_ARRAY_SIZE = 1000;
    protected static final int DEFAULT_ARRAY_INCREASE = 500;
    private int errCode;

    private static int characterSet;
    
    public synchronized int getStation()
    {
        logger.methodBegin(null);
        logger.methodEnd(station);
        return station;
    }
    
    public synchronized int getOutputID()
    {
        logger.methodBegin(null);
        logger.methodEnd(outputID);
        return outputID;
    }
    
    public synchronized void stationInitCmdReq ()
    {
        logger.methodBegin(null);
        // Appends references to stationInitCmd's queued jobs to this job's queue; nothing happens
        // while stationInitCmd is null.
        if (stationInitCmd != null)
            mergePrintJobData( stationInitCmd );
        logger.methodEnd();
    }
    
    public synchronized void setOutputID (int outputID)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add(outputID);
        logger.methodBegin(list);
        this.outputID = outputID;
        logger.methodEnd();

    }
        
    public synchronized void addData(byte[] data)
    {
        if (data == null) {
            return;
        }
        
        List<Object> list = new ArrayList<Object> ();
        list.add(data);
        logger.methodBegin(list);
        
        for (int i = 0; i < data.length; i++) {
            // The size check runs before each byte, so the array grows only when it is exactly
            // full. With 999 of 1000 bytes used, adding 3 bytes fills slot 999, grows the array to
            // 1500, then writes the other two bytes.
            if(bytesInCodeBuf ==  CodeBuf.length){
                resize(CodeBuf.length + DEFAULT_ARRAY_INCREASE);
            }
            bytesInCodeBuf++;
            CodeBuf[bytesInCodeBuf - 1] = data[i];
        }
        logger.methodEnd();
    }
        
    public synchronized void addData(String data)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add(data);
        logger.methodBegin(list);
        byte[] tmpByte = (byte[]) null;
        // getBytes uses the platform default charset, so the bytes added for non-ASCII text depend
        // on the JVM's settings.
        tmpByte=data.getBytes();
        for(int i = 0; i < tmpByte.length; i++) {
            if(bytesInCodeBuf ==  CodeBuf.length){
                resize( CodeBuf.length + DEFAULT_ARRAY_INCREASE );
            }
            CodeBuf[bytesInCodeBuf++] = tmpByte[i];
        }
        logger.methodEnd();
    }

     public void addbyte(byte data) {
        List<Object> list = new ArrayList<Object> ();
        list.add(data);
        logger.methodBegin(list);
        if(bytesInCodeBuf ==  CodeBuf.length){
            resize( CodeBuf.length + DEFAULT_ARRAY_INCREASE );
        }
        bytesInCodeBuf++;
        CodeBuf[bytesInCodeBuf - 1] = data;
        logger.methodEnd();
    }

    public void insertData(int startPos, byte[] data) {
        List<Object> list = new ArrayList<Object> ();
        list.add(startPos);
        list.add(data);
        logger.methodBegin(list);
        // Grows the array to exactly the needed size rather than by the usual step.
        if (bytesInCodeBuf + data.length > CodeBuf.length) {
            resize(bytesInCodeBuf + data.length);
        }

        // Writes over whatever sits at startPos onward and leaves bytesInCodeBuf unchanged, so
        // getFinalPrintData returns only the bytes below that count.
        for (int i = 0; i < data.length; i++) {
            CodeBuf[startPos + i] = data[i];
        }
        logger.methodEnd();
    }

    public void insertData2(int startPos, byte[] data) {
        List<Object> list = new ArrayList<Object> ();
        list.add(startPos);
        list.add(data);
        logger.methodBegin(list);
        int i = 0;
        int k=0;
        byte[] original;
        original = CodeBuf;
        // Allocates exactly bytesInCodeBuf plus data.length bytes, which drops any spare capacity.
        CodeBuf = new byte[bytesInCodeBuf + data.length];
        // copy the existing bytes, shifting everything from startPos on behind the inserted data
        for (i = 0; i < bytesInCodeBuf; i++){
            if(i==startPos){
                for(k = 0; k < data.length; k++){
                    CodeBuf[i+k] = data[k];
                }
            }
            // Once the data has been written at startPos, k stays at data.length, so each later
            // original byte lands data.length places further on. Inserting XY at 2 into ABCD gives
            // ABXYCD.
            CodeBuf[i+k] = original[i];
        }
        // The loop never reaches an index equal to the count, so inserting at the end is handled
        // here. Inserting XY at 4 into ABCD gives ABCDXY.
        if (startPos == bytesInCodeBuf) {
            System.arraycopy(data, 0, CodeBuf, startPos, data.length);
        }
        bytesInCodeBuf += data.length;
        logger.methodEnd();
    }

    private void resize(int newSize) {
        List<Object> list = new ArrayList<Object> ();
        list.add(newSize);
        logger.methodBegin(list);
        byte[] original;
        original = CodeBuf;
        // Copies no more than the new size, so a smaller newSize truncates the buffer.
        int numToCopy = Math.min( original.length, newSize );
        CodeBuf = new byte[newSize];
        for ( int i = 0; i < numToCopy; i++ ) { 
            CodeBuf[i] = original[i];
        }
        logger.methodEnd();
    }
    
    public synchronized void setLineInitCmd (byte[] InitCmd_)

	{
		List<Object> list = new ArrayList<Object> ();
        list.add(InitCmd_);
        logger.methodBegin(list);
        // Keeps its own copy, so later changes to the caller's array do not reach InitCmd.
        InitCmd = new byte[InitCmd_.length] ;
		for (int i = 0; i < InitCmd_.length; i++)
		    InitCmd[i] = InitCmd_[i];
		logger.methodEnd();
	}
    
    public synchronized byte[] getFinalPrintData ( )
    {
        logger.methodBegin(null);
        // Returns a copy trimmed to the bytes written, so callers cannot change the buffer through
        // it.
        byte[] FinalByte = new byte[bytesInCodeBuf];
        System.arraycopy(CodeBuf, 0, FinalByte, 0, bytesInCodeBuf);
        logger.methodEnd(FinalByte);
        return FinalByte;
    }

    public synchronized int getFinalDataBytes()
    {
        logger.methodEnd(bytesInCodeBuf);
        return bytesInCodeBuf;
    }
    
    public void mergeOutputData( PrintJobData QueToMerge)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( QueToMerge );
        logger.methodBegin(list);
        // Appends the final bytes of each attached job in queue order, then empties the source's
        // queue, so a second merge from the same source adds nothing.
        Vector dataOutputObjectsToMerge = QueToMerge.getPrintJobDataQue();
        for (int i = 0; i < dataOutputObjectsToMerge.size(); i++)
            addData(((PrintJobData)dataOutputObjectsToMerge.elementAt(i)).getFinalPrintData() );
        QueToMerge.getPrintJobDataQue().clear();
        logger.methodEnd();
    }

    public void mergePrintJobData( PrintJobData QueToMerge)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( QueToMerge );
        logger.methodBegin(list);
        // Unlike mergeOutputData, this appends only references to the source's queued jobs and
        // leaves the source's queue intact.
        Vector dataOutputObjectsToMerge = QueToMerge.getPrintJobDataQue();
        for (int i = 0; i < dataOutputObjectsToMerge.size(); i++)
            AttachedPrintJobDataQue.add(dataOutputObjectsToMerge.elementAt(i));
        logger.methodEnd();
    }

    public synchronized Vector getPrintJobDataQue()
    {
        logger.methodBegin(null);
        logger.methodEnd(AttachedPrintJobDataQue);
        return AttachedPrintJobDataQue;
    }

    public synchronized void attachPrintJobToDataQue(PrintJobData addData)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( addData );
        logger.methodBegin(list);
        // Adds the job itself, followed by each job already attached to it, so a later merge sees
        // the nested jobs without walking them recursively.
        AttachedPrintJobDataQue.addElement(addData);
        for (int ii = 0; ii < addData.getPrintJobDataQue().size(); ii++)
            AttachedPrintJobDataQue.add(addData.getPrintJobDataQue().elementAt(ii) );
        logger.methodEnd();
    }

    public void setErrorCode(int errCode_){
        List<Object> list = new ArrayList<Object> ();
        list.add( errCode_ );
        logger.methodBegin(list);
        errCode = errCode_;
        logger.methodEnd();
    }

    public int GetErrorCode(){
        logger.methodBegin(null);
        logger.methodEnd(errCode);
        return errCode;
    }
       
    public static void setCharacterSet( int icharacterSet ){
        characterSet =  icharacterSet;
    }
    
    protected static int abcTimes = 0; 
    public PrintJobData(int station_, byte data_)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( station_ );
        list.add( data_ );
        logger.methodBegin(list);
        CodeBuf = new byte[DEFAULT_ARRAY_SIZE];
        CodeBuf[0] = data_;
        bytesInCodeBuf = 1;
        station = station_;
        AttachedPrintJobDataQue = new  Vector();
        errCode = 0;
        logger.methodEnd();
    }

    public PrintJobData(int station_)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( station_ );
        logger.methodBegin(list);
        CodeBuf = new byte[DEFAULT_ARRAY_SIZE];
        bytesInCodeBuf = 0;
        station = station_;
        AttachedPrintJobDataQue = new  Vector();
        errCode = 0;
        logger.methodEnd();
    }

    public PrintJobData(int station_, int errCode_)
    {
        List<Object> list = new ArrayList<Object> ();
        list.add( station_ );
        list.add( errCode_ );
        logger.methodBegin(list);
        CodeBuf = new byte[DEFAULT_ARRAY_SIZE];
        // The count starts at one although nothing was written, so this job's final data is a
        // single zero byte from the fresh array.
        bytesInCodeBuf = 1;
        station = station_;
        AttachedPrintJobDataQue = new  Vector();
        errCode = errCode_;
        logger.methodEnd();
    }
}
