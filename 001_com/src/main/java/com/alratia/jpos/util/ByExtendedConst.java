/*
 * Extended numeric codes for printer status updates and error reporting. As interface fields they
 * are implicitly public static final compile-time constants. Status codes sit at 10011 and above
 * and printer error codes start near 5000. General exception codes are built as offsets from the
 * base values BYERREXT and PARAMERREXT.
 */
package com.alratia.jpos.util;

public interface ByExtendedConst {
    /**
     * From 10011 to 10032 the codes come in pairs: each odd value reports a condition and the
     * following even value reports its reset, for example 10011 for a cutter error and 10012 for
     * the cutter reset.
     */
    int PTR_SUE_REC_CUT_ERROR = 10011;                        //切刀错误状态
    int PTR_SUE_REC_CUT_OK = 10012;                        //切刀复位状态
    int PTR_SUE_REC_LOCOMOTIVE_ERROR = 10013;                        //走纸错误状态
    int PTR_SUE_REC_LOCOMOTIVE_OK = 10014;                        //走纸复位状态
    int PTR_SUE_REC_AUTORECOVERABLE_ERROR = 10015;                        //可自动恢复错误状态
    int PTR_SUE_REC_AUTORECOVERABLE_OK = 10016;                        //可自动恢复复位状态
    int PTR_SUE_REC_RECOVERABLE_ERROR = 10017;                        //可恢复错误状态
    int PTR_SUE_REC_RECOVERABLE_OK = 10018;                        //可恢复复位状态
    int PTR_SUE_REC_MARK_ERROR = 10019;                        //黑标错误状态
    int PTR_SUE_REC_MARK_OK = 10020;                        //黑标复位状态
    int PTR_SUE_REC_PRESS_FEED = 10021;                           //按走纸键被按下，触发事件告诉应用程序
    int PTR_SUE_REC_UNPRESS_FEED = 10022;                        //走纸键状态复位
    int PTR_SUE_REC_JAMPAPER_ERROR = 10023;                      //卡纸错误状态
    int PTR_SUE_REC_JAMPAPER_OK = 10024;                        //卡纸复位状态
    int PTR_SUE_REC_VOLTAGE_ERROR = 10025;                      //电压错误状态
    int PTR_SUE_REC_VOLTAGE_OK = 10026;                        //电压复位状态
    int PTR_SUE_REC_PAPERSTATION_JAM = 10027;                      //吐纸口有纸状态
    int PTR_SUE_REC_PAPERSTATION_OK = 10028;                        //吐纸口无纸状态
    int PTR_SUE_REC_PRST_JAM = 10029;                      //切刀进纸口有纸状态
    int PTR_SUE_REC_PRST_OK = 10030;                        //切刀进纸口无纸状态

    int PTR_SUE_REC_AUTOPAPERON_ERROR = 10031;                       //开机自纸状态
    int PTR_SUE_REC_AUTOPAPERON_OK = 10032;                       //开机自纸复位状态

    /**
     * These last two status codes have no matching reset code.
     */
    int PTR_SUE_PAPER_BOSSEYED = 10033;                       //纸歪状态
    int PTR_SUE_PAPER_DOUBLEFACED = 10034;                       //纸面异常状态

    /**
     * Extended printer error codes; 5001 to 5009 equal PTRERREXT plus 1 to 9.
     */
    int EPTR_UNRECOVERABLE = 5001;  // 不可恢复
    int EPTR_CUTTER = 5002;  // 切刀
    int EPTR_MECHANICAL = 5003;  // 机械
    int EPTR_AUTOMATICAL = 5004;  // 自动
    int EPTR_LABEL_JAM = 5005;  // 直打标签纸卡纸错误
    int EPTR_LABEL_REMOVAL = 5006;  // 直打标签纸未被取出错误
    int EPTR_BUTTON_OPERATION = 5007;// 按钮操作错误
    int EPTR_POWER_OFF = 5008;  // 掉电错误
    int EPTR_RESTART = 5009;  // 重启（手动、软件、开盖等）
    int EPTR_INITIALIZING = 50010;  // 正在初始化
    int EPTR_CLEAR = 50011;  // 强制可恢复状态清除
    int EPTR_REMOVE_BUTTON = 50012;  // 按钮删除作业
    int EPTR_FIRMWARE_UPDATING = 50013; // 固件更新
    int EPTR_FIRMWARE_PROCESS = 50014; // 固件正在进行中

    int EPTR_JAMPAPER_ERROR = 50015; // 卡纸错误状态
    int EPTR_VOLTAGE_ERROR = 50016; // 电压错误状态
    int EPTR_PAPERSTATION_JAM = 50017; // 吐纸口有纸状态
    int EPTR_PRST_JAM = 50018; // 切刀进纸口有纸状态
    int EPTR_AUTOPAPERON_ERROR = 50019; // 开机自纸状态

    /**
     * Base values for grouping extended codes; PORTERREXT works out to 1000 + 9000 = 10000 and
     * LOCKERREXT to 1000 + 10000 = 11000.
     */
    int BYERREXT = 1000;
    int CASHERREXT = 2000;
    int PTRERREXT = 5000;
    int PARAMERREXT = 7000;
    int PORTERREXT = BYERREXT + 9000;
    int LOCKERREXT = BYERREXT + 10000;

    /**
     * General exception codes from 1001 to 1011, each BYERREXT plus a small offset;
     * JPOS_EX_TIMEOUT, for example, is 1000 + 10 = 1010.
     */
    int JPOS_EX_BADPORT = BYERREXT + 1;
    int JPOS_EX_PORTUSED = BYERREXT + 2;
    int JPOS_EX_REOPEN = BYERREXT + 3;
    int JPOS_EX_NOTCLAIMED = BYERREXT + 4;
    int JPOS_EX_MICRMODE = BYERREXT + 5;
    int JPOS_EX_NOTSUPPORTED = BYERREXT + 6;
    int JPOS_EX_INCAPABLE = BYERREXT + 7;
    int JPOS_EX_TRANSMIT_ERROR = BYERREXT + 8;
    int JPOS_EX_DEVBUSY = BYERREXT + 9;
    int JPOS_EX_TIMEOUT = BYERREXT + 10;
    int JPOS_EX_BADDEVICE = BYERREXT + 11;

    /**
     * These codes start at BYERREXT + 100, giving 1100 and 1101, which keeps them apart from the
     * 1001 to 1011 block above.
     */
    int JPOS_EX_COMMAPI = BYERREXT + 100;
    int JPOS_EX_CANNOT_CLOSE_COMMAPI = BYERREXT + 101;

    // PARAMERR
    int JPOS_EX_BADPARAM = PARAMERREXT + 0;
}
