/*
 * Defines integer result codes as interface constants grouped into numeric blocks. Each block
 * starts from a base value, and each code in it is that base plus a small offset. The JPOS codes
 * build on BYERREXT and PARAMERREXT, and the general OPOS codes build on OPOSERR, with
 * OPOS_SUCCESS fixed at zero.
 */
package com.alratia.jpos192;

public interface ByExtendedConst {

    /**
     * The two receipt cut outcomes are distinct literal values, so callers tell them apart by
     * exact equality.
     */
    public static final int PTR_SUE_REC_CUTERROR = 10011;
    public static final int PTR_SUE_REC_CUTOK = 10012;

/**********************************************************
Extended resultCode_t
**********************************************************/

    public static final int BYERREXT = 1000;        //extension to error codes
    /**
     * The bases are at least 1000 apart, and offsets here reach at most 101, so derived codes from
     * different bases cannot collide.
     */
    public static final int CASHERREXT = 2000;        //Cash Drawer extensions
    public static final int PTRERREXT = 5000;    //Printers extensions
    public static final int PARAMERREXT = 7000;    //params extensions
    public static final int PORTERREXT = 10000;     //port extensions
    public static final int LOCKERREXT = 11000;     //lock extensions
/**********************************************************
JPOS resultCode_t 
**********************************************************/

    public static final int JPOS_EX_BADPORT = (BYERREXT + 1);
    /**
     * Each JPOS code is BYERREXT plus an offset, so JPOS_EX_PORTUSED is 1000 + 2 = 1002, and
     * device and port states take offsets 1 to 11.
     */
    public static final int JPOS_EX_PORTUSED = (BYERREXT + 2);
    public static final int JPOS_EX_REOPEN = (BYERREXT + 3);
    public static final int JPOS_EX_NOTCLAIMED = (BYERREXT + 4);
    public static final int JPOS_EX_MICRMODE = (BYERREXT + 5);
    public static final int JPOS_EX_NOTSUPPORTED = (BYERREXT + 6);
    public static final int JPOS_EX_INCAPABLE = (BYERREXT + 7);
    public static final int JPOS_EX_TRANSMIT_ERROR = (BYERREXT + 8);
    public static final int JPOS_EX_DEVBUSY = (BYERREXT + 9);
    public static final int JPOS_EX_TIMEOUT = (BYERREXT + 10);
    public static final int JPOS_EX_BADDEVICE = (BYERREXT + 11);
    /**
     * The comm API codes jump to offset 100, giving 1100 and 1101, which keeps them apart from the
     * device codes 1001 to 1011.
     */
    public static final int JPOS_EX_COMMAPI = (BYERREXT + 100);
    public static final int JPOS_EX_CANNOT_CLOSE_COMMAPI = (BYERREXT + 101);
    /**
     * The bad parameter code is the PARAMERREXT base itself, with no offset, so it equals 7000.
     */
    public static final int JPOS_EX_BADPARAM = PARAMERREXT;

/**********************************************************
OPOSERR resultCode_t 
**********************************************************/

    public static final int OPOSERR = 100;
/**********************************************************
OPOSERREXT resultCode_t 
**********************************************************/

    public static final int OPOSERREXT = 200;

	//-----------------------------------------------------
    // general error codes
	//-----------------------------------------------------

    public static final int OPOS_SUCCESS = 0;
    /**
     * General OPOS errors are OPOSERR plus 1 to 14, so OPOS_E_CLOSED is 101 and OPOS_E_EXTENDED is
     * 114.
     */
    public static final int OPOS_E_CLOSED = (OPOSERR + 1);
    public static final int OPOS_E_CLAIMED = (OPOSERR + 2);
    public static final int OPOS_E_NOTCLAIMED = (OPOSERR + 3);
    public static final int OPOS_E_NOSERVICE = (OPOSERR + 4);
    public static final int OPOS_E_DISABLED = (OPOSERR + 5);
    public static final int OPOS_E_ILLEGAL = (OPOSERR + 6);
    public static final int OPOS_E_NOHARDWARE = (OPOSERR + 7);
    public static final int OPOS_E_OFFLINE = (OPOSERR + 8);
    public static final int OPOS_E_NOEXIST = (OPOSERR + 9);
    public static final int OPOS_E_EXISTS = (OPOSERR + 10);
    public static final int OPOS_E_FAILURE = (OPOSERR + 11);
    public static final int OPOS_E_TIMEOUT = (OPOSERR + 12);
    public static final int OPOS_E_BUSY = (OPOSERR + 13);
    /**
     * No constant in this interface is derived from OPOSERREXT.
     */
    public static final int OPOS_E_EXTENDED = (OPOSERR + 14);
}
