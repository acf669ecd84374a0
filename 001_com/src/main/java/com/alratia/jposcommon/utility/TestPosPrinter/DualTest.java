/*
 * Starts the printer and cash drawer test windows together in one process.
 */
package com.alratia.jposcommon.utility.TestPosPrinter;

public class DualTest
{
  public static void main(String[] args)
  {
    new POSPrinterTest().show();
    new CashDrawerTest().show();
  }
}
