/*
 * Holds fixed printer command byte sequences, each field named by the hex of its bytes in order,
 * e.g. _1C_71 is {0x1C, 0x71} = {28, 113}. Interface fields are implicitly public static final and
 * are set when the interface initializes, either from literals or from the static create_ helpers,
 * which assign the leading bytes and leave every later slot at zero. ByCommandSetUtil copies bytes
 * 0 and 1 of many of these arrays as the prefix of commands it builds with caller-supplied
 * parameters.
 */
package com.alratia.jpos.util;

public interface ByCommandSet {
   /**
    * Field initializers run in textual order, but the create_ helpers read no fields, so their
    * position among the fields does not matter.
    */
   byte[] _1C_21_00 = create_1C_21_00();
   byte[] _1B_24 = create_1B_24();
   byte[] _1C_71 = new byte[]{28, 113};
   byte[] _1B_21 = create_1B_21();
   byte[] _1B_2D_01 = new byte[]{27, 45, 1};
   byte[] _1B_4D = new byte[]{27, 77};
   byte[] _1B_53 = new byte[]{27, 83};
   byte[] _1D_42_00 = create_1D_42_00();
   byte[] _1D_42_01 = new byte[]{29, 66, 1};
   /**
    * The four _1B_54 variants differ only in the last byte; get_1B_54 takes just the first two
    * bytes of this one and writes its own third byte, so any direction value can be built, not
    * only 0 to 3.
    */
   byte[] _1B_54_00 = create_1B_54_00();
   byte[] _1B_54_01 = new byte[]{27, 84, 1};
   byte[] _1B_54_02 = new byte[]{27, 84, 2};
   byte[] _1B_54_03 = new byte[]{27, 84, 3};
   byte[] _1B_4C = new byte[]{27, 76};
   byte[] _1B_43_00 = create_1B_43_00();
   byte[] _1B_43_01 = new byte[]{27, 67, 1};
   byte[] _1B_45_01 = new byte[]{27, 69, 1};
   byte[] _1B_45_00 = create_1B_45_00();
   byte[] _1B_2D_02 = new byte[]{27, 45, 2};
   byte[] _1B_3D_01 = new byte[]{27, 61, 1};
   byte[] _1D_21 = create_1D_21();
   byte[] _1B_76 = new byte[]{27, 118};
   byte[] _1B_49_01 = new byte[]{27, 73, 1};
   byte[] _1B_49_00 = create_1B_49_00();
   byte[] _1B_4A = create_1B_4A();
   byte[] _1B_72_00 = create_1B_72_00();
   byte[] _1B_72_01 = new byte[]{27, 114, 1};
   byte[] _1B_7B_01 = new byte[]{27, 123, 1};
   byte[] _1B_7B_00 = create_1B_7B_00();
   byte[] _1D_56_00 = create_1D_56_00();
   byte[] _1D_56_01 = new byte[]{29, 86, 1};
   byte[] _1D_56_42_00 = create_1D_56_42_00();
   byte[] _1B_64 = create_1B_64();
   byte[] _1B_61_00 = create_1B_61_00();
   /**
    * This and the next three arrays carry no zero slot; ByCommandSetUtil.getCommandArray can join
    * any number of arrays like these into one buffer in argument order.
    */
   byte[] _1B_40 = new byte[]{27, 64};
   byte[] _0A = new byte[]{10};
   byte[] _0C = new byte[]{12};
   byte[] _1D_0C = new byte[]{29, 12};
   /**
    * This and the next field differ only at index 3, which is 1 here and 0 there.
    */
   byte[] _10_14_01_01_05 = new byte[]{16, 20, 1, 1, 5};
   byte[] _10_14_01_00_05 = create_10_14_01_00_05();
   byte[] _10_05_02 = new byte[]{16, 5, 2};
   byte[] _1D_48 = create_1D_48();
   byte[] _1D_66 = create_1D_66();
   byte[] _1D_77 = new byte[]{29, 119};
   byte[] _1D_68 = new byte[]{29, 104};
   byte[] _1D_6B = new byte[]{29, 107};
   byte[] _1D_50 = create_1D_50();
   /**
    * Bytes above 0x7F are written as negative literals because Java bytes are signed: 0x99 is
    * -103, 0x92 is -110 and 0x9A is -102.
    */
   byte[] _1D_99_42_45_92_9A_35 = new byte[]{29, -103, 66, 69, -110, -102, 53};
   byte[] _1D_5C = create_1D_5C();
   byte[] _1B_5C = create_1B_5C();
   byte[] _1B_57 = create_1B_57();
   byte[] _1B_74 = create_1B_74();
   byte[] _1B_2A = new byte[]{27, 42};
   byte[] _1D_61_FF = new byte[]{29, 97, -1};
   byte[] _1F_60_00 = create_1F_60_00();
   byte[] _1F_61_00 = create_1F_61_00();
   byte[] _1F_61_01 = new byte[]{31, 97, 1};
   byte[] _1F_62 = new byte[]{31, 98};
   byte[] _1F_63_00 = create_1F_63_00();
   byte[] _1F_63_01 = new byte[]{31, 99, 1};
   byte[] _1F_63_02 = new byte[]{31, 99, 2};
   byte[] _1F_63_03 = new byte[]{31, 99, 3};
   byte[] _1F_64_00 = create_1F_64_00();
   byte[] _1F_64_01 = new byte[]{31, 100, 1};
   byte[] _1F_65 = new byte[]{31, 101};
   byte[] _1F_66 = new byte[]{31, 102};
   byte[] _1F_67 = new byte[]{31, 103};
   byte[] _1F_68 = new byte[]{31, 104};
   byte[] _1F_69 = new byte[]{31, 105};
   byte[] _1F_6A = new byte[]{31, 106};
   byte[] _1F_6B = new byte[]{31, 107};

