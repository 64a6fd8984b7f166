/*
 * Integer ids for this module's data-binding variables and observable properties, used wherever a
 * binding or an observable names a property by number instead of by string. The numbers run
 * densely from 0 to 30 in ASCII name order, which is why the capitalised LoginModel comes before
 * every lower-case name.
 */
package com.brirafen.admin;

public class BR {
  /**
   * Zero is the reserved id that means every property changed at once, so a listener given it
   * refreshes everything.
   */
  public static final int _all = 0;

  public static final int LoginModel = 1;

  public static final int boxCount = 2;

  public static final int boxMatchCount = 3;

  public static final int boxStatus = 4;

  public static final int boxStatusInfo = 5;

  public static final int boxTypeStr = 6;

  public static final int collectionBindingCodeModel = 7;

  public static final int compileInfo = 8;

  public static final int compileSelected = 9;

  public static final int compileStatus = 10;

  public static final int compileStatusColor = 11;

  public static final int compileStatusDesc = 12;

  public static final int courierLoginModel = 13;

  public static final int deskBoxNo = 14;

  public static final int deskConfig = 15;

  public static final int deskFactoryInfo = 16;

  public static final int deskInstallInfo = 17;

  public static final int deskNo = 18;

  public static final int deviceDebugModel = 19;

  public static final int failure = 20;

  public static final int itemClick = 21;

  public static final int itemLongClick = 22;

  public static final int locked = 23;

  public static final int occupy = 24;

  public static final int open = 25;

  public static final int phoneNumberValid = 26;

  public static final int sendCodeEnable = 27;

  public static final int systemSetModel = 28;

  public static final int verCodeEnable = 29;

  public static final int viewModel = 30;
}
