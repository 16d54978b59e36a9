/*
 * Package-private interface that gathers constants for the com.baidu.location package: a set of
 * integer codes, a service name, a timeout, a buffer size and a temporary data path on external
 * storage. Every field is implicitly public, static and final, so any class in the package can
 * read them by name.
 */
package com.baidu.location;

import android.os.Environment;

interface LocationConfig
{
  /**
   * The codes are not contiguous (0 to 4, 11 to 15, 21 to 28 and so on up to 301), and a new code
   * must not reuse an existing number, because two constants with the same value cannot be told
   * apart.
   */
  final static int CODE_0 = 0;
  final static int CODE_1 = 1;
  final static int CODE_2 = 2;
  final static int CODE_3 = 3;
  final static int CODE_4 = 4;
  final static int CODE_11 = 11;
  final static int CODE_12 = 12;
  final static int CODE_13 = 13;
  final static int CODE_14 = 14;
  final static int CODE_15 = 15;
  final static int CODE_21 = 21;
  final static int CODE_22 = 22;
  final static int CODE_23 = 23;
  final static int CODE_24 = 24;
  final static int CODE_25 = 25;
  final static int CODE_26 = 26;
  final static int CODE_27 = 27;
  final static int CODE_28 = 28;
  final static int CODE_31 = 31;
  final static int CODE_41 = 41;
  final static int CODE_42 = 42;
  final static int CODE_43 = 43;
  final static int CODE_51 = 51;
  final static int CODE_52 = 52;
  final static int CODE_53 = 53;
  final static int CODE_54 = 54;
  final static int CODE_55 = 55;
  final static int CODE_56 = 56;
  final static int CODE_57 = 57;
  final static int CODE_61 = 61;
  final static int CODE_62 = 62;
  final static int CODE_63 = 63;
  final static int CODE_64 = 64;
  final static int CODE_65 = 65;
  final static int CODE_71 = 71;
  final static int CODE_81 = 81;
  final static int CODE_91 = 91;
  final static int CODE_92 = 92;
  final static int CODE_101 = 101;
  final static int CODE_110 = 110;
  final static int CODE_111 = 111;
  final static int CODE_201 = 201;
  final static int CODE_202 = 202;
  final static int CODE_203 = 203;
  final static int CODE_204 = 204;
  final static int CODE_205 = 205;
  final static int CODE_206 = 206;
  final static int CODE_207 = 207;
  final static int CODE_208 = 208;
  final static int CODE_209 = 209;
  final static int CODE_301 = 301;
  String SERVICE_NAME = "baidu_location_service";
  /**
   * 12000 milliseconds is 12 seconds.
   */
  final static int TIMEOUT_MS = 12000;
  /**
   * Holds the same value as CODE_1, so the two compare equal wherever an int is checked.
   */
  final static int CODE_1_ALT = 1;
  /**
   * 5120 is 5 × 1024.
   */
  int BUFFER_SIZE = 5120;
  /**
   * Computed once, when the interface is first initialized, from the path Environment returns at
   * that moment; a later change of external storage is not picked up.
   */
  String TEMP_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