   /**
    * Index 3 is never assigned, so it keeps the array's default zero: the result is 16, 20, 1, 0,
    * 5.
    */
   static byte[] create_10_14_01_00_05() {
      byte[] command = new byte[5];
      command[0] = 16;
      command[1] = 20;
      command[2] = 1;
      command[4] = 5;
      return command;
   }

   /**
    * The third byte is a zero slot; get_1B_21 copies only bytes 0 and 1 and fills that slot with
    * the style value, so the zero is sent only when the field is used as is.
    */
   static byte[] create_1B_21() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 33;
      return command;
   }

   /**
    * Two zero slots follow the prefix; get_1B_24 fills them with nL then nH, so a distance of 300
    * is passed as nL 44, nH 1 (44 + 1 × 256).
    */
   static byte[] create_1B_24() {
      byte[] command = new byte[4];
      command[0] = 27;
      command[1] = 36;
      return command;
   }

   static byte[] create_1B_43_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 67;
      return command;
   }

   static byte[] create_1B_45_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 69;
      return command;
   }

   static byte[] create_1B_49_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 73;
      return command;
   }

   static byte[] create_1B_4A() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 74;
      return command;
   }

   static byte[] create_1B_54_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 84;
      return command;
   }

   /**
    * Ten bytes with eight zero slots; get_1B_57 does not read this array but writes 27 and 87
    * literally, so editing these two bytes here does not change its output.
    */
   static byte[] create_1B_57() {
      byte[] command = new byte[10];
      command[0] = 27;
      command[1] = 87;
      return command;
   }

   static byte[] create_1B_5C() {
      byte[] command = new byte[4];
      command[0] = 27;
      command[1] = 92;
      return command;
   }

   static byte[] create_1B_61_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 97;
      return command;
   }

   static byte[] create_1B_64() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 100;
      return command;
   }

   static byte[] create_1B_72_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 114;
      return command;
   }

   static byte[] create_1B_74() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 116;
      return command;
   }

   static byte[] create_1B_7B_00() {
      byte[] command = new byte[3];
      command[0] = 27;
      command[1] = 123;
      return command;
   }

   static byte[] create_1C_21_00() {
      byte[] command = new byte[3];
      command[0] = 28;
      command[1] = 33;
      return command;
   }

   static byte[] create_1D_21() {
      byte[] command = new byte[3];
      command[0] = 29;
      command[1] = 33;
      return command;
   }

   static byte[] create_1D_42_00() {
      byte[] command = new byte[3];
      command[0] = 29;
      command[1] = 66;
      return command;
   }

   static byte[] create_1D_48() {
      byte[] command = new byte[3];
      command[0] = 29;
      command[1] = 72;
      return command;
   }

   static byte[] create_1D_50() {
      byte[] command = new byte[4];
      command[0] = 29;
      command[1] = 80;
      return command;
   }

   static byte[] create_1D_56_00() {
      byte[] command = new byte[3];
      command[0] = 29;
      command[1] = 86;
      return command;
   }

   /**
    * Sets the first three bytes; index 3 stays zero, giving 29, 86, 66, 0.
    */
   static byte[] create_1D_56_42_00() {
      byte[] command = new byte[4];
      command[0] = 29;
      command[1] = 86;
      command[2] = 66;
      return command;
   }

   static byte[] create_1D_5C() {
      byte[] command = new byte[4];
      command[0] = 29;
      command[1] = 92;
      return command;
   }

   static byte[] create_1D_66() {
      byte[] command = new byte[3];
      command[0] = 29;
      command[1] = 102;
      return command;
   }

   /**
    * The 1F-prefixed templates built from here down give get_1F_60, get_1F_61, get_1F_63 and
    * get_1F_64 their first two bytes; each third byte is replaced by the caller's n.
    */
   static byte[] create_1F_60_00() {
      byte[] command = new byte[3];
      command[0] = 31;
      command[1] = 96;
      return command;
   }

   static byte[] create_1F_61_00() {
      byte[] command = new byte[3];
      command[0] = 31;
      command[1] = 97;
      return command;
   }

   static byte[] create_1F_63_00() {
      byte[] command = new byte[3];
      command[0] = 31;
      command[1] = 99;
      return command;
   }

   static byte[] create_1F_64_00() {
      byte[] command = new byte[3];
      command[0] = 31;
      command[1] = 100;
      return command;
   }
}
