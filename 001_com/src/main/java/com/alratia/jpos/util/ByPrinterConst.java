/*
 * Deprecated set of printer command numbers and the parameter, colour, battery, event and error
 * values that go with them. Referencing any of these constants draws a deprecation warning at
 * compile time.
 */
package com.alratia.jpos.util;

@Deprecated
public interface ByPrinterConst {
    /**
     * Command numbers are grouped by hundreds per feature, for example 110 to 116 for bitmap and
     * colour settings and 200 to 204 for labels.
     */
    int PTR_DI_OUTPUT_NORMAL = 100;
    int PTR_DI_OUTPUT_REALTIME = 101;
    int PTR_DI_SET_BITMAP_MODE = 110;
    int PTR_DI_SET_BITMAP_PRINTING_TYPE = 111;
    int PTR_DI_SET_COLOR = 112;
    int PTR_DI_SET_COLOR1_THRESHOLD = 113;
    int PTR_DI_SET_COLOR2_THRESHOLD = 114;
    int PTR_DI_FILTER_COLOR = 115;
    int PTR_DI_DELETE_NVIMAGE = 116;
    int PTR_DI_SELECT_SLIP = 120;
    int PTR_DI_SLIP_CHANGE_SIDE = 121;
    int PTR_DI_LABEL_REMOVE = 200;
    int PTR_DI_LABEL_SET_PRINT_MODE = 201;
    int PTR_DI_LABEL_SET_COUNT_MODE = 202;
    int PTR_DI_LABEL_PRINT_COUNT = 203;
    int PTR_DI_LABEL_SET_COUNT_VALUE = 204;
    int PTR_DI_RECOVER_ERROR = 300;
    int PTR_DI_HARDWARE_RESET = 301;
    int PTR_DI_DELAYED_CUT = 500;
    int PTR_DI_CODE128_TYPE = 800;
    int PTR_DI_SET_BAR_CODE_DATA = 801;
    int PTR_DI_SLIP_EMPHASIS = 900;
    int PTR_DI_RING_BUZZER = 1000;
    int PTR_DI_GET_BATTERY_STATUS = 1100;

    int PTR_DI_DUMMY = 0;
    int PTR_DI_ROTATE = 1;
    int PTR_DI_TRANSACTION = 2;

    int PTR_DI_BMP_NORMAL = 0;
    int PTR_DI_BMP_DOWNLOAD = 1;
    int PTR_DI_BMP_RASTER = 2;
    int PTR_DI_BMP_LUSTER = 2;

    int PTR_DI_BMP_NONE = 0;
    int PTR_DI_BMP_HALFTONE = 1;
    int PTR_DI_BMP_2COLOR = 2;

    // Color2 RGB值
    int PTR_DI_BMP_RED = 0x00FF0000;
    /**
     * Each value fills one whole channel in 0x00RRGGBB layout, so green occupies bits 8 to 15.
     */
    int PTR_DI_BMP_GREEN = 0x0000FF00;
    int PTR_DI_BMP_BLUE = 0x000000FF;

    int PTR_DI_FILTER_NONE = 0;
    int PTR_DI_FILTER_REDUCTION1 = 1;
    int PTR_DI_FILTER_REDUCTION2 = 2;
    int PTR_DI_FILTER_REDUCTION3 = 3;

    int PTR_DI_DELETE_ALL = -1;

    int PTR_DI_LABEL_RIGHT_SPACE = 0;
    int PTR_DI_LABEL_RIGHT_ZERO = 1;
    int PTR_DI_LABEL_LEFT_SPACE = 2;

    int PTR_DI_SLIP_FULLSLIP = 0;
    int PTR_DI_SLIP_VALIDATION = 1;

    int PTR_DI_SLIP_FRONT_SIDE = 0;
    int PTR_DI_SLIP_REVERSE_SIDE = 1;

    int PTR_DI_CODE_A = 0;
    int PTR_DI_CODE_B = 1;
    int PTR_DI_CODE_C = 2;

    int PTR_DI_DISABLE_EMPHASIS = 0;
    int PTR_DI_ENABLE_EMPHASIS = 1;

    /**
     * Power source values use bits 8 and 9 while battery levels use bits 0 to 4. One source and
     * one level can therefore be combined with OR and split again by masking; battery power at
     * middle level gives 0x200 | 0x8 = 0x208.
     */
    int PTR_DI_POWERED_BY_AC = 0x100;
    int PTR_DI_POWERED_BY_BATTERY = 0x200;

    int PTR_DI_BATTERY_FULL = 0x10;
    int PTR_DI_BATTERY_MIDDLE = 0x8;
    int PTR_DI_BATTERY_NEAR_EMPTY = 0x4;
    int PTR_DI_BATTERY_CLOSE_EMPTY = 0x2;
    int PTR_DI_BATTERY_REMOVED = 0x1;


    /**
     * PTR_DIE_SET_BITMAP_MODE reuses 110, the same number as the command PTR_DI_SET_BITMAP_MODE.
     */
    int PTR_DIE_RESPONSE = 0;
    int PTR_DIE_SET_BITMAP_MODE = 110;
    int PTR_DIE_LABEL_REMOVAL = 601;
    int PTR_DIE_LABEL_REMOVE_OK = 602;
    int PTR_DIE_BUTTON_OPERATION = 603;
    int PTR_DIE_LABEL_JAM = 604;

    int PTR_DIE_MEMORY = 1;
    int PTR_DIE_VRAM = 2;
    int PTR_DIE_NVRAM = 3;


    /**
     * These codes share the numbers 5001 to 5012 with the EPTR_ codes in ByExtendedConst, but
     * several numbers carry different names there, such as 5004. A code must therefore be read
     * against the set it came from.
     */
    int JPOS_EPTR_UNRECOVERABLE = 5001;
    int JPOS_EPTR_CUTTER = 5002;
    int JPOS_EPTR_MECHANICAL = 5003;
    int JPOS_EPTR_OVERHEAT = 5004;
    int JPOS_EPTR_AUTOMATICAL = 5005;
    int JPOS_EPTR_POWER_OFF_ON = 5006;
    int JPOS_EPTR_RESET = 5007;
    int JPOS_EPTR_POWER_OFF = 5008;
    int JPOS_EPTR_COVER_OPEN2 = 5009;
    int JPOS_EPTR_PAPER_EMPTY = 5010;
    int JPOS_EPTR_BUTTON_OPERATION = 5011;
    int JPOS_EPTR_REMOVE_BUTTON = 5012;
}
